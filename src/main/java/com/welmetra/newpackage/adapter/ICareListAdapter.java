/*
 * Shows the profiles the user follows in a RecyclerView and handles unfollowing, opening a chat,
 * and opening a profile from each row. Each row shows the avatar, the nickname and an
 * age-and-place line. For real users that line uses the profile's own region; otherwise it uses
 * the static BaseActivity.city. The unfollow and chat taps send network calls through JsonUtils
 * with this adapter's handler and save the row in curPosition. When the reply arrives, the handler
 * reads curPosition to remove that row or to open a chat. The handler casts mContext, so mContext
 * must be an Activity, and a MainActivity for the non-VIP path.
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
 * Description: 我关注的列表
 */
public class ICareListAdapter extends RecyclerView.Adapter<ICareListAdapter.MyViewHodler> {

    private List<FavouriteBean> mList = new ArrayList<FavouriteBean>();
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Row index of the latest unfollow or chat tap, shared by the click listeners and the handler;
     * a second tap before the reply arrives overwrites it.
     */
    private int curPosition;

    public ICareListAdapter(Context mContext){
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * isLoad true appends a page to the current list and false replaces it. A replacement list is
     * kept uncopied, so later appends go into the caller's list object.
     */
    public void refreshList(List<FavouriteBean> list , boolean isLoad){
        if(isLoad){
            mList.addAll(list);
        }else{
            mList = list;
        }
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_i_care, parent, false);
        return new MyViewHodler(view);
    }

