/*
 * Binds SearchListBean entries to the rows of an AdapterView. Each row is inflated from one layout
 * that holds two alternative blocks: a member block and an ordinary block, chosen per entry by
 * is_recommend_vip. addList and addHeadList change the backing list, and getCount and getItem read
 * it. getView fills the chosen block's views from the entry at that position, caching the
 * looked-up views in a Holder kept as the row's tag. Tapping a row opens PersonalDataActivity with
 * the entry's id. Neither list method notifies the adapter, so a change shows only once the owner
 * calls notifyDataSetChanged.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.bean.SearchListBean;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索列表的adapter
 *
 * @ClassName: SearchListAdapter
 */
public class SearchListAdapter extends BaseAdapter {
	/**
	 * Used for resource strings and drawables, and to start PersonalDataActivity from row clicks.
	 */
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Backing list; it starts empty and may be replaced by the caller's own list in addList, after
	 * which appends go into that caller-owned list.
	 */
	private List<SearchListBean> list = new ArrayList<>();

	public SearchListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Function: 尾部添加，或替换整个列表
	 *
	 */
	public void addList(List<SearchListBean> list, boolean isAddBottom) {
		// With isAddBottom the new entries are copied after the current ones. Otherwise the given
		// list object itself becomes the backing list, so later edits by the caller are seen here
		// and later appends land in it. A null argument throws from addAll in the first case and
		// makes getCount throw in the second.
		if (isAddBottom) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
	}

