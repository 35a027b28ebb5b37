package com.welmetra.newpackage.pickerview.wheel;

/**
 * 转轮变化监听器
 */
public interface OnWheelChangedListener {
    /**
     * 转轮条目选中改变监听方法
     *
     * @param wheel    转轮视图
     * @param oldValue 旧值的下标(包含空条目)
     * @param newValue 新值的下标(包含空条目)
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
