package com.welmetra.newpackage.pickerview.wheel;

/**
 * 转轮滚动监听接口
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始回调方法
     *
     * @param wheel 转轮view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束回调方法
     *
     * @param wheel 转轮view
     */
    void onScrollingFinished(WheelView wheel);
}
