/*
 * Immutable record of a courier: an icon int, a code and a display name, all fixed by the
 * constructor.
 */
package com.rallevel.duduhelper.bean;

/**
 * 快递公司：图标、编码、名称
 */
public class ExpressBean {
    private int icon;
    private String code;
    private String name;

    public ExpressBean(int icon, String code, String name) {
        this.icon = icon;
        this.code = code;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
