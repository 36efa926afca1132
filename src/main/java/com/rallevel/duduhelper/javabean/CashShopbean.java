/*
 * Holds the shop list as id and name string pairs with getters only; getShops returns null when no
 * list was set.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 门店列表 /api/app/user/shops
 */
public class CashShopbean {
    private List<ShopsBean> shops;

    public List<ShopsBean> getShops() {
        return shops;
    }

    public static class ShopsBean {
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
