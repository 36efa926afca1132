/*
 * Wraps a list of cash red packet entries; the outer class is not Serializable, so Java
 * serialization works on single ListBean entries but not on this wrapper.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 现金红包列表
 */
public class CashBagDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        /**
         * Totals and sent figures are separate strings, so what is left needs both parsed, e.g.
         * total_num "10" and send_num "4" leave 6.
         */
        private String total_num;
        private String send_num;
        private String total_money;
        private String send_money;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getSend_money() {
            return send_money;
        }

        public String getStatus() {
            return status;
        }
    }
}
