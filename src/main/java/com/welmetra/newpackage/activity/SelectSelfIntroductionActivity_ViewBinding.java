/*
 * Connects SelectSelfIntroductionActivity's annotated fields and click methods to its layout, in
 * the form ButterKnife generates. The constructor looks up each required view by id and casts it
 * to the field's type. For the four clickable views it installs a debouncing listener that calls
 * the matching activity method, and keeps those views so unbind can clear them. It also resolves
 * the bound colours and strings; unbind nulls every view field before handing off to the base
 * binding.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SelectSelfIntroductionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectSelfIntroductionActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View expectRlView;
  private View netAssetsRlView;
  private View annualIncomeRlView;
  private View nextTvView;

  @UiThread
  public SelectSelfIntroductionActivity_ViewBinding(SelectSelfIntroductionActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSelfIntroductionActivity_ViewBinding(final SelectSelfIntroductionActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // fails when the view has another type. The description names both the field and the method
    // bound to that view.
    view = Utils.findRequiredView(source, R.id.activity_select_expect_rl, "field 'expectRl' and method 'expectOnclick'");
    target.expectRl = Utils.castView(view, R.id.activity_select_expect_rl, "field 'expectRl'", RelativeLayout.class);
    expectRlView = view;
    // DebouncingOnClickListener passes one click and ignores further clicks until the main thread
    // posts a reset, so a double tap does not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expectOnclick();
      }
    });
    target.expectTv = Utils.findRequiredViewAsType(source, R.id.activity_select_expect_tv, "field 'expectTv'", TextView.class);
    target.expectMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_expect_more_img, "field 'expectMoreImg'", ImageView.class);
    target.expectLl = Utils.findRequiredViewAsType(source, R.id.activity_select_expect_ll, "field 'expectLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_net_assets_rl, "field 'netAssetsRl' and method 'netAssetsOnclick'");
    target.netAssetsRl = Utils.castView(view, R.id.activity_select_net_assets_rl, "field 'netAssetsRl'", RelativeLayout.class);
    netAssetsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netAssetsOnclick();
      }
    });
    target.netAssetsTv = Utils.findRequiredViewAsType(source, R.id.activity_select_net_assets_tv, "field 'netAssetsTv'", TextView.class);
    target.netAssetsMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_net_assets_more_img, "field 'netAssetsMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_annual_income_rl, "field 'annualIncomeRl' and method 'annualIncomeOnclick'");
    target.annualIncomeRl = Utils.castView(view, R.id.activity_select_annual_income_rl, "field 'annualIncomeRl'", RelativeLayout.class);
    annualIncomeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annualIncomeOnclick();
      }
    });
    target.annualIncomeTv = Utils.findRequiredViewAsType(source, R.id.activity_select_annual_income_tv, "field 'annualIncomeTv'", TextView.class);
    target.annualIncomeMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_annual_income_more_img, "field 'annualIncomeMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_self_introduction_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_select_self_introduction_next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });

    // Colours are read through ContextCompat and strings through the context's resources, once at
    // bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_background);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.assetsStr = res.getString(R.string.net_assets);
    target.incomeStr = res.getString(R.string.annual_income);
  }

  @Override
  public void unbind() {
    SelectSelfIntroductionActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectRl = null;
    target.expectTv = null;
    target.expectMoreImg = null;
    target.expectLl = null;
    target.netAssetsRl = null;
    target.netAssetsTv = null;
    target.netAssetsMoreImg = null;
    target.annualIncomeRl = null;
    target.annualIncomeTv = null;
    target.annualIncomeMoreImg = null;
    target.nextTv = null;

    // Listeners are detached from the saved views rather than through target, whose fields are
    // already null.
    expectRlView.setOnClickListener(null);
    expectRlView = null;
    netAssetsRlView.setOnClickListener(null);
    netAssetsRlView = null;
    annualIncomeRlView.setOnClickListener(null);
    annualIncomeRlView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    // The base binding is unbound last.
    super.unbind();
  }
}
