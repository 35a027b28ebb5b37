/*
 * Butter Knife binding for UpdateVipActivity: the constructor looks up the three required views,
 * wires the back image to backOnclick through a debouncing listener, and loads the bound string
 * arrays and strings from resources. unbind clears the view fields and the listener, and may run
 * only once.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class UpdateVipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateVipActivity target;

  private View view7f0901b7;

  @UiThread
  public UpdateVipActivity_ViewBinding(UpdateVipActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateVipActivity_ViewBinding(final UpdateVipActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of another type, so the layout must
    // contain all three views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_view_pager, "field 'viewPager'", ViewPager.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_point_ll, "field 'pointLl'", LinearLayout.class);
    target.payLl = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_pay_ll, "field 'payLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_update_vip_back_img, "method 'backOnclick'");
    // Kept so unbind can remove the listener from the same view.
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });

    // The strings and arrays are plain values; unbind leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.vipTitle = res.getStringArray(R.array.vip_title);
    target.vipBottom = res.getStringArray(R.array.vip_bottom);
    target.paySuccessStr = res.getString(R.string.pay_success);
    target.payConfirmStr = res.getString(R.string.pay_confirm);
    target.payFailStr = res.getString(R.string.pay_fail);
    target.getPayInfoErrorStr = res.getString(R.string.get_pay_info_error);
  }

  @Override
  public void unbind() {
    UpdateVipActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pointLl = null;
    target.payLl = null;

    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;

    super.unbind();
  }
}
