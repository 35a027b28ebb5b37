/*
 * Fills AgreeActivity's three title strings from resources; no views are bound, so every
 * constructor ends in the Context one.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;

import com.welmetra.newpackage.R;

public class AgreeActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target) {
    // The activity itself serves as the Context.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target, View source) {
    // Only the view's context is used; the view itself is ignored.
    this(target, source.getContext());
  }

  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target, Context context) {
    super(target, context);

    Resources res = context.getResources();
    target.userProtocolStr = res.getString(R.string.user_protocol);
    target.privacyPolicyStr = res.getString(R.string.privacy_policy);
    target.openWheatProtocolStr = res.getString(R.string.open_wheat_protocol);
  }
}
