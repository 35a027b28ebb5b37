/*
 * Wires an OpenWheatActivity to its layout. It looks up required views by resource id, stores them
 * in the activity's fields, attaches click handlers that forward to activity methods, and loads
 * drawables and strings into further fields. The constructor has to run on the UI thread before
 * the activity uses those fields. unbind later nulls the view fields, detaches the five click
 * listeners and then lets the superclass clear its own bindings. An instance can be unbound only
 * once, because a second call throws.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class OpenWheatActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null in unbind, which is how a
   * repeated unbind is detected.
   */
  private OpenWheatActivity target;

  /**
   * Each of these five view fields keeps one clicked view so unbind can remove its listener.
   */
  private View view7f0900e4;

  private View view7f0900e1;

  private View view7f0900da;

  private View view7f0900dd;

  private View view7f0900e0;

  @UiThread
  public OpenWheatActivity_ViewBinding(OpenWheatActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenWheatActivity_ViewBinding(final OpenWheatActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent under source or the view has
    // another type; the quoted field name goes into the error message.
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_record_tv, "field 'recordTv'", TextView.class);
    target.recordLl = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_record_ll, "field 'recordLl'", LinearLayout.class);
    // For a view that is both stored and clickable, the view is fetched once, cast for the field,
    // and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_voice_ll, "field 'voiceLl' and method 'voiceOnclick'");
    target.voiceLl = Utils.castView(view, R.id.activity_open_wheat_voice_ll, "field 'voiceLl'", LinearLayout.class);
    view7f0900e4 = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so one
    // burst of taps doesn't start voiceOnclick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.voiceOnclick();
      }
    });
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_voice_tv, "field 'voiceTv'", TextView.class);
    target.oneEdt = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_one_edt, "field 'oneEdt'", EditText.class);
    target.twoEdt = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_two_edt, "field 'twoEdt'", EditText.class);
    target.threeEdt = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_three_edt, "field 'threeEdt'", EditText.class);
    target.descriptionEdt = Utils.findRequiredViewAsType(source, R.id.activity_open_wheat_description_edt, "field 'descriptionEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_switch_img, "field 'switchImg' and method 'switchOnclick'");
    target.switchImg = Utils.castView(view, R.id.activity_open_wheat_switch_img, "field 'switchImg'", ImageView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchOnclick();
      }
    });
    // The back, protocol and sure views are only click targets, so no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_back_img, "method 'backOnclick'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_protocol_tv, "method 'openWheatProtocol'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openWheatProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_sure_tv, "method 'sureOnclick'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sureOnclick();
      }
    });

    // Drawables and strings are resolved through the source view's context rather than through the
    // activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.shapeDashDrawable = ContextCompat.getDrawable(context, R.drawable.shape_dash_gray_14dp);
    target.voiceDrawable = ContextCompat.getDrawable(context, R.drawable.ic_voice_voice);
    target.voicePlayDrawable = ContextCompat.getDrawable(context, R.drawable.ic_voice_voice_play);
    target.recordAndStorgePermissionStr = res.getString(R.string.record_and_storge_permission);
    target.finishTalkStr = res.getString(R.string.open_your_finger_and_finish_talking);
    target.holdTalkStr = res.getString(R.string.hold_to_talk);
  }

  @Override
  public void unbind() {
    OpenWheatActivity target = this.target;
    // Stops a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTv = null;
    target.recordLl = null;
    target.voiceLl = null;
    target.voiceTv = null;
    target.oneEdt = null;
    target.twoEdt = null;
    target.threeEdt = null;
    target.descriptionEdt = null;
    target.switchImg = null;

    // The anonymous listeners capture the activity, so removing them keeps a view that outlives
    // this binding from holding the activity.
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;

    // Runs after this class's own fields are cleared.
    super.unbind();
  }
}
