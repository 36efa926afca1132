/*
 * Holds shop categories as id and name strings; same shape as ShopListBean's items, but a separate
 * type with no setters.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 店铺分类
 */
public class ShopCategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
