/*
 * Connects a VoiceFragment to its inflated layout. The constructor looks up each required child of
 * the source view and stores it in the fragment's fields. It attaches click listeners that forward
 * taps to the fragment's handler methods, and it reads two colours from the source view's context.
 * unbind reverses this by nulling the fragment's view fields and detaching every listener. The
 * constructor must run first and unbind only once, since a second unbind throws.
 */
package com.welmetra.newpackage.fragment;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class VoiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private VoiceFragment target;

  /**
   * Each view that gets a click listener is also kept in its own field here, so unbind can still
   * detach the listener after it has nulled the fragment's fields.
   */
  private View view7f0902d2;

  private View view7f0902d0;

  private View view7f0902da;

  private View view7f0902dd;

  private View view7f0902e0;

  private View view7f0902e1;

  private View view7f0902df;

  private View view7f0902dc;

  /**
   * Every lookup is required: if an id is missing from the layout, or the view is not of the
   * requested type, Utils throws with the quoted description naming the field. A layout change
   * therefore fails at bind time instead of as a null later.
   */
  @UiThread
  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    // view is reused for each clickable child. Each one is found once, cast into the fragment's
    // field, saved for unbind, then given its listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_voice_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_voice_all_tv, "field 'allTv' and method 'allOnclick'");
    target.allTv = Utils.castView(view, R.id.fragment_voice_all_tv, "field 'allTv'", TextView.class);
    view7f0902d2 = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes it. The debouncing base class is meant to stop a quick repeated tap from running the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_active_tv, "field 'activeTv' and method 'activeOnclick'");
    target.activeTv = Utils.castView(view, R.id.fragment_voice_active_tv, "field 'activeTv'", TextView.class);
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_near_tv, "field 'nearTv' and method 'nearOnclick'");
    target.nearTv = Utils.castView(view, R.id.fragment_voice_near_tv, "field 'nearTv'", TextView.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nearOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_sex_img, "field 'sexImg' and method 'sexImgOnclick'");
    target.sexImg = Utils.castView(view, R.id.fragment_voice_sex_img, "field 'sexImg'", TextView.class);
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexImgOnclick();
      }
    });
    // sexLl has no handler, so it is only looked up and stored. The same holds for viewPager and
    // for the three plain views at the end.
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.fragment_voice_sex_ll, "field 'sexLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_voice_sex_not_tv, "field 'sexNotTv' and method 'sexNotOnclick'");
    target.sexNotTv = Utils.castView(view, R.id.fragment_voice_sex_not_tv, "field 'sexNotTv'", TextView.class);
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexNotOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_sex_woman_tv, "field 'sexWomanTv' and method 'sexWomanOnclick'");
    target.sexWomanTv = Utils.castView(view, R.id.fragment_voice_sex_woman_tv, "field 'sexWomanTv'", TextView.class);
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexWomanOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_sex_man_tv, "field 'sexManTv' and method 'sexManOnclick'");
    target.sexManTv = Utils.castView(view, R.id.fragment_voice_sex_man_tv, "field 'sexManTv'", TextView.class);
    view7f0902df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexManOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_voice_open_wheat_tv, "field 'openWheatTv' and method 'openWheatOnclick'");
    target.openWheatTv = Utils.castView(view, R.id.fragment_voice_open_wheat_tv, "field 'openWheatTv'", TextView.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWheatOnclick();
      }
    });
    // These three fields are plain View, so only presence is checked, with no type cast.
    target.fragmentVoiceAllView = Utils.findRequiredView(source, R.id.fragment_voice_all_view, "field 'fragmentVoiceAllView'");
    target.fragmentVoiceActiveView = Utils.findRequiredView(source, R.id.fragment_voice_avtive_view, "field 'fragmentVoiceActiveView'");
    target.fragmentVoiceNearView = Utils.findRequiredView(source, R.id.fragment_voice_near_view, "field 'fragmentVoiceNearView'");
    // Colours are resolved once through the source's context, and ContextCompat picks the getColor
    // call suited to the platform version. These ints stay on the fragment after unbind, because
    // unbind clears only view fields.
    Context context = source.getContext();
    target.orangeColor = ContextCompat.getColor(context, R.color.color_orange);
    target.grayColor = ContextCompat.getColor(context, R.color.text_333333);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared before the fields are nulled. A second
    // call then finds null and throws.
    VoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed layout. Any fragment
    // code that runs after unbind must allow for null here.
    target.viewPager = null;
    target.allTv = null;
    target.activeTv = null;
    target.nearTv = null;
    target.sexImg = null;
    target.sexLl = null;
    target.sexNotTv = null;
    target.sexWomanTv = null;
    target.sexManTv = null;
    target.openWheatTv = null;
    target.fragmentVoiceAllView = null;
    target.fragmentVoiceActiveView = null;
    target.fragmentVoiceNearView = null;

    // Each listener is removed before its saved view is dropped, because each listener captures
    // target. Without this, a view still referenced elsewhere would keep the fragment alive and
    // could call its handlers after unbind.
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
  }
}
