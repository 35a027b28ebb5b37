/*
 * ButterKnife view binding for VoiceRecordFragment: the constructor looks up the no-data text, the
 * refresh layout and the recycler view by id and writes them into the fragment's fields, and
 * unbind nulls them again. The fragment binds it in onCreateView and unbinds it in onDestroyView.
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

public class VoiceRecordFragment_ViewBinding implements Unbinder {
  private VoiceRecordFragment target;

  @UiThread
  public VoiceRecordFragment_ViewBinding(VoiceRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is of another type.
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecordFragment target = this.target;
    // target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
