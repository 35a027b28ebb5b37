/*
 * Looks up OnlineFragment's list view and empty view in the inflated layout and stores them in its
 * fields. unbind nulls both and throws if it is called a second time.
 */
package com.welmetra.newpackage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.XListView;

public class OnlineFragment_ViewBinding implements Unbinder {
  private OnlineFragment target;

  @UiThread
  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup throw during binding and name the quoted field, instead of
    // failing later on a null view.
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_search_state_list_view, "field 'listView'", XListView.class);
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_search_state_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.notDataView = null;
  }
}