	/**
	 * Function: 头部添加
	 *
	 */
	public void addHeadList(List<SearchListBean> list) {
		// Inserts the entries before all current ones, so each earlier position shifts by the
		// added count; e.g. 3 entries added in front of 5 move the old first entry from position 0
		// to 3.
		this.list.addAll(0, list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so it is not stable across addHeadList or a replacing addList.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		// A recycled row keeps its Holder in the tag, so findViewById runs only once per inflated
		// row. Every field of the shown block is set again on each bind, so nothing from the row's
		// previous entry stays visible.
		if (convertView == null) {
			holder = new Holder();
			// Inflated with a null parent, so the layout root's layout_ attributes have no parent
			// to be applied against.
			view = inflater.inflate(R.layout.adapter_search_list, null);
			initView(view, holder);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) convertView.getTag();
		}

		// Selects the member block when is_recommend_vip is non-null and not "0"; e.g. "1" or "2"
		// pick it, while null or "0" pick the ordinary block. is_vip and is_online below follow
		// the same null-or-"0"-means-off rule.
		if (list.get(position).is_recommend_vip != null && !list.get(position).is_recommend_vip.equals("0")) {
			holder.memberLl.setVisibility(View.VISIBLE);
			holder.ordinaryLl.setVisibility(View.GONE);

			if (list.get(position).is_vip != null && !list.get(position).is_vip.equals("0")) {
				holder.seniorMemberTv.setVisibility(View.VISIBLE);
			} else {
				holder.seniorMemberTv.setVisibility(View.GONE);
			}

			// Only the exact value "1" shows the tag; when hidden, the text is still set to the
			// unauthorized string.
			if (TextUtil.isValidate(list.get(position).authentication) && list.get(position).authentication.equals("1")) {
				holder.authenticationTv.setText(context.getResources().getString(R.string.authenticated));
				holder.authenticationTv.setVisibility(View.VISIBLE);
			} else {
				holder.authenticationTv.setText(context.getResources().getString(R.string.unauthorized));
				holder.authenticationTv.setVisibility(View.GONE);
			}

			if (TextUtil.isValidate(list.get(position).nickname)) {
				holder.nameTv.setText(list.get(position).nickname);
			} else {
				holder.nameTv.setText("");
			}

			// A height of "0" is treated like a missing one and shows the secrecy string instead
			// of a converted height.
			if (TextUtil.isValidate(list.get(position).height) && !"0".equals(list.get(position).height)) {
				holder.heightTv.setText(TextUtil.getHeightByValue(list.get(position).height));
			} else {
				holder.heightTv.setText(context.getString(R.string.secrecy));
			}

			//设置城市参数
			try {
				// A null region or city throws here and leaves the city empty.
				holder.cityTV.setText(list.get(position).region.city.name);
			} catch (NullPointerException e) {
				e.printStackTrace();
				holder.cityTV.setText("");
			}

			// For real users only the age is shown; the first two branches set the same text, and
			// without an age it is empty, with or without a city.
			if (list.get(position).is_real_user != null && list.get(position).is_real_user.equals("1")) {
				if (TextUtil.isValidate(list.get(position).age)
						&& list.get(position).region != null
						&& list.get(position).region.city != null
						&& list.get(position).region.city.name != null) {
					holder.ageAndPlaceTv.setText(list.get(position).age);
				} else if (TextUtil.isValidate(list.get(position).age)) {
					holder.ageAndPlaceTv.setText(list.get(position).age);
				} else {
					holder.ageAndPlaceTv.setText("");
				}
			} else  {
				// For entries that are not real users, a non-empty static BaseActivity.city
				// replaces the region city set above. When it ends with the city_name string,
				// exactly one character is cut from its end, whatever that string's length.
				if (TextUtil.isValidate(BaseActivity.city)) {
					if (TextUtil.isValidate(list.get(position).age)) {
						if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {
							holder.ageAndPlaceTv.setText(list.get(position).age);
							holder.cityTV.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
						} else {
							holder.ageAndPlaceTv.setText(list.get(position).age);
							holder.cityTV.setText(BaseActivity.city);
						}
					} else {
						// With no valid age the age text is emptied.
						holder.ageAndPlaceTv.setText("");
						if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {
							holder.cityTV.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
						} else {
							holder.cityTV.setText(BaseActivity.city);
						}
					}
				} else {
					// With no BaseActivity.city, the city taken from the entry's region above is
					// kept.
					if (TextUtil.isValidate(list.get(position).age)) {
						holder.ageAndPlaceTv.setText(list.get(position).age);
					} else {
						holder.ageAndPlaceTv.setText("");
					}
				}
			}

			if (TextUtil.isValidate(list.get(position).signature)) {
				holder.signatureTv.setText(list.get(position).signature);
			} else {
				holder.signatureTv.setText("");
			}

			// Without an avatar the default drawable is set explicitly, which also replaces any
			// image a recycled row was showing.
			if (TextUtil.isValidate(list.get(position).avatar)) {
				GlideUtils.disPlayImage(context.getApplicationContext(), list.get(position).avatar, holder.headImg);
			} else {
				holder.headImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
			}

			if (list.get(position).is_online != null && !list.get(position).is_online.equals("0")) {
				holder.onlineView.setVisibility(View.VISIBLE);
			} else {
				holder.onlineView.setVisibility(View.GONE);
			}

			// active_at is turned into display text by TimeRender; an empty value clears the text.
			if (TextUtil.isValidate(list.get(position).active_at)) {
				holder.distanceTv.setText(TimeRender.getTimeFormatText(list.get(position).active_at));
			} else {
				holder.distanceTv.setText("");
			}
		} else {
			// The ordinary block mirrors the member block field by field, using the ordinary views
			// and searchCityTv for the city, so a change to what a row shows has to be made in
			// both branches.
			holder.memberLl.setVisibility(View.GONE);
			holder.ordinaryLl.setVisibility(View.VISIBLE);

			if (list.get(position).is_vip != null && !list.get(position).is_vip.equals("0")) {
				holder.ordinarySeniorMemberTv.setVisibility(View.VISIBLE);
			} else {
				holder.ordinarySeniorMemberTv.setVisibility(View.GONE);
			}

			if (TextUtil.isValidate(list.get(position).authentication) && list.get(position).authentication.equals("1")) {
				holder.ordinaryAuthenticationTv.setText(context.getResources().getString(R.string.authenticated));
				holder.ordinaryAuthenticationTv.setVisibility(View.VISIBLE);
			} else {
				holder.ordinaryAuthenticationTv.setText(context.getResources().getString(R.string.unauthorized));
				holder.ordinaryAuthenticationTv.setVisibility(View.GONE);
			}

			if (TextUtil.isValidate(list.get(position).nickname)) {
				holder.ordinaryNameTv.setText(list.get(position).nickname);
			} else {
				holder.ordinaryNameTv.setText("");
			}

			if (TextUtil.isValidate(list.get(position).height) && !"0".equals(list.get(position).height)) {
				holder.ordinaryHeightTv.setText(TextUtil.getHeightByValue(list.get(position).height));
			} else {
				holder.ordinaryHeightTv.setText(context.getString(R.string.secrecy));
			}

			try {
				// Same NullPointerException as the member branch; searchCityTv is left empty.
				holder.searchCityTv.setText(list.get(position).region.city.name);
			} catch (NullPointerException e) {
				e.printStackTrace();
				holder.searchCityTv.setText("");
			}

			if (list.get(position).is_real_user != null && list.get(position).is_real_user.equals("1")) {
				if (TextUtil.isValidate(list.get(position).age)
						&& list.get(position).region != null
						&& list.get(position).region.city != null
						&& list.get(position).region.city.name != null) {
					holder.ordinaryAgeAndPlaceTv.setText(list.get(position).age);
				} else if (TextUtil.isValidate(list.get(position).age)) {
					holder.ordinaryAgeAndPlaceTv.setText(list.get(position).age);
				} else {
					holder.ordinaryAgeAndPlaceTv.setText("");
				}
			} else {
				// Same BaseActivity.city override as in the member branch, here writing to
				// searchCityTv.
				if (TextUtil.isValidate(BaseActivity.city)) {
					if (TextUtil.isValidate(list.get(position).age)) {
						if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {
							holder.ordinaryAgeAndPlaceTv.setText(list.get(position).age);
							holder.searchCityTv.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
						} else {
							holder.ordinaryAgeAndPlaceTv.setText(list.get(position).age);
							holder.searchCityTv.setText(BaseActivity.city);
						}
					} else {
						holder.ordinaryAgeAndPlaceTv.setText("");
						if (BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))) {
							holder.searchCityTv.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
						} else {
							holder.searchCityTv.setText(BaseActivity.city);
						}
					}
				} else {
					if (TextUtil.isValidate(list.get(position).age)) {
						holder.ordinaryAgeAndPlaceTv.setText(list.get(position).age);
					} else {
						holder.ordinaryAgeAndPlaceTv.setText("");
					}
				}
			}

