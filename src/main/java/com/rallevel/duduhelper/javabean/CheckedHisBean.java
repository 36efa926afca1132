/*
 * Holds one ticket's verification history: a count string plus log entries giving code, shop, time
 * and user.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 一个券的验证记录 /api/app/ticket/{id}/logs
 */
public class CheckedHisBean {
    /**
     * count is kept apart from logs, and this class never checks it against logs.size().
     */
    private String count;
    private List<LogsBean> logs;

    public String getCount() {
        return count;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public static class LogsBean {
        private String code;
        private String used_shop;
        private String used_at;
        private String used_user;

        public String getCode() {
            return code;
        }

        public String getUsed_shop() {
            return used_shop;
        }

        public String getUsed_at() {
            return used_at;
        }

        public String getUsed_user() {
            return used_user;
        }
    }
}
