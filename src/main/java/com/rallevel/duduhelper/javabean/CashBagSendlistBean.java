/*
 * Pairs one InfoBean of summary counts with a list of claim records in ListBean; neither nested
 * type is Serializable, and both expose getters only.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 现金红包的推广效果和领取记录
 */
public class CashBagSendlistBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Page views, collections and orders are three separate strings, and nothing here checks how
     * they relate.
     */
    public static class InfoBean {
        private String pv;
        private String collection_num;
        private String order_num;

        public String getPv() {
            return pv;
        }

        public String getCollection_num() {
            return collection_num;
        }

        public String getOrder_num() {
            return order_num;
        }
    }

    /**
     * One claim entry: who received it, how much and when, each kept as raw text with no parsing.
     */
    public static class ListBean {
        private String id;
        private String nickname;
        private String money;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
