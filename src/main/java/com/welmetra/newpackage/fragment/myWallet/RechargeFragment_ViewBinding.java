/*
 * ButterKnife view binding for RechargeFragment: the constructor looks up three views by id in the
 * inflated layout and stores them in the fragment's fields, and unbind sets those fields back to
 * null. RechargeFragment creates it through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
 */
package com.welmetra.newpackage.fragment.myWallet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmetra.newpackage.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so a
    // layout mismatch fails as soon as the view is created.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvNodata = null;
  }
}
