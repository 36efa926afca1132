/*
 * Nests coupon redemptions two levels deep: a list of day groups, each holding its own list of
 * orders.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 验券记录 /api/app/ticket：按日期分组的核销
 */
public class CheckSaleHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * date stays text, so ordering groups by day means comparing strings; in the eight-digit
     * year-month-day form, string order matches calendar order.
     */
    public static class DataBean {
        /** 日期 yyyyMMdd */
        private String date;
        private List<OrderBean> order;

        public String getDate() {
            return date;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public static class OrderBean {
            private String id;
            private String code;
            private String subject;
            private String thumb;
            /** 核销时间(秒) */
            private String used_time;
            private String used_shop;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getSubject() {
                return subject;
            }

            public String getThumb() {
                return thumb;
            }

            /**
             * Returns seconds as a string; building a java.util.Date from it needs parsing and
             * multiplying by 1000, since Date counts milliseconds.
             */
            public String getUsed_time() {
                return used_time;
            }

            public String getUsed_shop() {
                return used_shop;
            }
        }
    }
}
