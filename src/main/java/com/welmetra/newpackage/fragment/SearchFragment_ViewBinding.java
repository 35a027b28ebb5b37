/*
 * Connects SearchFragment's fields and click handlers to its inflated layout. The constructor
 * assigns the three tab labels, their three indicator views and the ViewPager by id. For each of
 * the three tab containers and the filter image, it then stores the view and sets a debouncing
 * listener that calls touchMeOnclick, onLineOnclick, newEntryOnclick or searchScreenOnclick.
 * Finally it resolves the red and dark text colors. unbind sets the seven view fields to null,
 * detaches the four listeners and drops the stored views.
 */
package com.welmetra.newpackage.fragment;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View view7f0902cb;

  private View view7f0902c5;

  private View view7f0902c2;

  private View view7f0902c8;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, the lookup throws with the field named in the message,
    // so a renamed id shows up at bind time rather than later as a null field.
    target.touchMeTv = Utils.findRequiredViewAsType(source, R.id.fragment_search_touch_me_tv, "field 'touchMeTv'", TextView.class);
    target.touchMeView = Utils.findRequiredView(source, R.id.fragment_search_touch_me_view, "field 'touchMeView'");
    target.onLineTv = Utils.findRequiredViewAsType(source, R.id.fragment_search_on_line_tv, "field 'onLineTv'", TextView.class);
    target.onLineView = Utils.findRequiredView(source, R.id.fragment_search_on_line_view, "field 'onLineView'");
    target.newEntryTv = Utils.findRequiredViewAsType(source, R.id.fragment_search_new_entry_tv, "field 'newEntryTv'", TextView.class);
    target.newEntryView = Utils.findRequiredView(source, R.id.fragment_search_new_entry_view, "field 'newEntryView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_search_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_search_touch_me_rl, "method 'touchMeOnclick'");
    view7f0902cb = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchMeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_on_line_rl, "method 'onLineOnclick'");
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_new_entry_rl, "method 'newEntryOnclick'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEntryOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_screen_img, "method 'searchScreenOnclick'");
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchScreenOnclick();
      }
    });

    Context context = source.getContext();
    // ContextCompat.getColor resolves both colors against the source view's context and theme on
    // every API level.
    target.redColor = ContextCompat.getColor(context, R.color.color_D03D47);
    target.text3Color = ContextCompat.getColor(context, R.color.text_333333);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Fails on a second call because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchMeTv = null;
    target.touchMeView = null;
    target.onLineTv = null;
    target.onLineView = null;
    target.newEntryTv = null;
    target.newEntryView = null;
    target.viewPager = null;

    // Listeners are removed so that the views no longer reach the fragment through the anonymous
    // listener classes.
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
  }
}
