/*
 * The outer class holds no fields; it only scopes ListBean, which VipListBean.ListBean extends.
 */
package com.rallevel.duduhelper.javabean;

/**
 * 推广来的粉丝，按分组列出
 */
public class FansListBean {

    /**
     * One fan as six strings; VipListBean.ListBean inherits these getters, so renaming or removing
     * one here changes that subclass too.
     */
    public static class ListBean {
        private String id;
        private String group;
        private String created_at;
        private String nickname;
        private String bonus;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getGroup() {
            return group;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBonus() {
            return bonus;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
