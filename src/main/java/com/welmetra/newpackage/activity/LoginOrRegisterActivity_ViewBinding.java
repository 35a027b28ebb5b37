/*
 * Binds the pager, tab TextViews and underline views of LoginOrRegisterActivity, and forwards tab
 * clicks to registerOnclick and loginOnclick through debouncing listeners. It also resolves the
 * two tab colors. unbind nulls the five view fields, detaches both listeners and then lets the
 * base binding clean up.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class LoginOrRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginOrRegisterActivity target;

  private View view2131296416;

  private View view2131296414;

  @UiThread
  public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target) {
    // The window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOrRegisterActivity_ViewBinding(final LoginOrRegisterActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_login_or_register_view_pager, "field 'viewPager'", ViewPager.class);
    // Each tab TextView is both a field and a click target, so it is looked up once, cast to
    // TextView, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.activity_login_or_register_register_tv, "field 'registerTv' and method 'registerOnclick'");
    target.registerTv = Utils.castView(view, R.id.activity_login_or_register_register_tv, "field 'registerTv'", TextView.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerOnclick();
      }
    });
    // The underline is a plain View, so no cast is needed.
    target.registerView = Utils.findRequiredView(source, R.id.activity_login_or_register_register_view, "field 'registerView'");
    view = Utils.findRequiredView(source, R.id.activity_login_or_register_login_tv, "field 'loginTv' and method 'loginOnclick'");
    target.loginTv = Utils.castView(view, R.id.activity_login_or_register_login_tv, "field 'loginTv'", TextView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnclick();
      }
    });
    target.loginView = Utils.findRequiredView(source, R.id.activity_login_or_register_login_view, "field 'loginView'");

    Context context = source.getContext();
    // The colors are resolved once, at bind time, through ContextCompat against the source view's
    // context.
    target.textSelectColor = ContextCompat.getColor(context, R.color.text_c60301);
    target.textDefaultColor = ContextCompat.getColor(context, R.color.text_666666);
  }

  @Override
  public void unbind() {
    LoginOrRegisterActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.registerTv = null;
    target.registerView = null;
    target.loginTv = null;
    target.loginView = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;

    super.unbind();
  }
}
