/*
 * Lists AreaBean names as plain text rows, reusing each row through a Holder kept in the view's
 * tag. The data can be replaced or extended through addList or refreshList, and neither method
 * notifies the view.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择列表适配器
 */
public class ChooseListAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<AreaBean> list = null;// 列表数据

    public ChooseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<AreaBean>();
    }

    /**
     * 新增列表数据
     *
     * @param list
     * @param isAppend
     */
    public void addList(List<AreaBean> list, boolean isAppend) {
        // isAppend true appends to the current items, and false replaces them with the passed
        // list. Neither path notifies, so the caller must call notifyDataSetChanged.
        if (isAppend) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
    }

    /**
     * Adopts the passed list object itself, without notifying. A later addList with isAppend true
     * then adds into the caller's list.
     */
    public void refreshList(List<AreaBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..size-1 throw from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private TextView nameTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // The row is inflated with a null root, so the layout_ attributes on the layout's root
            // element are not applied.
            convertView = inflater.inflate(R.layout.adapter_choose_list, null);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 设置数据
        holder.nameTv.setText(list.get(position).name);
        return convertView;
    }

    /**
     * 控件初始化
     *
     * @param convertView
     * @param holder
     */
    private void initView(View convertView, Holder holder) {
        holder.nameTv = (TextView) convertView.findViewById(R.id.adapter_choose_list_name_tv);
    }
}
