/*
 * Carries one page of customer comments with summary counts; each comment bundles its commenter,
 * the ordered item and a reply, and reply is the only field this file lets change after creation.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 评论列表(/api/app/comment)：评论和各类数目
 */
public class CommentListBean {

    private CountBean count;
    private List<ListBean> list;

    public CountBean getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Counts are ints, so a missing value reads as 0 rather than null.
     */
    public static class CountBean {
        private int pending_reply;
        private int all;

        public int getPending_reply() {
            return pending_reply;
        }

        public int getAll() {
            return all;
        }
    }

    public static class ListBean {
        private String id;
        /**
         * score is an int, likewise 0 when unset; no range is enforced here.
         */
        private int score;
        private String comment;
        private String created_at;
        /**
         * pics may be null, and getPics hands out the same array, so writing into it changes this
         * bean.
         */
        private String[] pics;
        private String reply;
        private MemberBean member;
        private OrderBean order;

        public String getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public String getComment() {
            return comment;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String[] getPics() {
            return pics;
        }

        public String getReply() {
            return reply;
        }

        /**
         * getReply returns the field directly, so a new reply set here is seen by every holder of
         * this same ListBean.
         */
        public void setReply(String reply) {
            this.reply = reply;
        }

        public MemberBean getMember() {
            return member;
        }

        public OrderBean getOrder() {
            return order;
        }

        /**
         * member and order are nested objects that may each be null; check them before reading
         * their fields.
         */
        public static class MemberBean {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class OrderBean {
            private String name;
            private String thumb;
            private String created_at;

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
