/*
 * ListBean adds only time_desc to the six fan getters it inherits from FansListBean.ListBean.
 */
package com.rallevel.duduhelper.javabean;

/**
 * 推广开通的会员，按分组列出：粉丝的字段加开通时间
 */
public class VipListBean {

    public static class ListBean extends FansListBean.ListBean {
        private String time_desc;

        public String getTime_desc() {
            return time_desc;
        }
    }
}
