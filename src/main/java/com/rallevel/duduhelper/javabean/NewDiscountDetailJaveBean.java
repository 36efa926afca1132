/*
 * Nests coupon log rows under data.logs, so reading them takes getData().getLogs(), and either
 * step may return null.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 优惠券的领取/使用记录
 */
public class NewDiscountDetailJaveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LogsBean> logs;

        public List<LogsBean> getLogs() {
            return logs;
        }

        /**
         * One log row: the member, when the coupon was claimed and used, and where it came from,
         * all as strings.
         */
        public static class LogsBean {
            private MemberBean member;
            private String receive_time;
            private String use_time;
            private String from;

            public MemberBean getMember() {
                return member;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getUse_time() {
                return use_time;
            }

            public String getFrom() {
                return from;
            }

            /**
             * A separate type from CommentListBean's MemberBean despite the same two fields, so
             * the two cannot be used in place of each other.
             */
            public static class MemberBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
