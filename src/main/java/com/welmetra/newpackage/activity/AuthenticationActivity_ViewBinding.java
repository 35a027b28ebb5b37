/*
 * Binds AuthenticationActivity's two TextViews, two click handlers and four strings by resource
 * id, after the base binding has filled BaseActivity's colour and strings. unbind clears the
 * listeners and view fields, then calls the base unbind.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class AuthenticationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only for unbind; once it is set to null, the binding counts as used up.
   */
  private AuthenticationActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View joinUsView;

  private View whyPayView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    // The base binding takes only the context, because it sets resources and looks up no views.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.membershipNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_authentication_membership_number_tv, "field 'membershipNumberTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.activity_authentication_price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_authentication_join_us_tv, "method 'joinUsOnclick'");
    joinUsView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send request 50
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinUsOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_authentication_why_pay_tv, "method 'whyPayOnclick'");
    whyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whyPayOnclick();
      }
    });

    // The context is taken from source, so strings resolve against the context that holds the
    // bound views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.paySuccessStr = res.getString(R.string.pay_success);
    target.payConfirmStr = res.getString(R.string.pay_confirm);
    target.payFailStr = res.getString(R.string.pay_fail);
    target.getPayInfoErrorStr = res.getString(R.string.get_pay_info_error);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membershipNumberTv = null;
    target.priceTv = null;

    joinUsView.setOnClickListener(null);
    joinUsView = null;
    whyPayView.setOnClickListener(null);
    whyPayView = null;

    super.unbind();
  }
}
