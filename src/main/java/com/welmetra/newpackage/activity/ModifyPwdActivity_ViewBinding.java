/*
 * Binds ModifyPwdActivity to its layout. The three password fields are stored into the activity,
 * and the back image and submit view get debounced listeners that forward to backOnclick and
 * modefyPwdOnclick. Four hint strings are copied from resources. unbind clears the fields and
 * removes both listeners once, then releases the base binding.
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

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between binding and unbind.
   */
  private ModifyPwdActivity target;

  /**
   * Kept only so unbind can remove their listeners; neither view is a field of the activity.
   */
  private View backImgView;
  private View modifyPwdView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // A missing id or a wrong view type fails here, with the quoted field name in the message.
    target.oldPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_old_pwd_edt, "field 'oldPwdEdt'", EditText.class);
    target.newPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_new_pwd_edt, "field 'newPwdEdt'", EditText.class);
    target.confirmNewPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_confirm_new_pwd_edt, "field 'confirmNewPwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_modify_pwd_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    // A tap on submit goes to modefyPwdOnclick, which validates all fields before any request is
    // made.
    view = Utils.findRequiredView(source, R.id.activity_modify_pwd_tv, "method 'modefyPwdOnclick'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modefyPwdOnclick();
      }
    });

    // Hint strings are resolved once, from the context of the bound view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pleaseInputOldPwdHint = res.getString(R.string.please_input_old_pwd);
    target.pleaseInputNewPwdHint = res.getString(R.string.please_input_new_pwd);
    target.pleaseInputConfirmNewPwdHint = res.getString(R.string.please_input_confirm_new_pwd);
    target.twiceNewPwdNotSameHint = res.getString(R.string.twice_new_pwd_not_same);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEdt = null;
    target.newPwdEdt = null;
    target.confirmNewPwdEdt = null;

    // Listeners are removed so the views stop referencing the anonymous classes that capture the
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;

    super.unbind();
  }
}
