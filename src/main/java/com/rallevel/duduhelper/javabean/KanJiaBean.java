/*
 * Serves both bargain and group-buy item lists with one shape; DataBean is Serializable, so a
 * single item can pass through Java serialization on its own.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 砍价/拼团商品列表(/api/app/bargain/list_info, /api/app/group_buy/list_info)
 */
public class KanJiaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String price;//砍价底价/拼团价
        private String sale_num;//销量
        /**
         * Compare as strings "0", "1" or "2"; the 4 used by the bargain status selector in
         * ProductStatus is a filter choice for all items, not one of these values.
         */
        private String status;//0:进行中 1:已结束 2:已下架
        private String end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getStatus() {
            return status;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
