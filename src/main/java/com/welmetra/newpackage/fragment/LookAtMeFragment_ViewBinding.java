/*
 * Connects the three bound fields of LookAtMeFragment to views found by id in the inflated layout,
 * and sets them back to null on unbind.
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

public class LookAtMeFragment_ViewBinding implements Unbinder {
  private LookAtMeFragment target;

  @UiThread
  public LookAtMeFragment_ViewBinding(LookAtMeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_look_at_me_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_look_at_me_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_look_at_me_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LookAtMeFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notDataView = null;
  }
}
