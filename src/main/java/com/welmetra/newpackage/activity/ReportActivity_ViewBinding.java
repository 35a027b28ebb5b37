/*
 * Wires ReportActivity: the reason group and the description field are looked up into the
 * activity's fields, and the back and submit views get debounced listeners that call backOnclick
 * and submitOnclick. Two hint strings are read from the context's resources once, at bind time.
 * unbind clears the view fields and listeners but leaves the strings in place, and it may run only
 * once.
 */
package com.welmetra.newpackage.activity;

import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds ReportActivity's reason group and description, its back and submit clicks and two hints.
 */
public class ReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportActivity target;

  private View backView;
  private View submitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type.
    target.reasonRg = Utils.findRequiredViewAsType(source, R.id.activity_report_reason_rg, "field 'reasonRg'", RadioGroup.class);
    target.descriptionEdt = Utils.findRequiredViewAsType(source, R.id.activity_report_description_edt, "field 'descriptionEdt'", EditText.class);
    backView = Utils.findRequiredView(source, R.id.activity_report_back_img, "method 'backOnclick'");
    // Debounced, so a quick double tap on submit does not send two reports.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    submitView = Utils.findRequiredView(source, R.id.activity_report_submit_tv, "method 'submitOnclick'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnclick();
      }
    });

    // The hints come from the source view's context and are set once here. Unlike the views, they
    // are not cleared in unbind.
    Resources res = source.getContext().getResources();
    target.chooseReasonHint = res.getString(R.string.screens_report_choose_reason);
    target.describeHint = res.getString(R.string.please_describe_your_question);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonRg = null;
    target.descriptionEdt = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
