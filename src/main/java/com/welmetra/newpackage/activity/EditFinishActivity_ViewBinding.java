/*
 * Butter Knife view binding for EditFinishActivity: binds the nickname text view and the circular
 * avatar image, and wires the skip view's debouncing click to skipOnclick. unbind clears those
 * references and the listener and then calls the base unbind.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.CircleImageView;

public class EditFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditFinishActivity target;

  private View view2131296347;

  /**
   * Binds against the window's decor view, so the ids must exist in the activity's content view.
   */
  @UiThread
  public EditFinishActivity_ViewBinding(EditFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFinishActivity_ViewBinding(final EditFinishActivity target, View source) {
    // BaseActivity's own bindings are set up first by the base class.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.activity_edit_finish_nick_tv, "field 'nickNameTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_edit_finish_head_img, "field 'headImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_edit_finish_skip_tv, "method 'skipOnclick'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    EditFinishActivity target = this.target;
    // Calling unbind a second time throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTv = null;
    target.headImg = null;

    // Dropping the listener stops the skip view from keeping a callback into the finished
    // activity.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;

    super.unbind();
  }
}
