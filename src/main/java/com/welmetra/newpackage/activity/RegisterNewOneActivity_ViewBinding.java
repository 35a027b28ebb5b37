package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds RegisterNewOneActivity's agreement links, the two sex marks, the next button and its six
 * click handlers.
 */
public class RegisterNewOneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterNewOneActivity target;

  private View protocolView;
  private View privacyPolicyView;
  private View manView;
  private View womanView;
  private View backView;
  private View nextView;

  @UiThread
  public RegisterNewOneActivity_ViewBinding(RegisterNewOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewOneActivity_ViewBinding(final RegisterNewOneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv' and method 'protocolOnclick'");
    target.protocolTv = Utils.castView(view, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv' and method 'privacyPolicyOnclick'");
    target.privacyPolicyTv = Utils.castView(view, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicyOnclick();
      }
    });
    target.ivSeletedMen = Utils.findRequiredViewAsType(source, R.id.iv_seleted_men, "field 'ivSeletedMen'", ImageView.class);
    target.ivSeletedWomen = Utils.findRequiredViewAsType(source, R.id.iv_seleted_women, "field 'ivSeletedWomen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNextOnclick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNextOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_man, "method 'manOnclick'");
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_woman, "method 'womanOnclick'");
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.womanOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolTv = null;
    target.privacyPolicyTv = null;
    target.ivSeletedMen = null;
    target.ivSeletedWomen = null;
    target.btnNext = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
