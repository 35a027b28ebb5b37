/*
 * Wires an AdvancedSearchActivity to its layout and resources. The constructor looks up each
 * required view by id and stores it in the activity's fields. It attaches debounced click
 * listeners that forward to the activity's handler methods, and it fills the drawable and string
 * fields from resources. Views that carry a listener are also kept in fields here so that unbind
 * can detach them. unbind nulls the activity's view fields, removes each listener and then passes
 * on to the base binding; it can run only once per binding.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.welmetra.newpackage.R;

public class AdvancedSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound, set in the constructor and cleared by unbind, which treats null here
   * as a sign that bindings were already cleared.
   */
  private AdvancedSearchActivity target;

  /**
   * Views that hold a click listener, kept only so unbind can call setOnClickListener(null) on
   * each; the seek bars and text views get no listener and so have no entry here.
   */
  private View manImgView;
  private View womanImgView;
  private View bothImgView;
  private View backImgView;
  private View resetView;
  private View weightRlView;
  private View raceRlView;
  private View hairColorRlView;
  private View smokeRlView;
  private View drinkRlView;
  private View marriageRlView;
  private View childrenRlView;
  private View educationRlView;
  private View nextView;

  @UiThread
  public AdvancedSearchActivity_ViewBinding(AdvancedSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // layout must already be inflated, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSearchActivity_ViewBinding(final AdvancedSearchActivity target, View source) {
    // The base binding gets the source view's context rather than the activity, and the resources
    // further down come from that same context.
    super(target, source.getContext());

    this.target = target;

    // Scratch reference reused for each view that gets a listener, whether or not it also gets a
    // field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source,
    // using the quoted description in its message, and it also fails on a type mismatch; a layout
    // without any one of these ids therefore stops binding at once instead of leaving a null
    // field.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.activity_advanced_progress_seek_bar, "field 'seekBar'", SeekBar.class);
    target.ageRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.activity_advanced_age_range_seek_bar, "field 'ageRangeSeekBar'", RangeSeekBar.class);
    target.ageMinTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_age_min_tv, "field 'ageMinTv'", TextView.class);
    target.ageMaxTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_age_max_tv, "field 'ageMaxTv'", TextView.class);
    target.heightRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.activity_advanced_height_range_seek_bar, "field 'heightRangeSeekBar'", RangeSeekBar.class);
    target.heightMinTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_height_min_tv, "field 'heightMinTv'", TextView.class);
    target.heightMaxTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_height_max_tv, "field 'heightMaxTv'", TextView.class);
    // The view is looked up once as a plain View and then cast for the field, so the same instance
    // gets the listener; the description names both uses, so an error for a missing id mentions
    // both.
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_man_img, "field 'manImg' and method 'manOnclick'");
    target.manImg = Utils.castView(view, R.id.activity_advanced_search_man_img, "field 'manImg'", ImageView.class);
    manImgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls manOnclick only once; the clicked View is not
    // passed on because the handlers take no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_woman_img, "field 'womanImg' and method 'womanOnclick'");
    target.womanImg = Utils.castView(view, R.id.activity_advanced_search_woman_img, "field 'womanImg'", ImageView.class);
    womanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.womanOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_both_img, "field 'bothImg' and method 'bothOnclick'");
    target.bothImg = Utils.castView(view, R.id.activity_advanced_search_both_img, "field 'bothImg'", ImageView.class);
    bothImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bothOnclick();
      }
    });
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_weight_tv, "field 'weightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_race_tv, "field 'raceTv'", TextView.class);
    target.hairColorTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_hair_color_tv, "field 'hairColorTv'", TextView.class);
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_smoke_tv, "field 'smokeTv'", TextView.class);
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_drink_tv, "field 'drinkTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_marriage_tv, "field 'marriageTv'", TextView.class);
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_children_tv, "field 'childrenTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.activity_advanced_search_education_tv, "field 'educationTv'", TextView.class);
    // Back, reset, the row containers and next are bound for clicks only, and the activity holds
    // no field for them.
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_reset_tv, "method 'resetOnclick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetOnclick();
      }
    });
    // Each row container forwards to its own handler, while the text view inside the row was bound
    // to a field earlier.
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_weight_rl, "method 'weightRlOnclick'");
    weightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weightRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_race_rl, "method 'raceRlOnclick'");
    raceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.raceRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_hair_color_rl, "method 'hairColorRlOnclick'");
    hairColorRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hairColorRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_smoke_rl, "method 'smokeRlOnclick'");
    smokeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smokeRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_drink_rl, "method 'drinkRlOnclick'");
    drinkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drinkRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_marriage_rl, "method 'marriageRlOnclick'");
    marriageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriageRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_children_rl, "method 'childrenRlOnclick'");
    childrenRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childrenRlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_education_rl, "method 'educationRlOnclick'");
    educationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.educationRlOnclick();
      }
    });
    // Next is the last listener attached, and unbind also removes it last.
    view = Utils.findRequiredView(source, R.id.activity_advanced_search_next_tv, "method 'nextOnclick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });

    // Drawables and strings are resolved once, at bind time, so they keep the values they had when
    // this constructor ran.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable resolves the drawable against the context's theme where the
    // platform supports it; the closed and open drawables end up as two separate fields on the
    // activity.
    target.closeDrawable = ContextCompat.getDrawable(context, R.drawable.switch_close);
    target.openDrawable = ContextCompat.getDrawable(context, R.drawable.switch_open);
    target.yearsStr = res.getString(R.string.years_old);
    target.maxCmStr = res.getString(R.string.max_cm);
    target.cmStr = res.getString(R.string.cm);
    target.chooseWeightStr = res.getString(R.string.choose_weight);
    target.chooseRaceStr = res.getString(R.string.choose_race);
    target.chooseHairColorStr = res.getString(R.string.choose_hair_color);
    target.smokeStr = res.getString(R.string.smoke);
    target.drinkStr = res.getString(R.string.drink);
    target.marriageStr = res.getString(R.string.marriage);
    target.childrenStr = res.getString(R.string.children);
    target.educationStr = res.getString(R.string.education);
  }

  @Override
  public void unbind() {
    AdvancedSearchActivity target = this.target;
    // A second call fails fast here instead of dereferencing listener views that were already set
    // to null further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is caught by the guard above.
    this.target = null;

    // Dropping the view references keeps the activity object from holding on to the layout; the
    // string and drawable fields set in the constructor are left as they are.
    target.seekBar = null;
    target.ageRangeSeekBar = null;
    target.ageMinTv = null;
    target.ageMaxTv = null;
    target.heightRangeSeekBar = null;
    target.heightMinTv = null;
    target.heightMaxTv = null;
    target.manImg = null;
    target.womanImg = null;
    target.bothImg = null;
    target.weightTv = null;
    target.raceTv = null;
    target.hairColorTv = null;
    target.smokeTv = null;
    target.drinkTv = null;
    target.marriageTv = null;
    target.childrenTv = null;
    target.educationTv = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which captures
    // target.
    manImgView.setOnClickListener(null);
    manImgView = null;
    womanImgView.setOnClickListener(null);
    womanImgView = null;
    bothImgView.setOnClickListener(null);
    bothImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    weightRlView.setOnClickListener(null);
    weightRlView = null;
    raceRlView.setOnClickListener(null);
    raceRlView = null;
    hairColorRlView.setOnClickListener(null);
    hairColorRlView = null;
    smokeRlView.setOnClickListener(null);
    smokeRlView = null;
    drinkRlView.setOnClickListener(null);
    drinkRlView = null;
    marriageRlView.setOnClickListener(null);
    marriageRlView = null;
    childrenRlView.setOnClickListener(null);
    childrenRlView = null;
    educationRlView.setOnClickListener(null);
    educationRlView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
