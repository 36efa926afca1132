/*
 * Lists a merchant's shops as id and name; DataBean has setters as well as getters, so items can
 * be created and changed in code.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 商户的门店列表
 */
public class ShopListBean {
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

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
