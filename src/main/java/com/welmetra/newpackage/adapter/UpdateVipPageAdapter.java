/*
 * Pages a fixed list of UpdateVipBean drawables in a ViewPager, one ImageView per page. Pages
 * removed by destroyItem go into mViews, and instantiateItem reuses those before inflating new
 * ones, keeping a ViewHolder in each view's tag. The returned view also serves as the page key,
 * matched by identity in isViewFromObject.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.UpdateVipBean;

import java.util.LinkedList;
import java.util.List;

public class UpdateVipPageAdapter extends PagerAdapter {
	private List<UpdateVipBean> pageList;
	private Context mContext;
	private LinkedList<View> mViews;

	public UpdateVipPageAdapter(List<UpdateVipBean> pageList, Context context) {
		this.pageList = pageList;
		mContext = context;
		mViews = new LinkedList<>();
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 必须重写
	 *
	 * @param container 要删除组件的容器
	 * @param position  要删除的位置
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Pooled views are handed out again by instantiateItem, oldest first.
		mViews.add(view);			// 移除的视图放入集合
	}

	/**
	 * container.addView(view) 必须重写
	 *
	 * @param container 要添加组件的容器
	 * @param position  要实例化的位置
	 * @return 添加到容器中的view
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		/**
		 * 取模运算，保证让position在pageList的有效索引范围内
		 */
		int index = position % pageList.size();
		// Java's remainder keeps the sign of the position, e.g. -1 % 3 = -1, which this turns into
		// index 2.
		if (index < 0) {
			index = index + pageList.size();
		}

		View view;
		ViewHolder holder;
		if (mViews.size() == 0) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_update_vip, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = mViews.removeFirst();							// 从集合里取出一个视图复用，holder从tag中取得
			holder = (ViewHolder) view.getTag();
		}

		// 把需要展示的图片显示在imageView中
		if (pageList != null && pageList.size() > 0) {
			// A reused view keeps showing its old drawable until this line replaces it.
			holder.vipImg.setImageDrawable(pageList.get(index).drawable);
		}

		container.addView(view);
		// 返回view是为了在destroyItem可以检测到移除的是哪个item
		return view;
	}

	/**
	 * 重写getItemPosition，当调用adapter的notifyDataSetChanged方法时，
	 * 返回POSITION_NONE，所有的子View都会被重新布局，从而实现了增加、删除子View方法。
	 */
	@Override
	public int getItemPosition(Object object) {
		// On notifyDataSetChanged every page counts as gone, so the pager destroys and re-creates
		// them all, cycling their views through mViews.
		return POSITION_NONE;	// 作用：为了让页面数据刷新增加的
	}

	class ViewHolder {
		private ImageView vipImg;

		public ViewHolder(View view) {
			vipImg = (ImageView) view.findViewById(R.id.adapter_update_vip_img);
		}
	}
}
