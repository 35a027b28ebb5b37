/*
 * Shows a list of voice-call profiles in a RecyclerView and runs the steps from a tap to an
 * outgoing call. Taps store the tapped entry in currentBean and send requests through JsonUtils,
 * whose replies reach the single handler. The handler picks the next request by message code: user
 * info, then wallet, then the callee's voice status, and finally the call screen. A tap on the
 * whole row loads the wallet first and opens a detail popup, whose call button rejoins that chain.
 * The context must be a BaseActivity, because the handler casts it.
 */
package com.welmetra.newpackage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.activity.ReportActivity;
import com.welmetra.newpackage.activity.VoiceConnectActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.bean.VoiceIndexBean;
import com.welmetra.newpackage.bean.VoiceInfoBean;
import com.welmetra.newpackage.bean.VoiceIntentBean;
import com.welmetra.newpackage.bean.WalletBean;
import com.welmetra.newpackage.listener.MediaPlayerListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.MediaPlayerUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.ScoreDialog;

import java.util.ArrayList;
import java.util.List;

import static com.welmetra.newpackage.activity.BaseActivity.userBean;

public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.MyViewHodler> {

    /**
     * Starts empty, so getItemCount reports 0 before the first refreshList.
     */
    private List<VoiceIndexBean> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * The entry whose call or detail flow is in progress. It is set on each call or row tap and
     * read when later replies arrive, so a newer tap changes which profile the pending chain acts
     * on.
     */
    private VoiceIndexBean currentBean;
    /**
     * Balance from the last wallet reply. The ME_USER_INFO_MSG step compares its coin without
     * fetching it again, so it depends on the row-tap path having filled it first.
     */
    private WalletBean walletBean;


    /**
     * The context is kept for inflating rows, starting activities, showing dialogs and popups, and
     * the Activity cast in the handler.
     */
    public VoiceListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * With isAppend the entries go after the current ones: 20 shown plus 10 new gives 30 rows.
     * Otherwise the given list object itself becomes the backing list, not a copy. In both cases
     * every row is rebound.
     */
    public void refreshList(List<VoiceIndexBean> list, boolean isAppend) {
        if (isAppend) {
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public VoiceListAdapter.MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = layoutInflater.inflate(R.layout.adapter_voice_list, parent, false);
        return new MyViewHodler(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, final int position) {

        //头像
        GlideUtils.disPlayImage(mContext, mList.get(position).avatar, holder.headImg);

        //语音时间
        if (TextUtil.isValidate(mList.get(position).voice_second)) {
            // A value of "15" is shown as 15" with a trailing double quote.
            holder.voiceSecondTv.setText(mList.get(position).voice_second + "\"");
        } else {
            holder.voiceSecondTv.setText("");
        }

        //用户姓名
        if (TextUtil.isValidate(mList.get(position).nickname)) {
            holder.nameTv.setText(mList.get(position).nickname);
        } else {
            holder.nameTv.setText("");
        }

        //性别标志
        if (TextUtil.isValidate(mList.get(position).sex) && mList.get(position).sex.equals("2")) {
            holder.sexImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_woman));
        } else {
            holder.sexImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_man));
        }

        //城市
        if (mList.get(position).region != null && mList.get(position).region.city != null && TextUtil.isValidate(mList.get(position).region.city.name)) {
            holder.cityTv.setText(mList.get(position).region.city.name);
        } else {
            holder.cityTv.setText(mContext.getResources().getString(R.string.nothing));
        }

        //年龄
        if (TextUtil.isValidate(mList.get(position).age)) {
            // The raw age is followed by the years_old string, so "25" becomes 25 plus that
            // suffix.
            holder.ageTv.setText(mList.get(position).age + mContext.getResources().getString(R.string.years_old));
        } else {
            holder.ageTv.setText(mContext.getResources().getString(R.string.nothing));
        }

        //行业
        if (TextUtil.isValidate(mList.get(position).career)) {
            holder.careerTv.setText(mList.get(position).career);
        } else {
            holder.careerTv.setText(mContext.getResources().getString(R.string.nothing));
        }

        //通话价格
        if (TextUtil.isValidate(mList.get(position).coin)) {
            // The price is the coin value followed by the per-minute string.
            holder.priceTv.setText(mList.get(position).coin + mContext.getResources().getString(R.string.mask_money_per_minute));
        } else {
            holder.priceTv.setText("");
        }

        //个人介绍
        if (TextUtil.isValidate(mList.get(position).description)) {
            holder.descriptionTv.setText(mList.get(position).description);
        } else {
            holder.descriptionTv.setText("");
        }


        //更多弹窗
        holder.moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreDialog(mList.get(position).user_id);
            }
        });


        //电话
        holder.callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is stored before the request so the later VOICE_WALLET and VOICE_INFO
                // steps know its price and user id. The user info refresh comes first so that
                // authentication is checked before any wallet lookup.
                currentBean = mList.get(position);
                LoadDialog.show(mContext);
                JsonUtils.myUserInfo(mContext, userBean.token, Configs.ME_USER_INFO, null, handler);
            }
        });

        //语音播放
        holder.voiceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the shared player first drops any clip already playing before the new
                // one starts.
                MediaPlayerUtils.getInstance().stop();
                holder.voiceLl.setBackground(mContext.getResources().getDrawable(R.drawable.ic_voice_play));
                // Both completion and error restore the idle icon, so the row leaves the playing
                // state either way.
                MediaPlayerUtils.getInstance().start(mList.get(position).voice, new MediaPlayerListener() {
                    @Override
                    public void onCompletion() {
                        Log.d("ly", "onCompletion");
                        holder.voiceLl.setBackground(mContext.getResources().getDrawable(R.drawable.ic_voice));
                    }

                    @Override
                    public void onError() {
                        Log.d("ly", "onError");
                        holder.voiceLl.setBackground(mContext.getResources().getDrawable(R.drawable.ic_voice));
                    }
                });
            }
        });

        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalDataActivity.class);
                // The profile screen receives only the user id, under the key "user_id".
                intent.putExtra("user_id", mList.get(position).user_id);
                mContext.startActivity(intent);
            }
        });


        //弹窗信息
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the detail path: the wallet is fetched under VOICE_WALLET_MSG, and that
                // reply opens initVoiceMsgPopWindow for this entry.
                currentBean = mList.get(position);
                LoadDialog.show(mContext);
                JsonUtils.myWallet(mContext, userBean.token, Configs.VOICE_WALLET_MSG, null, handler);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives 0.
        return mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * These fields must stay non-private because the generated binding class assigns them
     * directly. ButterKnife.bind in the constructor fills them from the item view.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_voice_call_img)
        public ImageView callImg;
        @BindView(R.id.adapter_voice_head_img)
        public ImageView headImg;
        @BindView(R.id.adapter_voice_second_tv)
        public TextView voiceSecondTv;
        @BindView(R.id.adapter_voice_name_tv)
        public TextView nameTv;
        @BindView(R.id.adapter_voice_sex_img)
        public ImageView sexImg;
        @BindView(R.id.adapter_voice_city_tv)
        public TextView cityTv;
        @BindView(R.id.adapter_voice_age_tv)
        public TextView ageTv;
        @BindView(R.id.adapter_voice_career_tv)
        public TextView careerTv;
        @BindView(R.id.adapter_voice_price_tv)
        public TextView priceTv;
        @BindView(R.id.adapter_voice_description_tv)
        public TextView descriptionTv;
        @BindView(R.id.adapter_voice_voice_ll)
        public LinearLayout voiceLl;
        @BindView(R.id.adapter_voice_more_img)
        public ImageView moreImg;


        public MyViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Opens a bottom dialog with report and cancel actions for the given user id. The shield
     * option and its divider are hidden for this list.
     */
    public void showMoreDialog(final String userId) {

        final ScoreDialog dialog = new ScoreDialog(mContext, R.layout.dialog_select_more,
                R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();

        TextView reportTv = dialog
                .findViewById(R.id.dialog_select_more_report_tv);
        TextView shieldedTv = dialog
                .findViewById(R.id.dialog_select_more_shielded_members_tv);
        View shieldedView = dialog.findViewById(R.id.dialog_select_more_shielded_members_view);
        TextView cancelTv = dialog.findViewById(R.id.cancel);

        //音频界面将屏蔽成员隐藏
        shieldedTv.setVisibility(View.GONE);
        shieldedView.setVisibility(View.GONE);

        //举报
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // The dialog is dismissed before ReportActivity starts, so it is not still
                    // open when the user returns.
                    dialog.dismiss();
                }

                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        });

        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The animation style is applied to the dialog's window after show.
        dialog.getWindow().setWindowAnimations(R.style.dialog_more_style);

    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //避免activity 已经finish 请求成功之后出发了UI
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            // Every request shows LoadDialog before it is sent. Each reply closes it here, and a
            // chained step shows it again for its own request.
            LoadDialog.dismiss(mContext);
            Object obj[] = (Object[]) msg.obj;
            // Only a status of "1" is handled by message code. Any other status shows the message
            // text from obj[2] as a toast.
            if (obj[1].equals("1")) {
                switch (msg.what) {
                    case Configs.ME_USER_INFO: {
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (userList != null && userList.size() > 0) {
                            // The fresh user replaces the one inside the shared userBean, is
                            // saved, and is then read back. The reassignment writes BaseActivity's
                            // static userBean, which is also where the token for later requests
                            // comes from.
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(mContext, userBean);
                            userBean = UserInfoUtil.getUserBean(mContext);
                            // Only an authentication value of "1" moves on to the wallet request.
                            // Otherwise the authentication popup is shown and the chain ends.
                            if (userBean.user.authentication != null && userBean.user.authentication.equals("1")) {
                                LoadDialog.show(mContext);
                                JsonUtils.myWallet(mContext, userBean.token, Configs.VOICE_WALLET, null, handler);
                            } else {
                                ((BaseActivity) mContext).initAuthenticationPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_list, null));
                            }
                        }
                    }
                    break;
                    case Configs.VOICE_WALLET: {
                        List<WalletBean> walletList = (List<WalletBean>) obj[0];
                        if (walletList != null && walletList.size() > 0) {
                            walletBean = walletList.get(0);
                            // Compares the whole-number balance with the callee's per-minute
                            // price. For example, a balance of 30 against a price of 50 shows the
                            // not-enough popup, while 50 against 50 goes on. Both strings go
                            // through Integer.parseInt, so they must hold plain integers.
                            if (Integer.parseInt(walletBean.coin) < Integer.parseInt(currentBean.coin)) {
                                ((BaseActivity) mContext).initMaskCurrencyNotEnoughPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_list, null));
                            } else {
                                LoadDialog.show(mContext);
                                JsonUtils.getUserVoiceInfo(mContext, userBean.token, currentBean.user_id, Configs.VOICE_INFO, null, handler);
                            }
                        }
                    }
                    break;
                    case Configs.VOICE_INFO: {
                        List<VoiceInfoBean> voiceInfoList = (List<VoiceInfoBean>) obj[0];
                        if (voiceInfoList != null && voiceInfoList.size() > 0) {
                            // Only a status of "0" opens the call screen. Any other status shows
                            // the failed popup together with the caller's balance.
                            if (voiceInfoList.get(0).status.equals("0")) {

                                VoiceIntentBean bean = new VoiceIntentBean();
                                bean.avatar = currentBean.avatar;
                                bean.coin = currentBean.coin;
                                bean.user_id = currentBean.user_id;
                                bean.nickname = currentBean.nickname;
                                // CONNECT_STATE is set to ORIGINATOR before the call screen
                                // starts, marking this side as the caller.
                                Configs.CONNECT_STATE = Configs.ORIGINATOR;
                                Intent intent = new Intent(mContext, VoiceConnectActivity.class);
                                intent.putExtra("intent_bean", bean);
                                mContext.startActivity(intent);

                            } else {
                                ((BaseActivity) mContext).initVoiceFailedPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_list, null), walletBean.coin);
                            }
                        }
                    }
                    break;
                    case Configs.VOICE_WALLET_MSG: {
                        List<WalletBean> walletList = (List<WalletBean>) obj[0];
                        if (walletList != null && walletList.size() > 0) {
                            walletBean = walletList.get(0);
                            // The stored wallet feeds the popup's balance text and the later
                            // ME_USER_INFO_MSG comparison.
                            initVoiceMsgPopWindow();
                        }
                    }
                    break;
                    case Configs.ME_USER_INFO_MSG: {
                        // Same steps as ME_USER_INFO, except that the balance check reuses
                        // walletBean instead of requesting the wallet again.
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (userList != null && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(mContext, userBean);
                            userBean = UserInfoUtil.getUserBean(mContext);
                            if (userBean.user.authentication != null && userBean.user.authentication.equals("1")) {
                                if (Integer.parseInt(walletBean.coin) < Integer.parseInt(currentBean.coin)) {
                                    ((BaseActivity) mContext).initMaskCurrencyNotEnoughPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_list, null));
                                } else {
                                    LoadDialog.show(mContext);
                                    JsonUtils.getUserVoiceInfo(mContext, userBean.token, currentBean.user_id, Configs.VOICE_INFO, null, handler);
                                }
                            } else {
                                ((BaseActivity) mContext).initAuthenticationPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_list, null));
                            }
                        }
                    }
                    break;
                }
            } else {
                ToastUtil.showToast(mContext, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };


    /**
     * Builds a full-screen popup showing the caller's balance and the current profile's avatar,
     * name, age, sex icon and price. Its call button closes the popup and requests user info under
     * ME_USER_INFO_MSG, so the handler continues with the authentication and balance checks.
     */
    public void initVoiceMsgPopWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_voice_msg, null);
        ImageView closeImg = popView.findViewById(R.id.pop_view_voice_msg_close_img);
        TextView coinTv = popView.findViewById(R.id.pop_view_voice_msg_coin_tv);
        ImageView headImg = popView.findViewById(R.id.pop_view_voice_msg_head_img);
        TextView nameTv = popView.findViewById(R.id.pop_view_voice_msg_name_tv);
        TextView sexTv = popView.findViewById(R.id.pop_view_voice_msg_sex_tv);
        TextView priceTv = popView.findViewById(R.id.pop_view_voice_msg_price_tv);
        FrameLayout callLayout = popView.findViewById(R.id.pop_view_voice_msg_call_fl);


        // When walletBean is null or its coin is invalid, the coin text keeps whatever the layout
        // defines.
        if (walletBean != null) {
            if (TextUtil.isValidate(walletBean.coin)) {
                coinTv.setText(walletBean.coin);
            }
        }

        if (currentBean != null) {
            //头像
            GlideUtils.disPlayImage(mContext, currentBean.avatar, headImg);
            //年龄
            sexTv.setText(currentBean.age);
            //姓名
            if (TextUtil.isValidate(currentBean.nickname)) {
                nameTv.setText(currentBean.nickname);
            } else {
                nameTv.setText("");
            }
            //性别图片
            if (TextUtil.isValidate(currentBean.sex) && currentBean.sex.equals("2")) {
                sexTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_women_orange), null, null, null);
                sexTv.setCompoundDrawablePadding(4);
            } else {
                sexTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_voice_man), null, null, null);
                sexTv.setCompoundDrawablePadding(4);
            }
            //通话价格
            if (TextUtil.isValidate(currentBean.coin)) {
                priceTv.setText(currentBean.coin + mContext.getResources().getString(R.string.mask_money_per_minute));
            } else {
                priceTv.setText("");
            }
        }

        // The last argument makes the popup focusable, so it takes touches and keys while shown.
        // With both sizes at MATCH_PARENT it covers the screen.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_voice, null);
        // The popup is placed at offset 0,0 with NO_GRAVITY, using a newly inflated fragment_voice
        // view as the parent.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);


        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request so the loading dialog and any later popup
                // are not stacked behind it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                LoadDialog.show(mContext);
                JsonUtils.myUserInfo(mContext, userBean.token, Configs.ME_USER_INFO_MSG, null, handler);
            }
        });
    }
}
