/*
 * Holds one order's delivery details as strings: type, courier company, tracking number, delivery
 * person's name and mobile, and status. It also holds the tracking records as a list of content
 * and datetime pairs. Only getters are declared, so no code here changes a value once it is set.
 */
package com.rallevel.duduhelper.bean;

import java.util.List;

/**
 * 订单的配送信息和物流跟踪记录
 */
public class ExpressContent {
    private String type;
    private String express_company;
    private String express_num;
    private String delivery_person_name;
    private String delivery_person_mobile;
    private String status;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public String getExpress_company() {
        return express_company;
    }

    public String getExpress_num() {
        return express_num;
    }

    public String getDelivery_person_name() {
        return delivery_person_name;
    }

    public String getDelivery_person_mobile() {
        return delivery_person_mobile;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One tracking record: the text of the step and its time, both as strings.
     */
    public static class DataBean {
        private String content;
        private String datetime;

        public String getContent() {
            return content;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
