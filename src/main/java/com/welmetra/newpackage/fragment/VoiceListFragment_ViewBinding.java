/*
 * Binds VoiceListFragment's three layout fields from the inflated source view and clears them
 * again in unbind. It sets no listeners, so unbinding only nulls fields. The constructor must run
 * first, and unbind throws if called a second time.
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

public class VoiceListFragment_ViewBinding implements Unbinder {
  private VoiceListFragment target;

  @UiThread
  public VoiceListFragment_ViewBinding(VoiceListFragment target, View source) {
    this.target = target;

    // The typed lookups throw if the id is missing or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_voice_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_voice_list_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    // notDataView is a plain View, so it is found without a type check.
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_voice_list_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing it means a repeated call finds null and throws.
    VoiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notDataView = null;
  }
}
