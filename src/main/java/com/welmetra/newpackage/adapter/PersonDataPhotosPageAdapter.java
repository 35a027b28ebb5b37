/*
 * Supplies the pages of a ViewPager that shows a person's photos, reusing page views the pager has
 * destroyed. Each page shows its photo through Glide when the photo is public or when the current
 * user's is_vip is "1". Otherwise the page shows a private panel whose request button shows a
 * loading dialog and asks JsonUtils for the current user's info, with the reply going to the
 * handler. The handler stores the refreshed user in the shared static BaseActivity.userBean and in
 * storage. It then rebuilds every page if the user is now VIP, or opens the upgrade hints screen
 * if not.
 */
package com.welmetra.newpackage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.UpgradeMemberHintsActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.bean.ViewPhotosListBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * description：个人资料页的查看照片
 */

public class PersonDataPhotosPageAdapter extends PagerAdapter {
    /**
     * Backs the pages; getCount reports its size.
     */
    private List<ViewPhotosListBean> pageList;
    private Context mContext;
    /**
     * Pool of views removed by destroyItem; instantiateItem takes from its front before inflating
     * new ones.
     */
    private LinkedList<View> mViews;

    public PersonDataPhotosPageAdapter(List<ViewPhotosListBean> pageList, Context context) {
        this.pageList = pageList;
        this.mContext = context;
        mViews = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViews.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager throw away and re-create every page on
        // notifyDataSetChanged, so pages pick up a changed VIP state.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position into range: with 3 photos, 7 becomes 1, and -1 stays -1 after the
        // modulo, then becomes 2.
        position %= pageList.size();
        if (position<0){
            position = position+pageList.size();
        }
        View view;
        ViewHolder viewHolder;
        // Inflate only when the pool is empty; a reused view already carries its ViewHolder in its
        // tag.
        if (mViews.size() == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_person_data_photos, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = mViews.removeFirst();
            viewHolder = (ViewHolder) view.getTag();
        }


        if (pageList != null && pageList.size() > 0) {

            // Both visibilities are set in every branch because a reused view keeps the state of
            // the page it last showed.
            if (pageList.get(position).is_public){
                viewHolder.privateLl.setVisibility(View.GONE);
                viewHolder.photoImg.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImage(mContext.getApplicationContext(),pageList.get(position).photo,viewHolder.photoImg);
            } else {
                // is_vip is compared as a string, and a null value counts as not VIP.
                if (BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")) {
                    viewHolder.privateLl.setVisibility(View.GONE);
                    viewHolder.photoImg.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayImage(mContext.getApplicationContext(),pageList.get(position).photo,viewHolder.photoImg);
                } else {
                    viewHolder.privateLl.setVisibility(View.VISIBLE);
                    viewHolder.photoImg.setVisibility(View.GONE);
                }
            }


            // Set on every bind, replacing the listener from the view's previous page.
            viewHolder.requestViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadDialog.show(mContext);
                    // The reply reaches the handler with what equal to Configs.ME_USER_INFO.
                    JsonUtils.myUserInfo(mContext, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
                }
            });
        }

        container.addView(view);

        // The view itself is the key object, which is what isViewFromObject compares against.
        return view;

    }


    class ViewHolder {
        //照片
        private ImageView photoImg;
        //私密照片
        private LinearLayout privateLl;
        //申请查看
        private TextView requestViewTv;

        public ViewHolder(View view) {

            photoImg = (ImageView) view.findViewById(R.id.adapter_view_photos_img);
            privateLl = (LinearLayout) view.findViewById(R.id.adapter_view_photos_private_ll);
            requestViewTv = (TextView) view.findViewById(R.id.adapter_view_photos_request_view_tv);

        }
    }


    //更新用户信息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Casts mContext to Activity, so the adapter must be built with an Activity; replies
            // arriving while it finishes are dropped.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            LoadDialog.dismiss(mContext);
            // The reply array holds the payload at 0, a status string at 1 ("1" means success) and
            // a message at 2 that is shown on failure.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                if (msg.what == Configs.ME_USER_INFO) {
                    List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                    if (userList != null && userList.size() > 0) {
                        // Only the first user in the list is used.
                        BaseActivity.userBean.user = userList.get(0);
                        UserInfoUtil.saveUserBean(mContext, BaseActivity.userBean);
                        // Reloads from storage so the static bean matches what was just saved.
                        BaseActivity.userBean = UserInfoUtil.getUserBean(mContext);

                        if (BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")) {
                            // Rebuilds all pages through POSITION_NONE, so private photos now
                            // display.
                            notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(mContext, UpgradeMemberHintsActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(mContext, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
