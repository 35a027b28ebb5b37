/*
 * Connects ImprovePersonalDataActivity to its layout: it fills the activity's view fields,
 * attaches one click listener per clickable row, and copies a set of string resources into the
 * activity's String fields. The constructor does all lookups against one root view, which is the
 * window's decor view by default. Each required lookup throws if the id is absent or the view has
 * the wrong type. Views that get listeners are also kept in this class so unbind can remove those
 * listeners, clear every view field it set on the activity, and then call the base unbind.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ImprovePersonalDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the bindings as already
   * cleared.
   */
  private ImprovePersonalDataActivity target;

  /**
   * Each of these holds a view that got a click listener and is kept only so unbind can detach it;
   * views bound only as activity fields are not stored here.
   */
  private View headImgView;
  private View backView;
  private View saveView;
  private View nickView;
  private View ageView;
  private View placeView;
  private View personalitySignatureView;
  private View occupationView;
  private View interestingSexView;
  private View lifestyleView;
  private View netAssetsView;
  private View annualIncomeView;
  private View heightView;
  private View weightView;
  private View raceView;
  private View hairColorView;
  private View educationView;
  private View marriageView;
  private View childrenView;
  private View smokeView;
  private View drinkView;

  @UiThread
  public ImprovePersonalDataActivity_ViewBinding(ImprovePersonalDataActivity target) {
    // Uses the whole window as the search root, so ids anywhere in the content view are found; the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImprovePersonalDataActivity_ViewBinding(final ImprovePersonalDataActivity target, View source) {
    // The base binding is set up first with the source view's context, before any field of this
    // class is touched.
    super(target, source.getContext());

    this.target = target;

    // Reused for each clickable view in turn; its value is copied into that view's own field
    // before the next lookup overwrites it.
    View view;
    // The head image is both a field and a click target, so it is looked up once as a plain View
    // and then cast, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_head_img, "field 'headImg' and method 'headImgOnclick'");
    target.headImg = Utils.castView(view, R.id.activity_improve_personal_data_head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    // DebouncingOnClickListener drops a click that follows an accepted one too closely, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImgOnclick();
      }
    });
    // These views only become fields; none gets a listener here, so taps on them are handled, if
    // at all, by the activity itself.
    target.nickEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_nick_edt, "field 'nickEdt'", EditText.class);
    // Age is shown in two text views, ageTv here and ageTvTo further down, while the tap target is
    // the separate age row bound below.
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_age_tv, "field 'ageTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_place_tv, "field 'placeTv'", TextView.class);
    target.personalitySignatureEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_personality_signature_edt, "field 'personalitySignatureEdt'", EditText.class);
    // The photo areas are bound as LinearLayout containers; nothing here attaches a listener to
    // them or to their children.
    target.publicPhotosLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_public_photos_ll, "field 'publicPhotosLl'", LinearLayout.class);
    target.privatePhotosLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_private_photos_ll, "field 'privatePhotosLl'", LinearLayout.class);
    // Self-introduction and dating goals each have an edit box, a container, a hint and a display
    // text view, and neither gets a row listener in this class.
    target.selfIntroductionEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_edt, "field 'selfIntroductionEdt'", EditText.class);
    target.selfIntroductionLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_ll, "field 'selfIntroductionLl'", LinearLayout.class);
    target.selfIntroductionHintTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_hint_tv, "field 'selfIntroductionHintTv'", TextView.class);
    target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_tv, "field 'selfIntroductionTv'", TextView.class);
    target.datingGoalsEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_edt, "field 'datingGoalsEdt'", EditText.class);
    target.datingGoalsLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_ll, "field 'datingGoalsLl'", LinearLayout.class);
    target.datingGoalsHintTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_hint_tv, "field 'datingGoalsHintTv'", TextView.class);
    target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_tv, "field 'datingGoalsTv'", TextView.class);
    target.interestingSexTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_interesting_sex_tv, "field 'interestingSexTv'", TextView.class);
    target.lifestyleTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_lifestyle_tv, "field 'lifestyleTv'", TextView.class);
    target.netAssetsTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_net_assets_tv, "field 'netAssetsTv'", TextView.class);
    target.annualIncomeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_annual_income_tv, "field 'annualIncomeTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_weight_tv, "field 'weightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_race_tv, "field 'raceTv'", TextView.class);
    target.hairColorTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_hair_color_tv, "field 'hairColorTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_education_tv, "field 'educationTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_marriage_tv, "field 'marriageTv'", TextView.class);
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_children_tv, "field 'childrenTv'", TextView.class);
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_smoke_tv, "field 'smokeTv'", TextView.class);
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_drink_tv, "field 'drinkTv'", TextView.class);
    // The occupation edit box is a separate view from the occupation row, which gets its own
    // listener further down.
    target.occupationEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_occupation_edt, "field 'occupationEdt'", EditText.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_sex_img, "field 'sexImg'", ImageView.class);
    target.authenticationTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_authentication_tv, "field 'authenticationTv'", TextView.class);
    target.ageTvTo = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_age_tv_to, "field 'ageTvTo'", TextView.class);
    // The back image is only a click target and gets no activity field.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_back_img, "method 'backOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    // From here on, each row is found by its _ll id and wired to one no-argument method on the
    // activity; where the row shows a value, that view was bound above under the matching _tv or
    // _edt id.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_save_ll, "method 'saveOnclick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOnclick();
      }
    });
    // The nick row's listener is separate from nickEdt; this class does not link the two.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_nick_ll, "method 'nickOnclick'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickOnclick();
      }
    });
    // The age row's listener calls ageOnclick; the row has no field of its own on the activity,
    // only the two age text views bound above.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_age_ll, "method 'ageOnclick'");
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ageOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_place_ll, "method 'placeOnclick'");
    placeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOnclick();
      }
    });
    // The handler name here does not end in Onclick like most others, so renaming
    // personalitySignatureLl on the activity means changing this call too.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_personality_signature_ll, "method 'personalitySignatureLl'");
    personalitySignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalitySignatureLl();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_occupation_ll, "method 'occupationOnclick'");
    occupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.occupationOnclick();
      }
    });
    // Same here: the activity method is interestingSex, without the Onclick suffix.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_interesting_sex_ll, "method 'interestingSex'");
    interestingSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestingSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_lifestyle_ll, "method 'lifestyleOnclick'");
    lifestyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lifestyleOnclick();
      }
    });
    // The net assets and annual income rows pair with netAssetsTv and annualIncomeTv above and
    // with netAssetsStr and annualIncomeStr set at the end.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_net_assets_ll, "method 'netAssetsOnclick'");
    netAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netAssetsOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_annual_income_ll, "method 'annualIncomeOnclick'");
    annualIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annualIncomeOnclick();
      }
    });
    // The height and weight rows, like race and hair colour below, each have a matching
    // choose...Str string loaded at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_height_ll, "method 'heightOnclick'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heightOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_weight_ll, "method 'weightOnclick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weightOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_race_ll, "method 'raceOnclick'");
    raceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.raceOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_hair_color_ll, "method 'hairColorOnclick'");
    hairColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hairColorOnclick();
      }
    });
    // The education, marriage and children rows follow the same pattern, each with a text view
    // above and a string below.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_education_ll, "method 'educationOnclick'");
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.educationOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_marriage_ll, "method 'marriageOnclick'");
    marriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriageOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_children_ll, "method 'childrenOnclick'");
    childrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childrenOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_smoke_ll, "method 'smokeOnclick'");
    smokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smokeOnclick();
      }
    });
    // The drink row ends the list of listeners; a new row needs a View field above, a block like
    // this one, and the matching two lines in unbind.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_drink_ll, "method 'drinkOnclick'");
    drinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drinkOnclick();
      }
    });

    // Strings are read from the resources of the source view's context, so they reflect that
    // context's configuration at bind time and do not update afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each lookup throws if the string id is missing from the resources.
    target.wordsStr = res.getString(R.string.number_of_words);
    target.lifestyleStr = res.getString(R.string.lifestyle);
    // Field names and resource ids differ in places, such as interestingSexStr reading
    // R.string.i_want_to_look_for_it, so match them by this list rather than by name.
    target.interestingSexStr = res.getString(R.string.i_want_to_look_for_it);
    target.chooseHeightStr = res.getString(R.string.choose_height);
    target.chooseWeightStr = res.getString(R.string.choose_weight);
    target.chooseRaceStr = res.getString(R.string.choose_race);
    target.chooseHairColorStr = res.getString(R.string.choose_hair_color);
    target.smokeStr = res.getString(R.string.is_smoke);
    target.drinkStr = res.getString(R.string.is_drink);
    target.marriageStr = res.getString(R.string.marriage);
    target.childrenStr = res.getString(R.string.children);
    target.educationStr = res.getString(R.string.education);
    target.netAssetsStr = res.getString(R.string.net_assets);
    target.annualIncomeStr = res.getString(R.string.annual_income);
    target.selfIntroductionStr = res.getString(R.string.self_introduction);
    target.datingGoalsStr = res.getString(R.string.dating_goals);
    // Unlike the view fields, these strings are not cleared in unbind, so they stay on the
    // activity after unbinding.
    target.soShortStr = res.getString(R.string.edt_so_short_hint);
    target.ageMinLimitStr = res.getString(R.string.age_min_limit);
    target.ageMaxLimitStr = res.getString(R.string.age_max_limit);
    target.nickNotNullStr = res.getString(R.string.nick_not_null);
  }

  @Override
  public void unbind() {
    ImprovePersonalDataActivity target = this.target;
    // A second unbind throws, because the first one clears target right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is cleared, so the activity stops holding views
    // after unbinding.
    target.headImg = null;
    target.nickEdt = null;
    target.ageTv = null;
    target.placeTv = null;
    target.personalitySignatureEdt = null;
    target.publicPhotosLl = null;
    target.privatePhotosLl = null;
    target.selfIntroductionEdt = null;
    target.selfIntroductionLl = null;
    target.selfIntroductionHintTv = null;
    target.selfIntroductionTv = null;
    target.datingGoalsEdt = null;
    target.datingGoalsLl = null;
    target.datingGoalsHintTv = null;
    target.datingGoalsTv = null;
    target.interestingSexTv = null;
    target.lifestyleTv = null;
    target.netAssetsTv = null;
    target.annualIncomeTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.raceTv = null;
    target.hairColorTv = null;
    target.educationTv = null;
    target.marriageTv = null;
    target.childrenTv = null;
    target.smokeTv = null;
    target.drinkTv = null;
    target.occupationEdt = null;
    target.sexImg = null;
    target.authenticationTv = null;
    target.ageTvTo = null;

    // Each listener captures the constructor's final target, so it is removed before the view
    // reference is dropped, to keep the views from holding the activity.
    headImgView.setOnClickListener(null);
    headImgView = null;
    // Each stored view is non-null here because the constructor either set all of them or threw.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    placeView.setOnClickListener(null);
    placeView = null;
    personalitySignatureView.setOnClickListener(null);
    personalitySignatureView = null;
    occupationView.setOnClickListener(null);
    occupationView = null;
    interestingSexView.setOnClickListener(null);
    interestingSexView = null;
    lifestyleView.setOnClickListener(null);
    lifestyleView = null;
    netAssetsView.setOnClickListener(null);
    netAssetsView = null;
    annualIncomeView.setOnClickListener(null);
    annualIncomeView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    raceView.setOnClickListener(null);
    raceView = null;
    hairColorView.setOnClickListener(null);
    hairColorView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    marriageView.setOnClickListener(null);
    marriageView = null;
    childrenView.setOnClickListener(null);
    childrenView = null;
    smokeView.setOnClickListener(null);
    smokeView = null;
    drinkView.setOnClickListener(null);
    drinkView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
