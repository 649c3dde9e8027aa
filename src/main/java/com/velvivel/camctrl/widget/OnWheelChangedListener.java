package com.velvivel.camctrl.widget;

/*
 * 用于监听滑轮条的滑动事件
 * */
public interface OnWheelChangedListener {
    /**
     * 当前滑轮条滑动后的回调事件
     * @param wheel 必须是当前对象
     * @param oldValue 滑动前的值
     * @param newValue 滑动后的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
