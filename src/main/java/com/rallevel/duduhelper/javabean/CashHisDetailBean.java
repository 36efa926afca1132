/*
 * Lists transaction records, each able to turn its raw pay_type and module codes into display
 * labels.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 交易记录 /api/app/cashier/log
 */
public class CashHisDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String fee;
        private String shop_fee;
        /** 1微信 3支付宝 */
        private String pay_type;
        /** 6收银台 9POS 10扫码 */
        private String module;
        private String shop_name;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getFee() {
            return fee;
        }

        public String getShop_fee() {
            return shop_fee;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getModule() {
            return module;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Only "1" gives 微信; any other value, null included because equals is called on the
         * literal, falls through to 支付宝.
         */
        public String getPayName() {
            return "1".equals(pay_type) ? "微信" : "支付宝";
        }

        /**
         * Tests "9" first, then "6"; every other code, null included, shows as 扫码, e.g. "10" or
         * "7" both give 扫码.
         */
        public String getModuleName() {
            return "9".equals(module) ? "POS" : "6".equals(module) ? "收银台" : "扫码";
        }
    }
}
