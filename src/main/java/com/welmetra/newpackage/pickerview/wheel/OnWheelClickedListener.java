package com.welmetra.newpackage.pickerview.wheel;

/**
 * 转轮条目选中监听器
 */
public interface OnWheelClickedListener {
    /**
     * 转轮条目被点击选中的方法
     *
     * @param wheel    转轮view
     * @param itemIndex 条目下标
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
