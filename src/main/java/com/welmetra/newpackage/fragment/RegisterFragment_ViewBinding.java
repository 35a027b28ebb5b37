/*
 * Wires RegisterFragment's two sex buttons and its two string fields to the inflated layout. The
 * constructor finds each button by id, keeps it in a field, and attaches a debouncing listener
 * that forwards the click to manOnclick or womanOnclick. It then reads the man and woman strings
 * from resources. unbind removes both listeners and drops the stored views, and it fails if called
 * twice.
 */
package com.welmetra.newpackage.fragment;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view7f0902c0;

  private View view7f0902c1;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_register_man, "method 'manOnclick'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_woman, "method 'womanOnclick'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.womanOnclick();
      }
    });

    // The strings come from the source view's context, so they follow that context's
    // configuration.
    Resources res = source.getContext().getResources();
    target.man = res.getString(R.string.man);
    target.woman = res.getString(R.string.woman);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}
