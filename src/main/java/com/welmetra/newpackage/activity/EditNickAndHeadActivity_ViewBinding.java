/*
 * Butter Knife view binding for EditNickAndHeadActivity: binds the nickname editor, avatar image
 * and next button, and wires debouncing clicks on the avatar, next button and back image to the
 * activity's handlers. unbind clears the fields and listeners and then calls the base unbind.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class EditNickAndHeadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditNickAndHeadActivity target;

  private View view2131296349;

  private View view2131296350;

  private View view2131296348;

  @UiThread
  public EditNickAndHeadActivity_ViewBinding(EditNickAndHeadActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickAndHeadActivity_ViewBinding(final EditNickAndHeadActivity target, View source) {
    // BaseActivity's fields are bound first by the base binding.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.nickEdt = Utils.findRequiredViewAsType(source, R.id.activity_edit_nick_and_head_nick_edt, "field 'nickEdt'", EditText.class);
    // The avatar view is found once and then used both as the headImg field and as the headOnclick
    // click target.
    view = Utils.findRequiredView(source, R.id.activity_edit_nick_and_head_head_img, "field 'headImg' and method 'headOnclick'");
    // castView checks that the found view is an ImageView, so a layout change to another view type
    // fails here.
    target.headImg = Utils.castView(view, R.id.activity_edit_nick_and_head_head_img, "field 'headImg'", ImageView.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headOnclick();
      }
    });
    // The next view is bound the same way, as the nextTv Button and as the nextOnclick target.
    view = Utils.findRequiredView(source, R.id.activity_edit_nick_and_head_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_edit_nick_and_head_next_tv, "field 'nextTv'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_nick_and_head_back_img, "method 'backOnclick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    EditNickAndHeadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickEdt = null;
    target.headImg = null;
    target.nextTv = null;

    // Each stored view has its listener removed before the reference is dropped, so none still
    // calls into the activity.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
