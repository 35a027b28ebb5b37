/*
 * Binds NewEntryFragment's list view and empty view from the inflated layout and clears both
 * fields on unbind. A second unbind throws because target is already null.
 */
package com.welmetra.newpackage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.XListView;

public class NewEntryFragment_ViewBinding implements Unbinder {
  private NewEntryFragment target;

  @UiThread
  public NewEntryFragment_ViewBinding(NewEntryFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from source, and the message names the
    // quoted field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_search_state_list_view, "field 'listView'", XListView.class);
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_search_state_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.notDataView = null;
  }
}
