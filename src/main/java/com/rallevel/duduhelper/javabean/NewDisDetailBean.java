/*
 * Holds a coupon's full settings as flat strings plus the shops it applies to; the class and
 * ApplyShopsBean are both Serializable, so the whole object can go through Java serialization
 * provided the list instance in apply_shops is itself serializable.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券详情(接口返回的顶层字段)
 */
public class NewDisDetailBean implements Serializable {
    private String name;
    private String type;
    private String value;
    private String condition;
    private String send_num;
    private String limit_num;
    /**
     * Claim and use periods are each stored as separate start and end strings, so checking whether
     * a moment falls in either window means parsing both ends.
     */
    private String receive_start_time;
    private String receive_end_time;
    private String use_start_time;
    private String use_end_time;
    private String category;
    private String created_at;
    private String audit_time;
    private String is_vip;
    /**
     * May be null; each ApplyShopsBean keeps only a shop name, with no id.
     */
    private List<ApplyShopsBean> apply_shops;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }

    public String getSend_num() {
        return send_num;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getReceive_start_time() {
        return receive_start_time;
    }

    public String getReceive_end_time() {
        return receive_end_time;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public String getCategory() {
        return category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getIs_vip() {
        return is_vip;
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
