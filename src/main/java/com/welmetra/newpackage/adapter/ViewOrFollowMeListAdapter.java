/*
 * Shows a scrolling list of other users, each row with avatar, nickname, an age-and-city line, a
 * like toggle and a message button, and opens that user's profile when the row is tapped. Rows
 * come from the FavouriteBean entries in mList, which refreshList either replaces or extends. The
 * like and message buttons store the tapped row in curposition, show a loading dialog and start a
 * JsonUtils request whose reply arrives at the shared handler. The handler then flips that row's
 * me_follow flag, or it refreshes the stored current user and opens either a message screen or an
 * authentication popup. The context must be an Activity, because the handler casts it to one.
 */
package com.welmetra.newpackage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.bean.FavouriteBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：“喜欢我”和“看过我”的Adapter类
 */

public class ViewOrFollowMeListAdapter extends RecyclerView.Adapter<ViewOrFollowMeListAdapter.MyViewHodler>{
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first refreshList. After a replace, this field
     * holds the caller's own list object, so a later append also changes that list.
     */
    private List<FavouriteBean> mList = new ArrayList<>();
    /**
     * Index of the row whose like or message button was tapped last. The handler reads it when the
     * network reply arrives, so each reply applies to the most recently tapped row.
     */
    private int curposition;

    public ViewOrFollowMeListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * With isMore true the new page is appended, otherwise the list is replaced. Neither path
     * notifies the RecyclerView, so the rows change on screen only after a notify call.
     */
    public void refreshList(List<FavouriteBean> list, boolean isMore){
        if(isMore) {
            mList.addAll(list);
        }
        else{
            mList = list;
        }
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_i_care, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, final int position) {
        // Both branches set an image, which replaces whatever a recycled holder showed before.
        if(TextUtil.isValidate(mList.get(position).avatar)){
            GlideUtils.disPlayImageAsBitMap(mContext.getApplicationContext(), mList.get(position).avatar, holder.headImg);
        }else{
            GlideUtils.disPlayImageByIdAsBitMap(mContext.getApplicationContext(), R.drawable.default_img, holder.headImg);
        }
        if(TextUtil.isValidate(mList.get(position).nickname)) {
            holder.nameTv.setText(mList.get(position).nickname);
        }
        else{
            // The text is cleared explicitly because the holder may be reused from another row.
            holder.nameTv.setText("");
        }
        // Users with is_real_user "1" show their own age and region city, and other users show
        // their age with the viewer's BaseActivity.city. In both cases only the parts that are
        // present are joined with a middle dot: age "25" and city "X" give "25·X", and age alone
        // gives "25".
        if(mList.get(position).is_real_user != null && mList.get(position).is_real_user.equals("1")) {
            if(TextUtil.isValidate(mList.get(position).age) && mList.get(position).region != null
                    && mList.get(position).region.city != null && mList.get(position).region.city.name != null){
                holder.ageAndPlaceTv.setText(mList.get(position).age + "·" + mList.get(position).region.city.name);
            }
            else if(TextUtil.isValidate(mList.get(position).age)){
                holder.ageAndPlaceTv.setText(mList.get(position).age);
            }
            else if(mList.get(position).region != null
                    && mList.get(position).region.city != null && mList.get(position).region.city.name != null){
                holder.ageAndPlaceTv.setText(mList.get(position).region.city.name);
            }
            else{
                holder.ageAndPlaceTv.setText("");
            }
        }
        else{
            if(TextUtil.isValidate(BaseActivity.city)){
                if(TextUtil.isValidate(mList.get(position).age)){
                    // When the viewer's city ends with the city_name string resource, its final
                    // character is dropped before display; otherwise the city is shown unchanged.
                    if(BaseActivity.city.endsWith(mContext.getResources().getString(R.string.city_name))) {
                        holder.ageAndPlaceTv.setText(mList.get(position).age + "·" + BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    } else {
                        holder.ageAndPlaceTv.setText(mList.get(position).age + "·" + BaseActivity.city);
                    }
                }
                else{
                    if(BaseActivity.city.endsWith(mContext.getResources().getString(R.string.city_name))) {
                        holder.ageAndPlaceTv.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    } else {
                        holder.ageAndPlaceTv.setText(BaseActivity.city);
                    }
                }
            }
            else{
                // Without a viewer city, the line shows only the age, or stays empty.
                if(TextUtil.isValidate(mList.get(position).age)){
                    holder.ageAndPlaceTv.setText(mList.get(position).age);
                }
                else {
                    holder.ageAndPlaceTv.setText("");
                }
            }
        }
        //是否喜欢
        if(mList.get(position).me_follow != null && mList.get(position).me_follow.equals("1")){
            holder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_like_red));
        }
        else{
            holder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_like_gray));
        }
        // The listener captures the position at bind time but reads me_follow when tapped. A
        // cancel request goes out when the flag is "1", and a follow request for any other value,
        // including null.
        holder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curposition = position;
                if(mList.get(position).me_follow != null && mList.get(position).me_follow.equals("1")){
                    LoadDialog.show(mContext);
                    JsonUtils.cancelFollow(mContext, BaseActivity.userBean.token, mList.get(position).id, Configs.CANCEL_FOLLOW, null, handler);
                }else {
                    LoadDialog.show(mContext);
                    JsonUtils.follow(mContext, BaseActivity.userBean.token, mList.get(position).id, Configs.FOLLOW, null, handler);
                }
            }
        });
        //私信
        holder.chatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the current user's own info instead of opening a chat directly; the
                // handler decides from the fresh authentication flag whether messaging may start.
                curposition = position;
                LoadDialog.show(mContext);
                JsonUtils.myUserInfo(mContext, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
            }
        });
        // Tapping anywhere on the row opens that user's profile and passes is_need_vip as true.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDataActivity.class);
                intent.putExtra("user_id", mList.get(position).id);
                intent.putExtra("is_need_vip", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        if(mList.size() > 0){
            return mList.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated row by the adapter_i_care ids.
     */
    class MyViewHodler extends RecyclerView.ViewHolder{
        private ImageView headImg;
        private TextView nameTv;
        private TextView ageAndPlaceTv;
        private ImageView likeImg;
        private ImageView chatImg;
        private LinearLayout ll;

        public MyViewHodler(View itemView) {
            super(itemView);

            headImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_head_img);
            nameTv = (TextView) itemView.findViewById(R.id.adapter_i_care_name_tv);
            ageAndPlaceTv = (TextView) itemView.findViewById(R.id.adapter_i_care_age_and_place_tv);
            likeImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_like_img);
            chatImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_chat_img);
            ll = (LinearLayout) itemView.findViewById(R.id.adapter_i_care_ll);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the Activity has started finishing is dropped, without
            // dismissing the dialog or touching any views.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            LoadDialog.dismiss(mContext);
            //返回的参数 0：data 1：code ;2：message
            Object[] resultArray = (Object[]) msg.obj;
            // Only a code of "1" counts as success; any other code shows the server message from
            // index 2 as a toast.
            if(((String) resultArray[1]).equals("1")){
                switch (msg.what){
                    //获取我的用户信息
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> result = (List<UserBean.User>) resultArray[0];
                        if(result != null && result.size() > 0){
                            // Only the first returned user is kept. It is saved and then read
                            // back, so BaseActivity.userBean becomes the stored copy before the
                            // authentication check.
                            BaseActivity.userBean.user = result.get(0);
                            UserInfoUtil.saveUserBean(mContext, BaseActivity.userBean);
                            //判断是否已认证
                            BaseActivity.userBean = UserInfoUtil.getUserBean(mContext);
                            // An authentication value of "1" opens MessageActivity for the row in
                            // curposition. Otherwise MainActivity's authentication popup is shown,
                            // which requires the context to be a MainActivity.
                            if(BaseActivity.userBean.user.authentication != null && BaseActivity.userBean.user.authentication.equals("1")){
                                Intent intent = new Intent(mContext, MessageActivity.class);
                                intent.putExtra("user_id", mList.get(curposition).id);
                                mContext.startActivity(intent);
                            }
                            else{
                                ((MainActivity) mContext).initAuthenticationPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_i_care, null));
                            }
                        }
                        break;
                    //喜欢
                    case Configs.FOLLOW:
                        // The flag is set locally after a successful follow and the whole list is
                        // redrawn, so the heart turns red without refetching the list.
                        mList.get(curposition).me_follow = "1";
                        notifyDataSetChanged();
                        break;
                    //取消喜欢
                    case Configs.CANCEL_FOLLOW:
                        // Mirrors the follow case: setting "0" turns the heart gray on the redraw.
                        mList.get(curposition).me_follow = "0";
                        notifyDataSetChanged();
                        break;
                }
            }
            else{
                ToastUtil.showToast(mContext, (String) resultArray[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
