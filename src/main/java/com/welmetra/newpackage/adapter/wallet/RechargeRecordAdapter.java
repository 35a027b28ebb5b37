/*
 * Fills the shared wallet rows with recharge records: the converted time, the record's
 * description, the coin amount with a plus sign in green, and the logged-in user's avatar.
 * refreshList appends to or replaces the held list before redrawing, as the voice record adapter
 * does.
 */
package com.welmetra.newpackage.adapter.wallet;

import android.content.Context;
import android.util.Log;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.wallet.RechargeRecordItem;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends BaseMaskAdapter {
    private static final String TAG = "RechargeRecordAdapter";
    protected List<RechargeRecordItem> mList = new ArrayList<>();

    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    public void refreshList(List<RechargeRecordItem> list, boolean isAppend){
        if(isAppend){
        mList.addAll(list);
        }else {
            mList=list;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseMaskAdapter.MyViewHodler hodler, int i) {
        Log.d(TAG, "onBindViewHolder");
        // The base bind does nothing, so this call leaves the row unchanged.
        super.onBindViewHolder(hodler, i);
        RechargeRecordItem item = mList.get(i);
        hodler.tvCreateTime.setText(TimeUtils.secondToString(item.created_at));
        hodler.tvMaster.setText(item.description);
        hodler.tvMaskCount.setTextColor(mContext.getResources().getColor(R.color.color_green));
        hodler.tvMaskCount.setText(String.format(mContext.getString(R.string.mask_count_add),"+"+item.coin));
        // Every row shows the current user's avatar, not an image taken from the record.
        GlideUtils.disPlayImage(mContext,BaseActivity.userBean.user.avatar,hodler.imAvatar);

}

    @Override
    public int getItemCount() {
        if(mList.size()>0) {
            return mList.size();
        }
        return 0;
    }
}
