/*
 * Connects the views of the personal-data layout to PersonalDataActivity's fields and routes taps
 * on five of them to its click methods. The one-argument constructor hands the window's decor view
 * to the two-argument one, which first lets BaseActivity_ViewBinding bind its own part and then
 * looks up each id in `source`. unbind undoes everything in reverse: it clears the activity's
 * fields, detaches the five click listeners and then calls the base unbind. It may run only once
 * per binding.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class PersonalDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here means unbind has
   * already run.
   */
  private PersonalDataActivity target;

  /**
   * The five clickable views are kept here only so that unbind can remove their listeners. The
   * back, chat and more views have no field on the activity, so these are their only references.
   */
  private View likeImgView;

  private View callFlView;

  private View backImgView;

  private View chatImgView;

  private View moreImgView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // The decor view covers the whole window, so every id set by the activity's content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    // The base binding runs first, so its fields are set before any field below.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from `source` or the view is not of the
    // given class. The quoted text names the field in that error, so the layout must contain every
    // id bound here.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_name_tv, "field 'nameTv'", TextView.class);
    // The view with this id shows the age, so it must be a TextView or a subclass of it.
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_sex_img, "field 'ageTv'", TextView.class);
    target.ageAndPlaceTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_age_and_place_tv, "field 'ageAndPlaceTv'", TextView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_signature_tv, "field 'signatureTv'", TextView.class);
    target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_self_introduction_tv, "field 'selfIntroductionTv'", TextView.class);
    target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_dating_goals_tv, "field 'datingGoalsTv'", TextView.class);
    target.interestingSexTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_interesting_sex_tv, "field 'interestingSexTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_weight_tv, "field 'weightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_race_tv, "field 'raceTv'", TextView.class);
    target.hairColorTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_hair_color_tv, "field 'hairColorTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_education_tv, "field 'educationTv'", TextView.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_occupation_tv, "field 'occupationTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_marriage_tv, "field 'marriageTv'", TextView.class);
    target.lifestyleTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_lifestyle_tv, "field 'lifestyleTv'", TextView.class);
    target.assetsTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_net_assets_tv, "field 'assetsTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_annual_income_tv, "field 'incomeTv'", TextView.class);
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_children_tv, "field 'childrenTv'", TextView.class);
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_smoke_tv, "field 'smokeTv'", TextView.class);
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_drink_tv, "field 'drinkTv'", TextView.class);
    // The lookup and the cast are done in two steps because the same view is needed both as the
    // likeImg field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_like_img, "field 'likeImg' and method 'likeOnclick'");
    target.likeImg = Utils.castView(view, R.id.activity_personal_data_like_img, "field 'likeImg'", ImageView.class);
    likeImgView = view;
    // Butter Knife's DebouncingOnClickListener ignores repeat clicks that come before the first
    // one has finished being handled, so a fast double tap runs likeOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOnclick();
      }
    });
    target.seniorMemberTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_senior_member_tv, "field 'seniorMemberTv'", TextView.class);
    target.authenticationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_authentication_tv, "field 'authenticationTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_view_pager, "field 'viewPager'", ViewPager.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_point_ll, "field 'pointLl'", LinearLayout.class);
    // The call area is bound like the like image: as a FrameLayout field and as the trigger for
    // callOnclick.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_call_fl, "field 'callFl' and method 'callOnclick'");
    target.callFl = Utils.castView(view, R.id.activity_personal_data_call_fl, "field 'callFl'", FrameLayout.class);
    callFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callOnclick();
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_price_tv, "field 'priceTv'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    // This binding is for the method only, so nothing is assigned on the activity and backImgView
    // keeps the only reference.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_data_chat_img, "method 'chatOnclick'");
    chatImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatOnclick();
      }
    });
    // The more button's id is looked up in the same `source` as every other view here, so this
    // layout must contain it.
    view = Utils.findRequiredView(source, R.id.activity_message_more_img, "method 'moreOnclick'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing cleared views. Clearing
    // `this.target` before the field loop marks the binding as used even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so the views can be collected
    // along with the window.
    target.nameTv = null;
    target.ageTv = null;
    target.ageAndPlaceTv = null;
    target.signatureTv = null;
    target.selfIntroductionTv = null;
    target.datingGoalsTv = null;
    target.interestingSexTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.raceTv = null;
    target.hairColorTv = null;
    target.educationTv = null;
    target.occupationTv = null;
    target.marriageTv = null;
    target.lifestyleTv = null;
    target.assetsTv = null;
    target.incomeTv = null;
    target.childrenTv = null;
    target.smokeTv = null;
    target.drinkTv = null;
    target.likeImg = null;
    target.seniorMemberTv = null;
    target.authenticationTv = null;
    target.viewPager = null;
    target.pointLl = null;
    target.callFl = null;
    target.priceTv = null;
    target.ivSex = null;

    // Each listener is an anonymous class that captures the activity. Removing the listeners
    // breaks that link from the views back to the activity.
    likeImgView.setOnClickListener(null);
    likeImgView = null;
    callFlView.setOnClickListener(null);
    callFlView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    chatImgView.setOnClickListener(null);
    chatImgView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;

    // The base class is unbound last, which mirrors the constructor, where it was bound first.
    super.unbind();
  }
}
