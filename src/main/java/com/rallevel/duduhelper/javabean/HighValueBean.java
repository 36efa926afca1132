/*
 * Keeps counts in chart and customer lists in data under the same four key names, so purchase_3 in
 * one sits beside purchase_3 in the other. Its nested Guest type is also imported by
 * ConsumeCountBean and OrderCountBean, making it the one definition of a customer row for all
 * three.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 高价值客户：柱状图各区间人数和各区间客户列表
 */
public class HighValueBean {
    private ChartBean chart;
    private DataBean data;

    public ChartBean getChart() {
        return chart;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Four strings, not numbers; a chart must parse each first, and an unset key reads as null.
     */
    public static class ChartBean {
        private String purchase_3;
        private String purchase_7;
        private String no_purchase_7;
        private String no_purchase_30;

        public String getPurchase_3() {
            return purchase_3;
        }

        public String getPurchase_7() {
            return purchase_7;
        }

        public String getNo_purchase_7() {
            return no_purchase_7;
        }

        public String getNo_purchase_30() {
            return no_purchase_30;
        }
    }

    public static class DataBean {
        private List<Guest> purchase_3;
        private List<Guest> purchase_7;
        private List<Guest> no_purchase_7;
        private List<Guest> no_purchase_30;

        public List<Guest> getPurchase_3() {
            return purchase_3;
        }

        public List<Guest> getPurchase_7() {
            return purchase_7;
        }

        public List<Guest> getNo_purchase_7() {
            return no_purchase_7;
        }

        public List<Guest> getNo_purchase_30() {
            return no_purchase_30;
        }
    }

    /**
     * 列表里的一位客户
     */
    public static class Guest {
        /**
         * Shared by three beans and readable only, so a Guest taken from one list cannot be edited
         * in place.
         */
        private String nickname;
        private String mobile;
        private String count;// 笔数/次数
        private String last_time;// 最近消费日期

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCount() {
            return count;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
