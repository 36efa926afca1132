/*
 * Holds the fee totals per channel, WeChat and Alipay, plus a list of per-date rows carrying the
 * same two fees, all as strings.
 */
package com.rallevel.duduhelper.bean;

import java.util.List;

/**
 * 中信手续费 /api/app/shop/citic/fees：合计和按月(yyyyMM)或按日(yyyyMMdd)的手续费
 */
public class ZhongXinSeverChargeBean {
    private String wechat_fee;
    private String alipay_fee;
    private List<DataBean> data;

    public String getWechat_fee() {
        return wechat_fee;
    }

    public String getAlipay_fee() {
        return alipay_fee;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String wechat_fee;
        private String alipay_fee;

        public String getDate() {
            return date;
        }

        public String getWechat_fee() {
            return wechat_fee;
        }

        public String getAlipay_fee() {
            return alipay_fee;
        }
    }
}
