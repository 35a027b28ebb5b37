/*
 * Wires RegisterOneActivity: both radio groups are looked up by id into the activity's fields, and
 * the back and next views get debounced listeners that call backOnclick and nextOnclick. The views
 * with listeners are kept so unbind can detach them, null the fields and drop the target. Unbind
 * may run only once.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds RegisterOneActivity's two choice groups and its back and next clicks. RegisterNewTwoActivity
 * has no binding of its own, so ButterKnife uses this one for it too.
 */
public class RegisterOneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterOneActivity target;

  private View backView;
  private View nextView;

  @UiThread
  public RegisterOneActivity_ViewBinding(RegisterOneActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOneActivity_ViewBinding(final RegisterOneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.registrationRg = Utils.findRequiredViewAsType(source, R.id.activity_register_one_registration_rg, "field 'registrationRg'", RadioGroup.class);
    target.intrestRg = Utils.findRequiredViewAsType(source, R.id.activity_register_one_intrest_rg, "field 'intrestRg'", RadioGroup.class);
    backView = Utils.findRequiredView(source, R.id.activity_register_one_back_img, "method 'backOnclick'");
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a double tap does not call nextOnclick twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    nextView = Utils.findRequiredView(source, R.id.activity_register_one_next_tv, "method 'nextOnclick'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOneActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationRg = null;
    target.intrestRg = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
