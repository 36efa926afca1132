/*
 * Holds one cash red packet's settings as private strings that have getters only and are never
 * assigned by this class, so each getter returns null until the field is filled from outside. As
 * Serializable with String fields alone, an instance can go whole through Java serialization.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;

/**
 * 现金红包的基本信息
 */
public class CashBagBean implements Serializable {
    private String id;
    private String name;
    /**
     * Money and count are text, so callers parse them before doing any arithmetic.
     */
    private String total_money;
    private String total_num;
    private String is_random;
    private String start_time;
    private String end_time;
    private String promote_shop;
    private String promote_position;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getIs_random() {
        return is_random;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPromote_shop() {
        return promote_shop;
    }

    public String getPromote_position() {
        return promote_position;
    }

    public String getCreated_at() {
        return created_at;
    }
}
