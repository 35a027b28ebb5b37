/*
 * Connects a FavouriteFragment to its inflated view. The constructor finds each view by id and
 * stores it into the fragment's public fields, wires the three tab containers' clicks to the
 * fragment's click methods, and reads the two colours once from resources. unbind undoes this by
 * nulling the fields and detaching the listeners, and may run only once per instance.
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

public class FavouriteFragment_ViewBinding implements Unbinder {
    private FavouriteFragment target;

    /**
     * Kept only so that unbind can remove the click listeners set on these three views.
     */
    private View view2131296906;
    private View view2131296909;
    private View view2131296903;

    @UiThread
    public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
        this.target = target;

        View view;
        // The findRequiredView calls throw when the id is missing from the view tree or the view
        // has the wrong type. The quoted text names the field or method in that error.
        target.lookAtTv = Utils.findRequiredViewAsType(source, R.id.fragment_favourite_look_at_tv, "field 'lookAtTv'", TextView.class);
        target.lookAtView = Utils.findRequiredView(source, R.id.fragment_favourite_look_at_view, "field 'lookAtView'");
        target.payAttentionTv = Utils.findRequiredViewAsType(source, R.id.fragment_favourite_pay_attention_tv, "field 'payAttentionTv'", TextView.class);
        target.payAttentionView = Utils.findRequiredView(source, R.id.fragment_favourite_pay_attention_view, "field 'payAttentionView'");
        target.iCareTv = Utils.findRequiredViewAsType(source, R.id.fragment_favourite_i_care_tv, "field 'iCareTv'", TextView.class);
        target.iCareView = Utils.findRequiredView(source, R.id.fragment_favourite_i_care_view, "field 'iCareView'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_favourite_view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.fragment_favourite_look_at_rl, "method 'lookAtOnclick'");
        view2131296906 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so quick successive taps do
        // not each reach the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookAtOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_favourite_pay_attention_rl, "method 'payAttentionOnclick'");
        view2131296909 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payAttentionOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_favourite_i_care_rl, "method 'iCareOnclick'");
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iCareOnclick();
            }
        });

        Context context = source.getContext();
        // Colours are resolved with the source view's context at bind time. Later theme or
        // configuration changes are not reflected until the view is bound again.
        target.redColor = ContextCompat.getColor(context, R.color.color_D03D47);
        target.text3Color = ContextCompat.getColor(context, R.color.text_333333);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavouriteFragment target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lookAtTv = null;
        target.lookAtView = null;
        target.payAttentionTv = null;
        target.payAttentionView = null;
        target.iCareTv = null;
        target.iCareView = null;
        target.viewPager = null;

        view2131296906.setOnClickListener(null);
        view2131296906 = null;
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
    }
}
