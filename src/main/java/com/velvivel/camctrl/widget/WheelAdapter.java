package com.velvivel.camctrl.widget;

/**
 * WheelAdapter基类.
 * 用于wheel view装载值
 */
public interface WheelAdapter {
    /**
     * 获得某一个值的字符串
     * @param index 该值的索引
     * @return 索引指定的值的字符串，或者为null
     */
    public String getItem(int index);
    
    /**
     * 获得数据的数量
     * @return 数据的总数量
     */
    public int getItemsCount();
    
    /**
     * 获得最大的字符串的最大长度
     * @return 可选的字符串中最大的长度
     */
    public int getMaximumLength();
}
