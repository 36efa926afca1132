/*
 * Shares ConsumeCountBean's chart-and-data layout with a fourth key d, and reuses
 * HighValueBean.Guest for customer rows.
 */
package com.rallevel.duduhelper.javabean;

import com.rallevel.duduhelper.javabean.HighValueBean.Guest;

import java.util.List;

/**
 * 订单数统计(及兑换次数、消费周期、周期内客户)：四个区间 a-d 的人数和客户列表
 */
public class OrderCountBean {
    private ChartBean chart;
    private DataBean data;

    public ChartBean getChart() {
        return chart;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Four count strings, a to d; a key never set reads as null, which callers must handle before
     * parsing.
     */
    public static class ChartBean {
        private String a;
        private String b;
        private String c;
        private String d;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }
    }

    /**
     * Each list may be null or empty independently of its count in chart.
     */
    public static class DataBean {
        private List<Guest> a;
        private List<Guest> b;
        private List<Guest> c;
        private List<Guest> d;

        public List<Guest> getA() {
            return a;
        }

        public List<Guest> getB() {
            return b;
        }

        public List<Guest> getC() {
            return c;
        }

        public List<Guest> getD() {
            return d;
        }
    }
}
