/*
 * Wires a NearFragment to the views of its layout. The constructor looks up each required view in
 * source, stores typed references in the fragment's fields, attaches click listeners that call the
 * fragment's handlers, and loads four drawables from the source view's context. The four clicked
 * views are also kept in fields of this object so unbind can detach their listeners later. unbind
 * must run once, after which the fragment's view fields are null, and a second call throws.
 */
package com.welmetra.newpackage.fragment;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class NearFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NearFragment target;

  private View improveDataView;

  private View likeView;

  private View cancelView;

  private View chatView;

  @UiThread
  public NearFragment_ViewBinding(final NearFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the error raised when this id is
    // missing from source, so a layout without it fails at bind time rather than on the first
    // click.
    view = Utils.findRequiredView(source, R.id.fragment_near_improve_personal_data_rl, "field 'improveDataRl' and method 'improvePersonalDataOnclick'");
    target.improveDataRl = Utils.castView(view, R.id.fragment_near_improve_personal_data_rl, "field 'improveDataRl'", RelativeLayout.class);
    improveDataView = view;
    // The debouncing listener filters rapid repeat taps before improvePersonalDataOnclick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.improvePersonalDataOnclick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_near_progressbar, "field 'progressBar'", ProgressBar.class);
    target.loginLogoImg = Utils.findRequiredViewAsType(source, R.id.fragment_near_login_logo, "field 'loginLogoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.adapter_card_list_like_img, "field 'likeButtonImg' and method 'likeOnclick'");
    target.likeButtonImg = Utils.castView(view, R.id.adapter_card_list_like_img, "field 'likeButtonImg'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeOnclick();
      }
    });
    // The cancel and chat views only get listeners and are kept here; the fragment has no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.adapter_card_list_cancel_img, "method 'cancelOnclick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_card_list_chat_img, "method 'chatOnclick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatOnclick();
      }
    });

    // Drawables are resolved from the source view's context, and unbind leaves these four fields
    // set.
    Context context = source.getContext();
    target.homeLikeDrawable = ContextCompat.getDrawable(context, R.drawable.home_like_gray);
    target.homeLikeRedDrawable = ContextCompat.getDrawable(context, R.drawable.home_like_red);
    target.bigLikeDrawable = ContextCompat.getDrawable(context, R.drawable.home_like_red);
    target.unlikeDrawable = ContextCompat.getDrawable(context, R.drawable.home_cancel);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.improveDataRl = null;
    target.progressBar = null;
    target.loginLogoImg = null;
    target.likeButtonImg = null;

    // Listeners are detached so the views no longer call into the fragment once the bindings are
    // cleared.
    improveDataView.setOnClickListener(null);
    improveDataView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
