/*
 * Connects three views of the fragment's inflated layout to its fields and releases them again.
 * The constructor looks up the recycler view, the refresh layout and the empty-data view by id in
 * the source view and assigns them. unbind clears the same fields so the fragment keeps no view
 * references after its view is gone.
 */
package com.welmetra.newpackage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmetra.newpackage.R;

public class PayAttentionMeFragment_ViewBinding implements Unbinder {
  private PayAttentionMeFragment target;

  @UiThread
  public PayAttentionMeFragment_ViewBinding(PayAttentionMeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_pay_attention_me_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pay_attention_me_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_pay_attention_me_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAttentionMeFragment target = this.target;
    // A second unbind call fails here because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notDataView = null;
  }
}
