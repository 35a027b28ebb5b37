/*
 * Binds ICareFragment's recycler view, refresh layout and empty view by id, throwing if any is
 * missing or of the wrong type. unbind sets the three fields back to null, which the fragment's
 * handler checks for refreshLayout. A second unbind call throws IllegalStateException.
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

public class ICareFragment_ViewBinding implements Unbinder {
    private ICareFragment target;

    @UiThread
    public ICareFragment_ViewBinding(ICareFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_i_care_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_i_care_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
        // Found as a plain View, so any view type at that id works.
        target.notDataView = Utils.findRequiredView(source, R.id.fragment_i_care_not_data_view, "field 'notDataView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ICareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.notDataView = null;
    }
}
