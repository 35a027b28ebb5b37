/*
 * Connects SelectBirthdayAndPlaceActivity to its layout. It assigns five views to the activity's
 * fields, installs click listeners that forward to five handler methods, and fills five strings
 * from resources. Three views serve as both a field and a click target, and two containers have
 * listeners only. Each view with a listener is kept in a field so unbind can strip the listener,
 * and unbind may run only once per binding.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SelectBirthdayAndPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBirthdayAndPlaceActivity target;

  private View view2131296588;

  private View view2131296589;

  private View view2131296601;

  private View view2131296587;

  private View view2131296592;

  @UiThread
  public SelectBirthdayAndPlaceActivity_ViewBinding(SelectBirthdayAndPlaceActivity target) {
    // The decor view is the lookup root, so setContentView must have supplied the layout before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBirthdayAndPlaceActivity_ViewBinding(final SelectBirthdayAndPlaceActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_birth_tv, "field 'birthTv'", TextView.class);
    // birthLl and birthRl both forward to handlers that open the same date picker, so whichever of
    // the two is visible responds to taps.
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_birth_ll, "field 'birthLl' and method 'birthLlOnclick'");
    target.birthLl = Utils.castView(view, R.id.activity_select_birthday_and_place_birth_ll, "field 'birthLl'", LinearLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthLlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_birth_rl, "field 'birthRl' and method 'birthRlOnclick'");
    target.birthRl = Utils.castView(view, R.id.activity_select_birthday_and_place_birth_rl, "field 'birthRl'", RelativeLayout.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthRlOnclick();
      }
    });
    target.choosePlaceTv = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_choose_place_tv, "field 'choosePlaceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv' and method 'nextOnclick'");
    // The view is cast to Button here, so the layout must declare a Button or a subclass of it;
    // castView throws otherwise.
    target.nextTv = Utils.castView(view, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv'", Button.class);
    view2131296601 = view;
    // Debouncing drops a click that follows another too closely, which keeps a double tap from
    // sending the update request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_back_img, "method 'backOnclick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    // This container has no field; only its listener is kept, and the listener opens
    // ChoosePlaceActivity through choosePlaceOnclick.
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_choose_place_rl, "method 'choosePlaceOnclick'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePlaceOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // All five strings are read once from the source view's context, so they reflect the
    // configuration that was active at binding time.
    target.monthStr = res.getString(R.string.month);
    target.birthOrPlaceStr = res.getString(R.string.please_choose_birth_or_place);
    target.ageMinLimitStr = res.getString(R.string.age_min_limit);
    target.ageMaxLimitStr = res.getString(R.string.age_max_limit);
    target.changeSuccessStr = res.getString(R.string.change_success);
  }

  @Override
  public void unbind() {
    SelectBirthdayAndPlaceActivity target = this.target;
    // A second call throws rather than touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views; the listener references below are
    // cleared separately because they are held here, not in the activity.
    target.birthTv = null;
    target.birthLl = null;
    target.birthRl = null;
    target.choosePlaceTv = null;
    target.nextTv = null;

    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;

    // The base binding is unbound last, after this class has released its own views.
    super.unbind();
  }
}
