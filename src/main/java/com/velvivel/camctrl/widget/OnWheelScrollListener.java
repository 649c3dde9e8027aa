package com.velvivel.camctrl.widget;

/**
 * 用于监听滚轮开始滚动和结束滚动的事件
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动时的回调函数
     * @param wheel 必须是当前对象
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮结束滚动时的回调函数
     * @param wheel 必须是当前对象
     */
    void onScrollingFinished(WheelView wheel);
}