    /**
     * The three listeners capture position as final; it stays correct only until items shift,
     * which is why a removal rebinds every row.
     */
    @Override
    public void onBindViewHolder(MyViewHodler hodler, final int position) {
        // Falls back to the bundled default_img when avatar fails TextUtil.isValidate; both
        // branches set an image, so a recycled row never keeps the previous avatar.
        if(TextUtil.isValidate(mList.get(position).avatar)){
            GlideUtils.disPlayImageAsBitMap(mContext.getApplicationContext(), mList.get(position).avatar, hodler.headImg);
        }else{
            GlideUtils.disPlayImageByIdAsBitMap(mContext.getApplicationContext(), R.drawable.default_img, hodler.headImg);
        }

        if(TextUtil.isValidate(mList.get(position).nickname)){
            hodler.nameTv.setText(mList.get(position).nickname);
        }else{
            // Cleared explicitly so a reused holder never shows the name from its previous row.
            hodler.nameTv.setText("");
        }
        // An is_real_user of "1" selects the profile's own age and region. Any other value, null
        // included, uses BaseActivity.city instead.
        if(mList.get(position).is_real_user != null && mList.get(position).is_real_user.equals("1")){
            //用户认证之后的返回数据
            if(TextUtil.isValidate(mList.get(position).age) && mList.get(position).region != null && mList.get(position).region.city != null && mList.get(position).region.city.name != null){
                hodler.ageAndPlaceTv.setText(mList.get(position).age + "·" + mList.get(position).region.city.name);
            }else if(TextUtil.isValidate(mList.get(position).age)){
                hodler.ageAndPlaceTv.setText(mList.get(position).age);
            }else if(mList.get(position).region != null && mList.get(position).region.city != null && mList.get(position).region.city.name != null){
                hodler.ageAndPlaceTv.setText(mList.get(position).region.city.name);
            }else{
                hodler.ageAndPlaceTv.setText("");
            }
        }else{
            //用户非认证返回数据
            if(TextUtil.isValidate(BaseActivity.city)){
                if(TextUtil.isValidate(mList.get(position).age)){
                    // When BaseActivity.city ends with the city_name string resource, only its
                    // last character is cut, so a 4-character city shows its first 3. Otherwise
                    // the whole city is shown.
                    if(BaseActivity.city.endsWith(mContext.getResources().getString(R.string.city_name))){
                        hodler.ageAndPlaceTv.setText(mList.get(position).age + "·" + BaseActivity.city.substring(0 , BaseActivity.city.length() - 1));
                    }else{
                        hodler.ageAndPlaceTv.setText(mList.get(position).age + "·" + BaseActivity.city);
                    }
                }else{
                    if(BaseActivity.city.endsWith(mContext.getResources().getString(R.string.city_name))){
                        hodler.ageAndPlaceTv.setText(BaseActivity.city.substring(0 , BaseActivity.city.length() - 1));
                    }else{
                        hodler.ageAndPlaceTv.setText(BaseActivity.city);
                    }
                }
            }else{
                // Without a valid city, the line shows only the age, or nothing at all.
                if(TextUtil.isValidate(mList.get(position).age)){
                    hodler.ageAndPlaceTv.setText(mList.get(position).age);
                }else{
                    hodler.ageAndPlaceTv.setText("");
                }
            }
        }

        //取消关注
        hodler.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request, and the handler dismisses it on any
                // reply that arrives while the activity is not finishing.
                LoadDialog.show(mContext);
                curPosition = position;
                // Sends the followed profile's id; when the reply code is "1", the handler removes
                // mList[curPosition].
                JsonUtils.cancelFollow(mContext, BaseActivity.userBean.token, mList.get(position).id, Configs.CANCEL_FOLLOW, null, handler);
            }
        });

        //聊天
        hodler.chatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = position;
                LoadDialog.show(mContext);
                // Fetches the current user's own info first so the handler can check VIP status
                // before opening a chat; the chat's target id is read later through curPosition.
                JsonUtils.myUserInfo(mContext, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
            }
        });

        hodler.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile directly, without a request, and passes is_need_vip as true.
                Intent intent = new Intent(mContext , PersonalDataActivity.class);
                intent.putExtra("user_id" , mList.get(position).id);
                intent.putExtra("is_need_vip" , true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList.size() > 0){
            return mList.size();
        }else{
            return 0;
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder{

        private ImageView headImg;
        private TextView nameTv;
        private TextView ageAndPlaceTv;
        private LinearLayout ll;
        private ImageView likeImg;
        private ImageView chatImg;

        public MyViewHodler(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_head_img);
            nameTv = (TextView) itemView.findViewById(R.id.adapter_i_care_name_tv);
            ageAndPlaceTv = (TextView) itemView.findViewById(R.id.adapter_i_care_age_and_place_tv);
            ll = (LinearLayout) itemView.findViewById(R.id.adapter_i_care_ll);
            likeImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_like_img);
            chatImg = (ImageView) itemView.findViewById(R.id.adapter_i_care_chat_img);
        }
    }

    /**
     * Receives replies from JsonUtils. msg.what tells which call replied, and msg.obj is an
     * Object[] of result data, status code and message. Code "1" counts as success; any other code
     * shows obj[2] as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Returns before dismissing the dialog or touching the list when the activity is
            // already finishing.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            LoadDialog.dismiss(mContext);
            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];
            if (code.equals("1")) {
                //成功
                switch (msg.what) {
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> userlist = (List<UserBean.User>) obj[0];
                        if (userlist != null && userlist.size() > 0) {
                            // The first returned user replaces the cached one and is saved, then
                            // read back so BaseActivity.userBean matches what was stored.
                            BaseActivity.userBean.user = userlist.get(0);
                            UserInfoUtil.saveUserBean(mContext, BaseActivity.userBean);
                            BaseActivity.userBean = UserInfoUtil.getUserBean(mContext);
                            // An is_vip of "1" opens MessageActivity for the tapped row's id.
                            // Otherwise MainActivity's authentication pop-up is shown, and a
                            // freshly inflated adapter_i_care view is passed to it.
                            if (BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")) {
                                Intent intent = new Intent(mContext, MessageActivity.class);
                                intent.putExtra("user_id", mList.get(curPosition).id);
                                mContext.startActivity(intent);
                            } else {
                                ((MainActivity)mContext).initAuthenticationPopWindow(LayoutInflater.from(mContext).inflate(R.layout.adapter_i_care , null));
                            }
                        }
                        break;
                    case Configs.CANCEL_FOLLOW:
                        // Removes the row by the index saved at tap time; notifyDataSetChanged
                        // rebinds all rows so each listener's captured position matches the
                        // shifted list.
                        mList.remove(curPosition);
                        notifyDataSetChanged();
                        break;
                }
            } else {
                //失败
                ToastUtil.showToast(mContext, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
