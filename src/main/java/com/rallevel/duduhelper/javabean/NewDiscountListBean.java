/*
 * Lists coupons with per-coupon stock and usage counts; unlike NewDisDetailBean it is not
 * Serializable, and its shop type is a separate class with the same single name field.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 优惠券列表
 */
public class NewDiscountListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String type;
        private String value;
        private String condition;
        /**
         * receive_time and use_time are single strings here, whereas the detail bean splits each
         * window into start and end.
         */
        private String receive_time;
        private String use_time;
        /**
         * send_num, receive_num and use_num are strings, so a rate needs parsing first, e.g. "50"
         * claimed and "20" used give 40%.
         */
        private String send_num;
        private String receive_num;
        private String use_num;
        private String is_vip;
        private String category;
        private String status;
        private List<ApplyShopsBean> apply_shops;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getReceive_num() {
            return receive_num;
        }

        public String getUse_num() {
            return use_num;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getCategory() {
            return category;
        }

        public String getStatus() {
            return status;
        }

        public List<ApplyShopsBean> getApply_shops() {
            return apply_shops;
        }

        public static class ApplyShopsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
