/*
 * Stand-in for BGARefreshLayout's plain refresh style: a line of text as the header and the
 * loading-more footer.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    private TextView header;
    private TextView footer;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    /**
     * The header is only a line of text with fixed English wording; the library's normal holder
     * also shows arrow and spinner images and lets these texts be set.
     */
    private TextView line(String text) {
        TextView view = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    @Override
    public View getRefreshHeaderView() {
        if (header == null) header = line("Pull down to refresh");
        return header;
    }

    @Override
    public View getLoadMoreFooterView() {
        if (footer == null) footer = line("Loading…");
        return footer;
    }

    @Override
    public void changeToPullDown() {
        header.setText("Pull down to refresh");
    }

    @Override
    public void changeToReleaseRefresh() {
        header.setText("Release to refresh");
    }

    @Override
    public void changeToRefreshing() {
        header.setText("Refreshing…");
    }
}
