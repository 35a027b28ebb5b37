/*
 * Binds a NeedHelpActivity to its layout in ButterKnife's generated style. The constructor looks
 * up two required edit texts, attaches debounced click listeners that call the activity's back and
 * report handlers, and loads two hint strings from resources. The clicked views are kept in fields
 * so unbind can detach their listeners before the superclass binding is released.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class NeedHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NeedHelpActivity target;

  /**
   * Held only so unbind can later clear this view's click listener.
   */
  private View view7f0900d6;

  private View view7f0900d8;

  @UiThread
  public NeedHelpActivity_ViewBinding(NeedHelpActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedHelpActivity_ViewBinding(final NeedHelpActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.themeEdt = Utils.findRequiredViewAsType(source, R.id.activity_need_help_theme_edt, "field 'themeEdt'", EditText.class);
    target.describeEdt = Utils.findRequiredViewAsType(source, R.id.activity_need_help_describe_edt, "field 'describeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_need_help_back_img, "method 'backOnclick'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_need_help_report_tv, "method 'reportOnclick'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputThemeHint = res.getString(R.string.please_input_theme);
    target.inputDescribeHint = res.getString(R.string.please_describe_your_question);
  }

  @Override
  public void unbind() {
    NeedHelpActivity target = this.target;
    // target is nulled next, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeEdt = null;
    target.describeEdt = null;

    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;

    super.unbind();
  }
}
