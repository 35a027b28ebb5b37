/*
 * Wires SetPasswordActivity: the new and confirm password fields are looked up into the activity's
 * fields, and the back and confirm views get debounced listeners that call backOnclick and
 * sureOnclick. Three hint strings are read from the context's resources once, at bind time. unbind
 * detaches the listeners and nulls the views and target but keeps the strings, and a second call
 * throws.
 */
package com.welmetra.newpackage.activity;

import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds SetPasswordActivity's two password fields, its back and confirm clicks and three hints.
 */
public class SetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetPasswordActivity target;

  private View backView;
  private View sureView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each required lookup throws if the id is absent or the view is not an EditText, naming the
    // field.
    target.newPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_set_password_new_pwd_edt, "field 'newPwdEdt'", EditText.class);
    target.confirmPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_set_password_confirm_pwd_edt, "field 'confirmPwdEdt'", EditText.class);
    backView = Utils.findRequiredView(source, R.id.activity_set_password_back_img, "method 'backOnclick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    sureView = Utils.findRequiredView(source, R.id.activity_set_password_sure_tv, "method 'sureOnclick'");
    // Debounced, so a double tap on confirm does not send two reset requests.
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureOnclick();
      }
    });

    // The hint strings come from the source view's context and are not cleared in unbind.
    Resources res = source.getContext().getResources();
    target.pleaseInputNewPwdHint = res.getString(R.string.please_input_new_pwd);
    target.pleaseInputConfirmNewPwdHint = res.getString(R.string.please_input_confirm_new_pwd);
    target.twiceNewPwdNotSameHint = res.getString(R.string.twice_new_pwd_not_same);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPwdEdt = null;
    target.confirmPwdEdt = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    super.unbind();
  }
}
