/*
 * Binds the row views of VoiceListAdapter's holder to the holder's fields by id, and later clears
 * them again. The constructor looks up each required view in the inflated row and assigns it to
 * the matching holder field. unbind nulls the same fields and may run only once.
 */
package com.welmetra.newpackage.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class VoiceListAdapter$MyViewHodler_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. A non-null value marks the bindings as still active.
   */
  private VoiceListAdapter.MyViewHodler target;

  @UiThread
  public VoiceListAdapter$MyViewHodler_ViewBinding(VoiceListAdapter.MyViewHodler target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the row lacks the id or the
    // view has another type. The row layout and these ids must therefore stay in step.
    target.callImg = Utils.findRequiredViewAsType(source, R.id.adapter_voice_call_img, "field 'callImg'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.adapter_voice_head_img, "field 'headImg'", ImageView.class);
    target.voiceSecondTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_second_tv, "field 'voiceSecondTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_name_tv, "field 'nameTv'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.adapter_voice_sex_img, "field 'sexImg'", ImageView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_city_tv, "field 'cityTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_age_tv, "field 'ageTv'", TextView.class);
    target.careerTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_career_tv, "field 'careerTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_price_tv, "field 'priceTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.adapter_voice_description_tv, "field 'descriptionTv'", TextView.class);
    target.voiceLl = Utils.findRequiredViewAsType(source, R.id.adapter_voice_voice_ll, "field 'voiceLl'", LinearLayout.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.adapter_voice_more_img, "field 'moreImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.MyViewHodler target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callImg = null;
    target.headImg = null;
    target.voiceSecondTv = null;
    target.nameTv = null;
    target.sexImg = null;
    target.cityTv = null;
    target.ageTv = null;
    target.careerTv = null;
    target.priceTv = null;
    target.descriptionTv = null;
    target.voiceLl = null;
    target.moreImg = null;
  }
}
