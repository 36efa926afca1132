/*
 * Carries cashier figures at two levels: fee, count and shop_fee overall, and the same three per
 * day in data.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 收银统计 /api/app/cashier/stat：总额、笔数、实收和按日汇总
 */
public class CashHisBean {
    private String fee;
    private String count;
    private String shop_fee;
    private List<DataBean> data;

    public String getFee() {
        return fee;
    }

    public String getCount() {
        return count;
    }

    public String getShop_fee() {
        return shop_fee;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each day repeats the three top-level figures; no summing happens here, so whether the days
     * add up to the totals is never checked by this class.
     */
    public static class DataBean {
        /** 日期 yyyyMMdd */
        private String date;
        private String fee;
        private String count;
        private String shop_fee;

        public String getDate() {
            return date;
        }

        public String getFee() {
            return fee;
        }

        public String getCount() {
            return count;
        }

        public String getShop_fee() {
            return shop_fee;
        }
    }
}
