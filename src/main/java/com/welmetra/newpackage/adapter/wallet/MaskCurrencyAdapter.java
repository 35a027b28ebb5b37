/*
 * Fills the shared wallet rows with voice call records, each showing the time, the other party, a
 * coin amount and an avatar. Callers feed pages through refreshList, which appends to or replaces
 * the list and then redraws. onBindViewHolder chooses the wording and sign by comparing the
 * logged-in user's nickname with the call's master.
 */
package com.welmetra.newpackage.adapter.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MaskCurrencyAdapter extends BaseMaskAdapter{

    private static final String TAG = "MaskCurrencyAdapter";
    protected List<VoiceRecordItem> mList = new ArrayList<>();

    public MaskCurrencyAdapter(Context context) {
        super(context);
    }

    /**
     * With isAppend false the adapter keeps the caller's list object itself, so a later append
     * adds into that same list. The list must not be null in either case.
     */
    public void refreshList(List<VoiceRecordItem> list, boolean isAppend){
        if(isAppend){
        mList.addAll(list);
        }else {
            mList=list;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseMaskAdapter.MyViewHodler hodler, int i) {
        VoiceRecordItem item = mList.get(i);
        hodler.tvCreateTime.setText(item.getCreated_at());
        // Without a valid login, the row names both master and guest and shows the coin count
        // unsigned. It sets no color and loads no avatar.
        if(UserInfoUtil.isUserInvalid()){
            Log.d(TAG, "login user invalid");
            hodler.tvMaster.setText(String.format(mContext.getString(R.string.voice_master_guest),item.getMaster().getNickname(),item.getGuest().getNickname()));
            hodler.tvMaskCount.setText(String.format(mContext.getString(R.string.mask_count_add),item.getDeplete_coin()));
        }else {
            Log.d(TAG, "login user nick name: " + BaseActivity.userBean.user);
            // If the nickname matches, the user is the master and the amount gets a minus sign in
            // color_FF6C87; otherwise it gets a plus sign in green. For example, a deplete_coin of
            // 20 shows as -20 or +20.
            if(TextUtils.equals(BaseActivity.userBean.user.nickname,item.getMaster().getNickname())){
                hodler.tvMaster.setText(String.format(mContext.getString(R.string.voice_record_master),item.getGuest().getNickname()));
                hodler.tvMaskCount.setText(String.format(mContext.getString(R.string.mask_count_add),"-"+item.getDeplete_coin()));
                hodler.tvMaskCount.setTextColor(mContext.getResources().getColor(R.color.color_FF6C87));
            }else {
                hodler.tvMaster.setText(String.format(mContext.getString(R.string.voice_record_guest),item.getMaster().getNickname()));
                hodler.tvMaskCount.setText(String.format(mContext.getString(R.string.mask_count_add),"+"+item.getDeplete_coin()));
                hodler.tvMaskCount.setTextColor(mContext.getResources().getColor(R.color.color_green));
            }
            GlideUtils.disPlayImage(mContext,BaseActivity.userBean.user.avatar,hodler.imAvatar);
    }
}

    @Override
    public int getItemCount() {
        if(mList.size()>0) {
            return mList.size();
        }
        return 0;
    }
}
