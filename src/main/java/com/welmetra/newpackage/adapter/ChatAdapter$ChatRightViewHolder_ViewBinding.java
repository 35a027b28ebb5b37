/*
 * Fills the time, message and avatar fields of ChatAdapter.ChatRightViewHolder by looking each
 * view up by id in the row; the quoted field name describes the view if it is missing or of the
 * wrong type. The constructor runs when the holder calls ButterKnife.bind, and unbind nulls the
 * same three fields.
 */
package com.welmetra.newpackage.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ChatAdapter$ChatRightViewHolder_ViewBinding implements Unbinder {
    private ChatAdapter.ChatRightViewHolder target;

    @UiThread
    public ChatAdapter$ChatRightViewHolder_ViewBinding(ChatAdapter.ChatRightViewHolder target, View source) {
        this.target = target;

        target.mTvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'mTvRightTime'", TextView.class);
        target.mTvMsgRight = Utils.findRequiredViewAsType(source, R.id.tv_msg_right, "field 'mTvMsgRight'", TextView.class);
        target.mImgHeadRight = Utils.findRequiredViewAsType(source, R.id.img_head_right, "field 'mImgHeadRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.ChatRightViewHolder target = this.target;
        // Clearing target on the first unbind makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRightTime = null;
        target.mTvMsgRight = null;
        target.mImgHeadRight = null;
    }
}
