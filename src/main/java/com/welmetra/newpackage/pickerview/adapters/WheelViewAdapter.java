package com.welmetra.newpackage.pickerview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.welmetra.newpackage.pickerview.config.PickerConfig;

/**
 * pickerview WheelViewAdapter
 * wheel view适配器
 */
public interface WheelViewAdapter {
    /**
     * 返回条目数
     *
     * @return
     */
    int getItemsCount();

    /**
     * 返回条目的view对象
     *
     * @param index       条目下标
     * @param convertView 可重用的view对象
     * @param parent      parent
     * @return
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回空条目当条条目
     *
     * @param convertView 可重用的view对象
     * @param parent      parent
     * @return
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据观察者
     *
     * @param observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销数据观察者
     *
     * @param observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Pairs with getConfig: the config set here is what getConfig is expected to return, so the
     * wheel and the item views share one PickerConfig.
     */
    void setConfig(PickerConfig pickerConfig);

    PickerConfig getConfig();
}
