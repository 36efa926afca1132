/*
 * Holds one consumption red packet's detail under data; unlike the entries of NewRedBagListBean,
 * it is not Serializable.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 消费红包的基本信息
 */
public class RedBagDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String type;
        private String money;
        /**
         * All amounts are strings, so comparing money with max_money needs parsing: as text, "5"
         * sorts after "20" because '5' is greater than '2'.
         */
        private String max_money;
        private String send_num;
        private String total_money;
        private String start_time;
        private String min_use_money;
        private String life;
        private String created_at;
        /**
         * Shops are ShopData, a type of its own holding just a name, rather than the
         * ApplyShopsBean used by NewRedBagListBean.
         */
        private List<ShopData> apply_shops;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getMax_money() {
            return max_money;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getMin_use_money() {
            return min_use_money;
        }

        public String getLife() {
            return life;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<ShopData> getApply_shops() {
            return apply_shops;
        }

        public static class ShopData {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
