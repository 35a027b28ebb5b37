/*
 * Adapts a list of SelectConfigBean.ValueBean items to a ListView-style widget and shows each
 * item's text in a single TextView. getView reuses recycled rows through a Holder stored as the
 * row's tag, so initView looks up the view only when a new row is inflated.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectConfigBean;

import java.util.List;

/**
 * Description: 选择列表
 */
public class ChooseSelectListAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; getCount and getView read it directly, so it must not be
     * null.
     */
    private List<SelectConfigBean.ValueBean> list ;

    private Context context = null;
    private LayoutInflater inflater = null;

    public ChooseSelectListAdapter(Context context , List<SelectConfigBean.ValueBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        // The position doubles as the item id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            // Inflated with a null parent, so the layout parameters on the root of
            // adapter_choose_list are not resolved against the list.
            convertView = inflater.inflate(R.layout.adapter_choose_list, null);
            initView(convertView, holder);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        //初始化数据
        holder.nameTv.setText(list.get(position).text);

        return convertView;
    }

    private void initView(View convertView, Holder holder) {
        holder.nameTv = (TextView) convertView.findViewById(R.id.adapter_choose_list_name_tv);
    }

    class Holder{
        private TextView nameTv;
    }

}
