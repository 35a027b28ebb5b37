/*
 * Binds a MyViewHodler's four view fields to the views in its row layout and later releases them.
 * The constructor looks each view up in the given root and stores it on the holder, and unbind
 * clears the same fields; unbind may run only once per binding.
 */
package com.welmetra.newpackage.adapter.wallet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.RoundImageView;

public class BaseMaskAdapter$MyViewHodler_ViewBinding implements Unbinder {
  private BaseMaskAdapter.MyViewHodler target;

  @UiThread
  public BaseMaskAdapter$MyViewHodler_ViewBinding(BaseMaskAdapter.MyViewHodler target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is not in the layout
    // or the view is not of the requested class.
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_created_time, "field 'tvCreateTime'", TextView.class);
    target.tvMaskCount = Utils.findRequiredViewAsType(source, R.id.tv_mask_count, "field 'tvMaskCount'", TextView.class);
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMaskAdapter.MyViewHodler target = this.target;
    // A second unbind throws here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaster = null;
    target.tvCreateTime = null;
    target.tvMaskCount = null;
    target.imAvatar = null;
  }
}
