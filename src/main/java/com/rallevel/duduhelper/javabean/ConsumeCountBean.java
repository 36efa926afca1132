/*
 * Mirrors HighValueBean's chart-and-data shape with three keys a, b and c, and reuses
 * HighValueBean.Guest for customer rows, so any change to Guest alters this class too.
 */
package com.rallevel.duduhelper.javabean;

import com.rallevel.duduhelper.javabean.HighValueBean.Guest;

import java.util.List;

/**
 * 复购统计：三个区间 a-c 的人数和客户列表
 */
public class ConsumeCountBean {
    private ChartBean chart;
    private DataBean data;

    public ChartBean getChart() {
        return chart;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Counts are strings kept apart from the lists in data; nothing here ties a count to its
     * list's size.
     */
    public static class ChartBean {
        private String a;
        private String b;
        private String c;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }
    }

    public static class DataBean {
        private List<Guest> a;
        private List<Guest> b;
        private List<Guest> c;

        public List<Guest> getA() {
            return a;
        }

        public List<Guest> getB() {
            return b;
        }

        public List<Guest> getC() {
            return c;
        }
    }
}
