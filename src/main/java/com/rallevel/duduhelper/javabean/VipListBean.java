package com.rallevel.duduhelper.javabean;

/**
 * 推广开通的会员，按分组列出
 */
public class VipListBean {

    public static class ListBean {
        private String id;
        private String group;
        private String created_at;
        private String nickname;
        private String bonus;
        private String avatar;
        private String time_desc;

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

        public String getTime_desc() {
            return time_desc;
        }
    }
}
