/*
 * Wires UpgradeMemberHintsActivity. The talk-later view is both stored in the talkLaterTv field
 * and given a click listener, while the close and upgrade views only get listeners, which call
 * closeOnclick and upgradeVipOnclick. All three listeners are debounced. Each view with a listener
 * is kept so unbind can detach it; unbind also nulls talkLaterTv and the target and may run only
 * once.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds the "talk later" text and the three click handlers of UpgradeMemberHintsActivity.
 */
public class UpgradeMemberHintsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpgradeMemberHintsActivity target;

  private View talkLaterView;
  private View closeView;
  private View upgradeView;

  @UiThread
  public UpgradeMemberHintsActivity_ViewBinding(UpgradeMemberHintsActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeMemberHintsActivity_ViewBinding(final UpgradeMemberHintsActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Found once as a plain View and then cast, so one lookup serves both the field and the click
    // handler. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_talk_later_tv, "field 'talkLaterTv' and method 'talkLaterOnclick'");
    target.talkLaterTv = Utils.castView(view, R.id.activity_upgrade_member_hints_talk_later_tv, "field 'talkLaterTv'", TextView.class);
    talkLaterView = view;
    // Debounced, so a second click that arrives before the main thread re-enables clicks is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkLaterOnclick();
      }
    });
    // view is reused for each lookup, and the saved fields keep each view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_close_img, "method 'closeOnclick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_upgrade_tv, "method 'upgradeVipOnclick'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradeVipOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeMemberHintsActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.talkLaterTv = null;

    talkLaterView.setOnClickListener(null);
    talkLaterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;

    super.unbind();
  }
}
