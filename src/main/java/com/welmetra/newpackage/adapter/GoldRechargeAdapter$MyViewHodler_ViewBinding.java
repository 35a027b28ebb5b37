/*
 * Binding class for a GoldRechargeAdapter row holder: it looks up the count and price TextViews
 * from the row view, writes them into the holder, and clears them again on unbind.
 */
package com.welmetra.newpackage.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class GoldRechargeAdapter$MyViewHodler_ViewBinding implements Unbinder {
  private GoldRechargeAdapter.MyViewHodler target;

  @UiThread
  public GoldRechargeAdapter$MyViewHodler_ViewBinding(GoldRechargeAdapter.MyViewHodler target, View source) {
    this.target = target;

    // The string names the field and is used in the error raised when the id is absent or the view
    // is not a TextView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_count, "field 'tvCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_recharge_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldRechargeAdapter.MyViewHodler target = this.target;
    // The first call sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvPrice = null;
  }
}
