/*
 * Holds the per-day income list, where each entry pairs a date with an income and both are kept as
 * strings.
 */
package com.rallevel.duduhelper.bean;

import java.util.List;

/**
 * 每日收入 /api/app/stat/day
 */
public class DayIncomeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 日期 yyyyMMdd */
        private String date;
        private String income;

        public String getDate() {
            return date;
        }

        public String getIncome() {
            return income;
        }
    }
}
