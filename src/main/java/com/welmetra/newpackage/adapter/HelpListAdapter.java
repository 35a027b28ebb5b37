/*
 * Lists help questions with their answers in a RecyclerView, where each row is a title that
 * expands to show its answer. Tapping the title row toggles the answer's visibility and swaps the
 * icon between the more and down-arrow drawables. The expanded state lives only in the row's views
 * and not in HelpListBean, so a row that scrolls away and comes back shows collapsed again.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.HelpListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 帮助
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.MyViewHodler> {

    /**
     * The constructor always overwrites this default with the caller's list, uncopied, so a null
     * argument leaves mList null and getItemCount then throws.
     */
    private List<HelpListBean> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context mContext;

    public HelpListAdapter(Context context, List<HelpListBean> list){
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_help, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, final int position) {
        holder.titleTv.setText(mList.get(position).question);
        holder.contentTv.setText(mList.get(position).answer);
        // Expanding or collapsing changes only this holder's views, not the data, so every bind
        // starts collapsed, whatever state a recycled row had.
        holder.moreImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_more_small));
        holder.contentTv.setVisibility(View.GONE);
        holder.titleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer's current visibility is the toggle state. GONE means collapsed, so a
                // tap shows the answer with the down arrow. Any other visibility collapses it back
                // and restores the more icon.
                if(holder.contentTv.getVisibility() == View.GONE){
                    holder.moreImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_down2_small));
                    holder.contentTv.setVisibility(View.VISIBLE);
                }else{
                    holder.moreImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_more_small));
                    holder.contentTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return mList.size(), which is never negative.
        if (mList.size() > 0){
            return mList.size();
        }else{
            return 0;
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder{

        private ImageView moreImg;
        private TextView titleTv;
        private TextView contentTv;
        private LinearLayout titleLl;

        /**
         * Looks up the four views once per holder; each later bind reuses them.
         */
        public MyViewHodler(View itemView) {
            super(itemView);
            moreImg = (ImageView) itemView.findViewById(R.id.adapter_help_more_img);
            titleTv = (TextView) itemView.findViewById(R.id.adapter_help_title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.adapter_help_content_tv);
            titleLl = (LinearLayout) itemView.findViewById(R.id.adapter_help_title_ll);
        }
    }
}
