/*
 * Wires RetrievePasswordActivity to its layout. It looks up each view by id, assigns it to the
 * activity's public fields, attaches click listeners that call the activity's handlers, and
 * resolves the hint string from resources. The views that carry listeners are kept in fields so
 * unbind can detach them. unbind then clears both the activity's fields and these references, and
 * it may run only once.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class RetrievePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetrievePasswordActivity target;

  private View view2131296579;

  private View view2131296576;

  private View view2131296575;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // The window's decor view is used as the root, so ids are searched across the content that
    // setContentView supplied, which must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_phone_number_edt, "field 'phoneEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_verification_code_tv, "field 'verificationCodeTv' and method 'verificationCodeTvOnclick'");
    target.verificationCodeTv = Utils.castView(view, R.id.activity_retrieve_password_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    view2131296579 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start two countdowns and two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCodeTvOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_next_tv, "field 'nextTv' and method 'nextTvOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_retrieve_password_next_tv, "field 'nextTv'", TextView.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTvOnclick();
      }
    });
    // The back image has no field on the activity, only a listener, so the view is kept here only
    // to be detached in unbind.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_back_img, "method 'backOnclick'");
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The hint is resolved once here, so it follows the configuration that was active when binding
    // ran.
    target.inputVerificationCodeHint = res.getString(R.string.please_input_verification_code);
  }

  @Override
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A second unbind fails at once instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.verificationCodeEdt = null;
    target.verificationCodeTv = null;
    target.nextTv = null;

    // Listeners are removed so the views no longer hold the anonymous classes, which in turn hold
    // the activity.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;

    super.unbind();
  }
}
