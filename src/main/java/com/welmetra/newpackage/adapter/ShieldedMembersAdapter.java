/*
 * Shows blocked users in a RecyclerView, one row per UserBean.User with avatar, nickname, age and
 * city, signature, and an unblock button. refreshList swaps in a new list and redraws. Each button
 * press asks RongIMClient to remove the user from its blacklist; on success that user is dropped
 * from the list. When the list becomes empty, the adapter calls refreshBlackList on the host,
 * casting the context to ShieldedMembersActivity.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.ShieldedMembersActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.ToastUtil;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 显示屏蔽成员adapter
 *
 * @ClassName: ShieldedMembersAdapter
 */
public class ShieldedMembersAdapter extends RecyclerView.Adapter<ShieldedMembersAdapter.MyViewHodler> {
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Held by reference after refreshList, so the caller's list is the one that shrinks on
	 * unblock.
	 */
	private List<UserBean.User> mList = new ArrayList<>();

	public ShieldedMembersAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Notifies at once, so every row is rebound from the new list; a null list makes getItemCount
	 * throw.
	 */
	public void refreshList(List<UserBean.User> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, since RecyclerView adds the view itself.
		View view = layoutInflater.inflate(R.layout.adapter_shielded_members, parent, false);
		return new MyViewHodler(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHodler hodler, final int position) {
		if (TextUtil.isValidate(mList.get(position).nickname)) {
			hodler.nameTv.setText(mList.get(position).nickname);
		} else {
			hodler.nameTv.setText("");
		}

		// Age is computed from the birthday by TimeRender.getAge. With both age and city the text
		// is age·city, e.g. age 30 and city name C give "30·C". Otherwise it shows whichever of
		// the two exists, or is empty.
		if (TextUtil.isValidate(mList.get(position).birthday)
				&& mList.get(position).region != null && mList.get(position).region.city != null
				&& mList.get(position).region.city.name != null) {
			hodler.ageAndPlaceTv.setText(TimeRender.getAge(mList.get(position).birthday) + "·" + mList.get(position).region.city.name);
		} else if (TextUtil.isValidate(mList.get(position).birthday)) {
			hodler.ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(mList.get(position).birthday)));
		} else if (mList.get(position).region != null && mList.get(position).region.city != null
				&& mList.get(position).region.city.name != null) {
			hodler.ageAndPlaceTv.setText(mList.get(position).region.city.name);
		} else {
			hodler.ageAndPlaceTv.setText("");
		}

		if (TextUtil.isValidate(mList.get(position).signature)) {
			hodler.signatureTv.setText(mList.get(position).signature);
		} else {
			hodler.signatureTv.setText("");
		}

		if (TextUtil.isValidate(mList.get(position).avatar)) {
			GlideUtils.disPlayCircleImage(mContext.getApplicationContext(), mList.get(position).avatar, hodler.headImg);
		} else {
			hodler.headImg.setImageDrawable(mContext.getApplicationContext().getResources().getDrawable(R.drawable.default_img));
		}

		/**
		 * 取消屏蔽的监听
		 */
		// The member is taken at bind time and removed as such, so replies that come after other
		// removals still take out the member whose row was tapped (and a second one, nothing).
		final UserBean.User member = mList.get(position);
		hodler.cancellationOfShieldingTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RongIMClient.getInstance().removeFromBlacklist(member.id, new RongIMClient.OperationCallback() {
					@Override
					public void onSuccess() {
						mList.remove(member);
						notifyDataSetChanged();
						// Only the removal that empties the list calls back into the activity, and
						// the cast there requires the context to be a ShieldedMembersActivity.
						if (mList.size() == 0) {
							((ShieldedMembersActivity) mContext).refreshBlackList();
						}
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						// On failure the member stays in the list and a short toast reports it.
						ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.cancellation_of_shielding_fail), Toast.LENGTH_SHORT);
					}
				});
			}
		});
	}

	@Override
	public int getItemCount() {
		// Returns the list size, which is 0 for an empty list.
		if (mList.size() > 0) {
			return mList.size();
		} else {
			return 0;
		}

	}

	class MyViewHodler extends RecyclerView.ViewHolder {
		private ImageView headImg;			// 头像
		private TextView nameTv;			// 昵称
		private TextView ageAndPlaceTv;		// 年龄和城市
		private TextView signatureTv;		// 签名
		private TextView cancellationOfShieldingTv;

		public MyViewHodler(View itemView) {
			super(itemView);
			headImg = (ImageView) itemView.findViewById(R.id.adapter_shielded_members_head_img);
			nameTv = (TextView) itemView.findViewById(R.id.adapter_shielded_members_name_tv);
			ageAndPlaceTv = (TextView) itemView.findViewById(R.id.adapter_shielded_members_age_and_place_tv);
			signatureTv = (TextView) itemView.findViewById(R.id.adapter_shielded_members_signature_tv);
			cancellationOfShieldingTv = (TextView) itemView.findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv);
		}
	}
}
