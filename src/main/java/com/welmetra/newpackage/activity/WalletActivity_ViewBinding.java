/*
 * Connects a WalletActivity to its layout. The constructor looks up the pager and tab strip, wires
 * the back image to backOnclick and copies two string resources. unbind releases the view fields
 * and the click listener, and calling it a second time throws.
 */
package com.welmetra.newpackage.activity;

import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jackyang.codetools.PagerSlidingTabStrip;
import com.welmetra.newpackage.R;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletActivity target;

  private View backView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // With no explicit source view, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or its
    // view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_wallet_view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.activity_wallet_pager_title, "field 'pagerTitle'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.activity_open_wheat_back_img, "method 'backOnclick'");
    backView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls backOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnclick();
      }
    });

    Resources res = source.getContext().getResources();
    target.cashStr = res.getString(R.string.cash);
    target.maskCurrencyStr = res.getString(R.string.mask_currency);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views and the listener are released; the two string fields keep their values.
    target.viewPager = null;
    target.pagerTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
