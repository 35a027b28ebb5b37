/*
 * Wires the views of SelectEducationalLevelActivity into its fields and click handlers with
 * ButterKnife's helper utilities. The constructor looks up six selectable rows (educational level,
 * marriage, children, smoke, drink, occupation) plus a next button. It stores each found view on
 * the target activity and routes clicks on the rows and button to the matching activity methods
 * through debounced listeners. It also resolves two colors from the view's context into fields on
 * the target. The clickable views are kept in private fields so unbind can detach their listeners;
 * unbind works once and throws if called again.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SelectEducationalLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled here; unbind sets this to null and uses that null to detect a
   * repeated call.
   */
  private SelectEducationalLevelActivity target;

  /**
   * Each clickable view is kept here only so unbind can clear its click listener; the typed copies
   * live on the target.
   */
  private View educationalLevelRlView;

  private View marriageRlView;

  private View childrenRlView;

  private View smokeRlView;

  private View drinkRlView;

  private View occupationRlView;

  /**
   * Kept as a plain View even though the target holds it as a Button, for the same listener
   * cleanup.
   */
  private View nextTvView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window; the layout must already be inflated or the required lookups fail.
   */
  @UiThread
  public SelectEducationalLevelActivity_ViewBinding(SelectEducationalLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEducationalLevelActivity_ViewBinding(final SelectEducationalLevelActivity target,
      View source) {
    // Passes the context of the source view up to the base binding before any lookup here.
    super(target, source.getContext());

    this.target = target;

    // Reused for each clickable view so one lookup both fills a typed target field and is saved
    // for cleanup.
    View view;
    // findRequiredView throws if the id is missing under source; the quoted description names the
    // field and method and only appears in that error message.
    view = Utils.findRequiredView(source, R.id.activity_select_educational_level_rl, "field 'educationalLevelRl' and method 'educationalLevelOnclick'");
    // castView checks that the found view is a RelativeLayout, failing with the field description
    // otherwise.
    target.educationalLevelRl = Utils.castView(view, R.id.activity_select_educational_level_rl, "field 'educationalLevelRl'", RelativeLayout.class);
    educationalLevelRlView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls educationalLevelOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.educationalLevelOnclick();
      }
    });
    // Non-clickable children are found and type-checked in one call; they need no cleanup beyond
    // being nulled in unbind.
    target.educationalLevelTv = Utils.findRequiredViewAsType(source, R.id.activity_select_educational_level_tv, "field 'educationalLevelTv'", TextView.class);
    target.educationalLevelMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_educational_level_more_img, "field 'educationalLevelMoreImg'", ImageView.class);
    target.educationalLevelLl = Utils.findRequiredViewAsType(source, R.id.activity_select_educational_level_ll, "field 'educationalLevelLl'", LinearLayout.class);
    // The remaining rows follow the same order: container with its click handler, then its text,
    // arrow image and inner layout.
    view = Utils.findRequiredView(source, R.id.activity_select_marriage_rl, "field 'marriageRl' and method 'marriageOnclick'");
    target.marriageRl = Utils.castView(view, R.id.activity_select_marriage_rl, "field 'marriageRl'", RelativeLayout.class);
    marriageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.marriageOnclick();
      }
    });
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_select_marriage_tv, "field 'marriageTv'", TextView.class);
    target.marriageMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_marriage_more_img, "field 'marriageMoreImg'", ImageView.class);
    target.marriageLl = Utils.findRequiredViewAsType(source, R.id.activity_select_marriage_ll, "field 'marriageLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_children_rl, "field 'childrenRl' and method 'childrenOnclick'");
    target.childrenRl = Utils.castView(view, R.id.activity_select_children_rl, "field 'childrenRl'", RelativeLayout.class);
    childrenRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.childrenOnclick();
      }
    });
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_select_children_tv, "field 'childrenTv'", TextView.class);
    target.childrenMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_children_more_img, "field 'childrenMoreImg'", ImageView.class);
    target.childrenLl = Utils.findRequiredViewAsType(source, R.id.activity_select_children_ll, "field 'childrenLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_smoke_rl, "field 'smokeRl' and method 'smokeOnclick'");
    target.smokeRl = Utils.castView(view, R.id.activity_select_smoke_rl, "field 'smokeRl'", RelativeLayout.class);
    smokeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.smokeOnclick();
      }
    });
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_select_smoke_tv, "field 'smokeTv'", TextView.class);
    target.smokeMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_smoke_more_img, "field 'smokeMoreImg'", ImageView.class);
    target.smokeLl = Utils.findRequiredViewAsType(source, R.id.activity_select_smoke_ll, "field 'smokeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_drink_rl, "field 'drinkRl' and method 'drinkOnclick'");
    target.drinkRl = Utils.castView(view, R.id.activity_select_drink_rl, "field 'drinkRl'", RelativeLayout.class);
    drinkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drinkOnclick();
      }
    });
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_select_drink_tv, "field 'drinkTv'", TextView.class);
    target.drinkMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_drink_more_img, "field 'drinkMoreImg'", ImageView.class);
    target.drinkLl = Utils.findRequiredViewAsType(source, R.id.activity_select_drink_ll, "field 'drinkLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_occupation_rl, "field 'occupationRl' and method 'occupationOnclick'");
    target.occupationRl = Utils.castView(view, R.id.activity_select_occupation_rl, "field 'occupationRl'", RelativeLayout.class);
    occupationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.occupationOnclick();
      }
    });
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.activity_select_occupation_tv, "field 'occupationTv'", TextView.class);
    target.occupationMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_occupation_more_img, "field 'occupationMoreImg'", ImageView.class);
    // The occupation row binds an EditText where the other rows bind a LinearLayout.
    target.occupationEdt = Utils.findRequiredViewAsType(source, R.id.activity_select_occupation_edt, "field 'occupationEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_select_educational_level_next_tv, "field 'nextTv' and method 'nextOnclick'");
    // Typed as Button, so the view at this id must be a Button or a subclass of it.
    target.nextTv = Utils.castView(view, R.id.activity_select_educational_level_next_tv, "field 'nextTv'", Button.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextOnclick();
      }
    });

    // Colors are read once at bind time through ContextCompat, which resolves them on older API
    // levels too; they are stored as plain ints, so later theme or configuration changes do not
    // update them.
    Context context = source.getContext();
    target.grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_background);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still use
    // it while a second call sees null.
    SelectEducationalLevelActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view hierarchy after
    // unbinding.
    target.educationalLevelRl = null;
    target.educationalLevelTv = null;
    target.educationalLevelMoreImg = null;
    target.educationalLevelLl = null;
    target.marriageRl = null;
    target.marriageTv = null;
    target.marriageMoreImg = null;
    target.marriageLl = null;
    target.childrenRl = null;
    target.childrenTv = null;
    target.childrenMoreImg = null;
    target.childrenLl = null;
    target.smokeRl = null;
    target.smokeTv = null;
    target.smokeMoreImg = null;
    target.smokeLl = null;
    target.drinkRl = null;
    target.drinkTv = null;
    target.drinkMoreImg = null;
    target.drinkLl = null;
    target.occupationRl = null;
    target.occupationTv = null;
    target.occupationMoreImg = null;
    target.occupationEdt = null;
    target.nextTv = null;

    // Each listener is removed before its field is cleared; the anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from its views.
    educationalLevelRlView.setOnClickListener(null);
    educationalLevelRlView = null;
    marriageRlView.setOnClickListener(null);
    marriageRlView = null;
    childrenRlView.setOnClickListener(null);
    childrenRlView = null;
    smokeRlView.setOnClickListener(null);
    smokeRlView = null;
    drinkRlView.setOnClickListener(null);
    drinkRlView = null;
    occupationRlView.setOnClickListener(null);
    occupationRlView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
