/*
 * Builds a new three-item SelectorBean list on each call by pairing each id with the name at the
 * same index through ProductStatus.list.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 红包的排序选项
 */
public class RedBagStatus {

    //排序：1 默认 2 领取最少 3 领取最多
    public List<SelectorBean> getRedBagOrderby() {
        return ProductStatus.list(new int[]{1, 2, 3}, "默认排序", "领取最少", "领取最多");
    }
}
