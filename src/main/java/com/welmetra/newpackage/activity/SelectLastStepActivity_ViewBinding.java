/*
 * Connects SelectLastStepActivity to its layout. It looks up each view by id inside a root view
 * and stores it in the matching activity field, and it routes clicks on the confirm button to
 * sureOnclick through a debouncing listener. It also loads four strings from resources into the
 * activity. unbind reverses this: it clears the view fields and the click listener once and
 * rejects any second call.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SelectLastStepActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private SelectLastStepActivity target;

  /**
   * Kept so that unbind can detach the click listener, because target.sureTv is nulled before that
   * happens.
   */
  private View sureTvView;

  @UiThread
  public SelectLastStepActivity_ViewBinding(SelectLastStepActivity target) {
    // Binding against the window's decor view means the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLastStepActivity_ViewBinding(final SelectLastStepActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so layout and field types must stay in step.
    target.personalitySignatureEdt = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_personality_signature_edt, "field 'personalitySignatureEdt'", EditText.class);
    target.selfIntroductionEdt = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_edt, "field 'selfIntroductionEdt'", EditText.class);
    target.datingGoalsEdt = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_edt, "field 'datingGoalsEdt'", EditText.class);
    View view;
    // One lookup serves both the sureTv field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.activity_select_last_step_sure_tv, "field 'sureTv' and method 'sureOnclick'");
    target.sureTv = Utils.castView(view, R.id.activity_select_last_step_sure_tv, "field 'sureTv'", Button.class);
    sureTvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two update
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureOnclick();
      }
    });
    target.selfIntroductionLl = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_ll, "field 'selfIntroductionLl'", LinearLayout.class);
    target.selfIntroductionHintTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_hint_tv, "field 'selfIntroductionHintTv'", TextView.class);
    target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_tv, "field 'selfIntroductionTv'", TextView.class);
    target.datingGoalsLl = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_ll, "field 'datingGoalsLl'", LinearLayout.class);
    target.datingGoalsHintTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_hint_tv, "field 'datingGoalsHintTv'", TextView.class);
    target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_tv, "field 'datingGoalsTv'", TextView.class);
    target.introductionNumTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_num_tv, "field 'introductionNumTv'", TextView.class);
    target.goalsNumTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_num_tv, "field 'goalsNumTv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings come from the source view's context resources and are set once here; unbind does
    // not clear them.
    target.wordsStr = res.getString(R.string.number_of_words);
    target.selfIntroductionStr = res.getString(R.string.self_introduction);
    target.datingGoalsStr = res.getString(R.string.dating_goals);
    target.soShortStr = res.getString(R.string.edt_so_short_hint);
  }

  @Override
  public void unbind() {
    SelectLastStepActivity target = this.target;
    // A second unbind call throws instead of silently clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalitySignatureEdt = null;
    target.selfIntroductionEdt = null;
    target.datingGoalsEdt = null;
    target.sureTv = null;
    target.selfIntroductionLl = null;
    target.selfIntroductionHintTv = null;
    target.selfIntroductionTv = null;
    target.datingGoalsLl = null;
    target.datingGoalsHintTv = null;
    target.datingGoalsTv = null;
    target.introductionNumTv = null;
    target.goalsNumTv = null;

    // The listener is detached before the field is cleared, so the button no longer calls into the
    // released activity.
    sureTvView.setOnClickListener(null);
    sureTvView = null;

    super.unbind();
  }
}
