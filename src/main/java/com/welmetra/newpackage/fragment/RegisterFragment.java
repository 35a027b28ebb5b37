/*
 * Shows the registration screen's two sex choices and, after the user confirms in a full-screen
 * popup, opens the next registration step with the chosen sex. Views and the two strings are bound
 * when the view is created, and the fragment registers with the shared NoticeObserver at the same
 * time. It unregisters when the view is destroyed. While registered, an "improve_data_finish"
 * notice closes the hosting activity.
 */
package com.welmetra.newpackage.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.LoginOrRegisterActivity;
import com.welmetra.newpackage.activity.RegisterOneActivity;
import com.welmetra.newpackage.util.NoticeObserver;

public class RegisterFragment extends Fragment implements NoticeObserver.Observer{


    /**
     * Filled from string resources at bind time and passed unchanged as the "sex" extra, so the
     * next activity receives this resource text itself.
     */
    @BindString(R.string.man)
    public String man;
    @BindString(R.string.woman)
    public String woman;

    /**
     * Cast from getActivity(), so the fragment must be hosted by a LoginOrRegisterActivity or
     * initView throws ClassCastException.
     */
    private LoginOrRegisterActivity activity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register,null);
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        activity = (LoginOrRegisterActivity) getActivity();
        // Paired with removeObserver in onDestroyView, so each view creation adds the fragment
        // once and each view destruction removes it.
        NoticeObserver.getInstance().addObserver(this);
    }

    @OnClick(R.id.fragment_register_man)
    public void manOnclick(){
        chooseSexHint(man);
    }

    @OnClick(R.id.fragment_register_woman)
    public void womanOnclick(){
        chooseSexHint(woman);
    }





    /**
     * Builds a full-screen, focusable popup that asks the user to confirm the chosen sex. Confirm
     * dismisses it and starts RegisterOneActivity; cancel only dismisses it.
     */
    private void chooseSexHint(final String sex){
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_view_sex_hint,null);
        TextView confirmTv = popView.findViewById(R.id.upgrade_vip_confirm_tv);
        TextView cancelTv = popView.findViewById(R.id.upgrade_vip_cancel_tv);
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popView);
        // Outside touches are not treated as dismissal, and clipping is off so the MATCH_PARENT
        // popup may extend past the screen edges.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View anchor = LayoutInflater.from(activity).inflate(R.layout.fragment_register,null);
        // Placed at the window's top-left with no offset, so the MATCH_PARENT popup covers the
        // whole window.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                // The popup is dismissed before the launch so it does not stay over the fragment;
                // sex is the value captured from manOnclick or womanOnclick.
                Intent intent = new Intent(getActivity(), RegisterOneActivity.class);
                intent.putExtra("sex",sex);
                getActivity().startActivity(intent);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and the observer is removed before super, so update is no longer
        // registered to be called once the view is destroyed.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    /**
     * Called through NoticeObserver with a notice type. Only "improve_data_finish" is acted on, by
     * finishing the host activity, and any other type is ignored. type must be non-null because
     * equals is called on it.
     */
    @Override
    public <T> void update(String type, T info) {
        if(type.equals("improve_data_finish")){//完善个人资料完成
            activity.finish();
        }
    }
}
