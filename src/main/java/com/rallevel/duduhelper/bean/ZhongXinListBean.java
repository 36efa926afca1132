/*
 * Holds an income report response: a code and message, WeChat, Alipay and total income figures,
 * and a list of per-date entries with WeChat and Alipay income. Every value is stored as a string
 * exactly as set, with no parsing and no arithmetic between fields.
 */
package com.rallevel.duduhelper.bean;

import java.util.List;

public class ZhongXinListBean {

    private String code;
    private String msg;

    private String wechat_income;
    private String alipay_income;
    /**
     * Kept as a separate value and never computed from the WeChat and Alipay figures, so nothing
     * here keeps the three consistent.
     */
    private String total_income;

    /**
     * Stays null until setData is called, so callers iterating it must handle null.
     */
    private List<DataBean> data;

    public String getWechat_income() {
        return wechat_income;
    }

    public void setWechat_income(String wechat_income) {
        this.wechat_income = wechat_income;
    }

    public String getAlipay_income() {
        return alipay_income;
    }

    public void setAlipay_income(String alipay_income) {
        this.alipay_income = alipay_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the income breakdown, pairing a date string with that date's WeChat and Alipay
     * income, both held as strings.
     */
    public static class DataBean {
        private String date;
        private String wechat_income;
        private String alipay_income;

        public String getWechat_income() {
            return wechat_income;
        }

        public void setWechat_income(String wechat_income) {
            this.wechat_income = wechat_income;
        }

        public String getAlipay_income() {
            return alipay_income;
        }

        public void setAlipay_income(String alipay_income) {
            this.alipay_income = alipay_income;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
