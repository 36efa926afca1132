/*
 * Lists consumption red packets; each DataBean mixes numeric and string fields, so a missing
 * number reads as 0 while a missing string reads as null.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 消费红包列表
 */
public class NewRedBagListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean and its ApplyShopsBean are Serializable, so one red packet can pass through Java
     * serialization as long as the apply_shops list instance allows it.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String type;
        private String status;
        private String money;
        private String min_use_money;
        private String start_time;
        private String end_time;
        private String life;
        /**
         * Counts are ints that read 0 when unset, which looks the same as a real zero.
         */
        private int total_num;
        private int send_num;
        private int used_num;
        /**
         * These two amounts are floats, which keep about seven significant digits and hold most
         * cent values only approximately, e.g. 0.1f is slightly above 0.1, so display them with
         * fixed decimals.
         */
        private float total_money;
        private float send_money;
        /**
         * used_money and order_money stay strings while total_money and send_money are floats, so
         * combining them needs a parse on one side.
         */
        private String used_money;
        private String order_money;
        private List<ApplyShopsBean> apply_shops;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getMin_use_money() {
            return min_use_money;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getLife() {
            return life;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getSend_num() {
            return send_num;
        }

        public int getUsed_num() {
            return used_num;
        }

        public float getTotal_money() {
            return total_money;
        }

        public float getSend_money() {
            return send_money;
        }

        public String getUsed_money() {
            return used_money;
        }

        public String getOrder_money() {
            return order_money;
        }

        public List<ApplyShopsBean> getApply_shops() {
            return apply_shops;
        }

        public static class ApplyShopsBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
