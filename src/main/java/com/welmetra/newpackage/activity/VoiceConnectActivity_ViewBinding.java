/*
 * Connects VoiceConnectActivity's annotated fields and click methods to its layout. The
 * constructor looks up each view by id, stores the typed views in the activity, installs click
 * listeners that call the activity's handlers, and loads the two ring drawables and the permission
 * string. unbind later detaches the views and listeners and can run only once.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class VoiceConnectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private VoiceConnectActivity target;

  /**
   * Kept only so unbind can remove the click listeners; ringImgClick is the same view as
   * target.ringImg.
   */
  private View ringImgClick;
  private View hangupImgClick;
  private View receiverImgClick;
  private View backTvClick;

  @UiThread
  public VoiceConnectActivity_ViewBinding(VoiceConnectActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceConnectActivity_ViewBinding(final VoiceConnectActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, so a layout change fails at bind
    // time rather than later.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_voice_connect_head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_voice_connect_name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.activity_voice_connect_price_tv, "field 'priceTv'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, R.id.activity_voice_connect_receiver_ll, "field 'receiverLl'", LinearLayout.class);
    target.connectStateTv = Utils.findRequiredViewAsType(source, R.id.activity_voice_connect_state_tv, "field 'connectStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_voice_connect_ring_img, "field 'ringImg' and method 'ringOnclick'");
    target.ringImg = Utils.castView(view, R.id.activity_voice_connect_ring_img, "field 'ringImg'", ImageView.class);
    ringImgClick = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not toggle the ring twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ringOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_connect_hangup_img, "method 'hangupOnclick'");
    hangupImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangupOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_connect_receiver_img, "method 'receiverOnclick'");
    receiverImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiverOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_connect_back_tv, "method 'backOnclick'");
    backTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ringOnclick compares against these exact instances, which are separate objects from any
    // drawable the layout gives ringImg.
    target.ringOpenDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ring_open);
    target.ringCloseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ring_close);
    target.recordPermissionStr = res.getString(R.string.record_permission);
  }

  @Override
  public void unbind() {
    VoiceConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.priceTv = null;
    target.receiverLl = null;
    target.connectStateTv = null;
    target.ringImg = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity; the drawable and string fields stay set.
    ringImgClick.setOnClickListener(null);
    ringImgClick = null;
    hangupImgClick.setOnClickListener(null);
    hangupImgClick = null;
    receiverImgClick.setOnClickListener(null);
    receiverImgClick = null;
    backTvClick.setOnClickListener(null);
    backTvClick = null;

    super.unbind();
  }
}
