/*
 * Pages through a user's photos in a ViewPager. Public photos always show directly; private photos
 * show only when the current user's is_vip is "1", and otherwise a locked panel with a request
 * button appears. Pages removed in destroyItem go into the mViews pool, and instantiateItem reuses
 * them with their ViewHolder tag before inflating new ones. The request button fetches the current
 * user's info into the shared handler. The handler stores that info and then either reloads every
 * page, now unlocked, or opens the member upgrade screen.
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
 * 描述：查看相册的Adapter类
 */
public class ViewPhotosPageAdapter extends PagerAdapter {
    private List<ViewPhotosListBean> pageList;
    private Context mContext;
    /**
     * Pool of detached page views waiting for reuse; each view carries its ViewHolder as its tag.
     */
    private LinkedList<View> mViews;

    public ViewPhotosPageAdapter(List<ViewPhotosListBean> pageList, Context mContext){
        this.pageList = pageList;
        this.mContext = mContext;

        this.mViews = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages. This
     * is how private photos appear once VIP status is confirmed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        // Detached views are kept in the pool rather than discarded, so instantiateItem can rebind
        // them.
        mViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        ViewHolder holder = null;
        // Wraps the position into the list range: position 7 with 3 photos gives 1. A negative
        // remainder is shifted up, so -1 gives 2.
        int i = position % pageList.size();
        if(i < 0){
            i = i + pageList.size();
        }
        // Inflates a new view only when the pool is empty; otherwise the front view is taken
        // together with its holder.
        if(mViews.size() == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_view_photos, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            view = mViews.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        if(pageList != null && pageList.size() > 0){
            if(pageList.get(i).is_public){
                holder.privateLl.setVisibility(View.GONE);
                holder.photoImg.setVisibility(View.VISIBLE);
                GlideUtils.disPlayImage(mContext.getApplicationContext(), pageList.get(i).photo, holder.photoImg);
            }
            else{
                // Private photos load only when the current user's is_vip is "1"; otherwise the
                // image is hidden and the locked panel is shown.
                if(BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")) {
                    holder.privateLl.setVisibility(View.GONE);
                    holder.photoImg.setVisibility(View.VISIBLE);
                    GlideUtils.disPlayImage(mContext.getApplicationContext(), pageList.get(i).photo, holder.photoImg);
                }
                else{
                    holder.privateLl.setVisibility(View.VISIBLE);
                    holder.photoImg.setVisibility(View.GONE);
                }
            }
            // Asks for fresh user info instead of relying on the cached VIP flag; the handler acts
            // on the reply.
            holder.requestViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadDialog.show(mContext);
                    JsonUtils.myUserInfo(mContext, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
                }
            });
        }
        // The view must be added to the container and also returned, because isViewFromObject
        // compares the returned object to the page view.
        container.addView(view);
        return view;
    }

    class ViewHolder{
        private ImageView photoImg;
        private LinearLayout privateLl;
        private TextView requestViewTv;

        public ViewHolder(View view) {
            photoImg = (ImageView) view.findViewById(R.id.adapter_view_photos_img);
            privateLl = (LinearLayout) view.findViewById(R.id.adapter_view_photos_private_ll);
            requestViewTv = (TextView) view.findViewById(R.id.adapter_view_photos_request_view_tv);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dropped while the Activity is finishing; mContext must be an Activity for this cast.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            LoadDialog.dismiss(mContext);
            //返回的参数 0：data 1：code ;2：message
            Object[] resultArray = (Object[]) msg.obj;
            if(((String) resultArray[1]).equals("1")){
                if(msg.what == Configs.ME_USER_INFO){
                    List<UserBean.User> result = (List<UserBean.User>) resultArray[0];
                    if(result != null && result.size() > 0){
                        // The first returned user replaces the cached one and is saved, then read
                        // back before the VIP check.
                        BaseActivity.userBean.user = result.get(0);
                        UserInfoUtil.saveUserBean(mContext, BaseActivity.userBean);
                        //判断是否开通了会员
                        BaseActivity.userBean = UserInfoUtil.getUserBean(mContext);
                        // A VIP triggers a rebuild of every page through POSITION_NONE; a non-VIP
                        // is sent to UpgradeMemberHintsActivity.
                        if(BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")){
                            notifyDataSetChanged();
                        }
                        else{
                            Intent intent = new Intent(mContext, UpgradeMemberHintsActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
            else{
                // Any code other than "1" shows the server message from index 2 as a toast.
                ToastUtil.showToast(mContext, (String) resultArray[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