			if (TextUtil.isValidate(list.get(position).signature)) {
				holder.ordinarySignatureTv.setText(list.get(position).signature);
			} else {
				holder.ordinarySignatureTv.setText("");
			}

			if (TextUtil.isValidate(list.get(position).avatar)) {
				GlideUtils.disPlayImage(context.getApplicationContext(), list.get(position).avatar, holder.ordinaryHeadImg);
			} else {
				holder.ordinaryHeadImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
			}

			if (list.get(position).is_online != null && !list.get(position).is_online.equals("0")) {
				holder.ordinaryOnlineView.setVisibility(View.VISIBLE);
			} else {
				holder.ordinaryOnlineView.setVisibility(View.GONE);
			}

			if (TextUtil.isValidate(list.get(position).active_at)) {
				holder.ordinaryDistanceTv.setText(TimeRender.getTimeFormatText(list.get(position).active_at));
			} else {
				holder.ordinaryDistanceTv.setText("");
			}
		}

		// A new listener is set on every bind, replacing the one from the row's previous entry. It
		// reads list.get(position) at click time, so it opens whichever entry sits at that
		// position in the current list.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalDataActivity.class);
				intent.putExtra("user_id", list.get(position).id);
				// The flag is false for every row of this list.
				intent.putExtra("is_need_vip", false);
				context.startActivity(intent);
			}
		});
		return view;
	}
	
	/**
	 * Looks up both blocks' views once per inflated row. Each member-block field has an ordinary
	 * twin here, except cityTV, whose twin is searchCityTv.
	 */
	private void initView(View view, Holder holder) {
		holder.memberLl = (LinearLayout) view.findViewById(R.id.adapter_search_list_member_ll);
		holder.ordinaryLl = (LinearLayout) view.findViewById(R.id.adapter_search_list_ordinary_ll);
		holder.nameTv = (TextView) view.findViewById(R.id.item_search_include_view_name_tv);
		holder.ordinaryNameTv = (TextView) view.findViewById(R.id.adapter_search_list_ordinary_name_tv);
		holder.ageAndPlaceTv = (TextView) view.findViewById(R.id.item_search_include_view_age_and_place_tv);
		holder.ordinaryAgeAndPlaceTv = (TextView) view.findViewById(R.id.adapter_search_list_ordinary_age_and_place_tv);
		holder.signatureTv = (TextView) view.findViewById(R.id.item_search_include_view_signature_tv);
		holder.ordinarySignatureTv = (TextView) view.findViewById(R.id.adapter_search_list_ordinary_signature_tv);
		holder.headImg = (ImageView) view.findViewById(R.id.item_search_include_view_head_img);
		holder.ordinaryHeadImg = (ImageView) view.findViewById(R.id.adapter_search_list_ordinary_head_img);
		holder.onlineView = view.findViewById(R.id.item_search_include_view_online_view);
		holder.ordinaryOnlineView = view.findViewById(R.id.adapter_search_list_ordinary_online_view);
		holder.distanceTv = (TextView) view.findViewById(R.id.item_search_include_view_distance_tv);
		holder.ordinaryDistanceTv = (TextView) view.findViewById(R.id.adapter_search_list_ordinary_distance_tv);
		holder.seniorMemberTv = (ImageView) view.findViewById(R.id.item_search_include_view_senior_member_tv);
		holder.ordinarySeniorMemberTv = (ImageView) view.findViewById(R.id.adapter_search_list_ordinary_senior_member_tv);
		holder.authenticationTv = (TextView) view.findViewById(R.id.item_search_include_view_authentication_tv);
		holder.ordinaryAuthenticationTv = (TextView) view.findViewById(R.id.adapter_search_list_ordinary_authentication_tv);
		holder.cityTV = (TextView) view.findViewById(R.id.item_search_include_view_city_tv);
		holder.searchCityTv = (TextView) view.findViewById(R.id.item_search_city_tv);
		holder.ordinaryHeightTv = (TextView) view.findViewById(R.id.item_search_list_ordinary_height_tv);
		holder.heightTv = (TextView) view.findViewById(R.id.item_search_include_view_height_tv);
	}
	
	/**
	 * Cached child views of one row, kept as the row's tag; the fields come in pairs, one per
	 * block.
	 */
	class Holder {
		private LinearLayout memberLl;
		private LinearLayout ordinaryLl;
		private TextView nameTv;
		private TextView ordinaryNameTv;
		private TextView ageAndPlaceTv;
		private TextView ordinaryAgeAndPlaceTv;
		private TextView signatureTv;
		private TextView ordinarySignatureTv;
		private ImageView headImg;
		private ImageView ordinaryHeadImg;
		private View onlineView;
		private View ordinaryOnlineView;
		private TextView distanceTv;
		private TextView ordinaryDistanceTv;
		private ImageView seniorMemberTv;
		private ImageView ordinarySeniorMemberTv;
		private TextView authenticationTv;
		private TextView ordinaryAuthenticationTv;
		private TextView cityTV;
		private TextView searchCityTv;
		private TextView ordinaryHeightTv;
		private TextView heightTv;
	}
}
