/*
 * Null-tolerant checks for lists and maps: null counts as empty, and a null list has size 0.
 */
package com.welmetra.newpackage.util;

import java.util.List;
import java.util.Map;

/**
 * <p>集合工具类</p>
 */

public class ListUtil {
    /**
     * 检测list是否为空或数据为null
     *
     * @param list
     * @return
     */
    public static boolean isEmptyList(List list) {
        return null == list || list.isEmpty();
    }
    /**
     * 检测list长度
     *
     * @param list
     * @return
     */
    public static int getListSize(List list) {
        return null == list?0:list.size();
    }
    public static boolean isEmptyMap(Map map){
        return null == map || map.isEmpty();
    }
}
