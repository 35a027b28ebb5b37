/*
 * Connects TouchMeFragment's annotated fields to its inflated view. The constructor looks up the
 * list and empty-data views by id and reads the waiting string, and unbind releases the two view
 * references.
 */
package com.welmetra.newpackage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.XListView;

public class TouchMeFragment_ViewBinding implements Unbinder {
    private TouchMeFragment target;

    @UiThread
    public TouchMeFragment_ViewBinding(TouchMeFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_search_state_list_view, "field 'listView'", XListView.class);
        target.notDataView = Utils.findRequiredView(source, R.id.fragment_search_state_not_data_view, "field 'notDataView'");
        // The string is read once here, and unbind leaves it set.
        target.pleaseWaittingStr = source.getContext().getResources().getString(R.string.please_waitting);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchMeFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.notDataView = null;
    }
}
