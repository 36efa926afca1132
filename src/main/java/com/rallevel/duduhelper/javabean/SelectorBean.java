/*
 * Pairs an int id with a display name in public, freely writable fields.
 */
package com.rallevel.duduhelper.javabean;

/**
 * 排序/状态选择的一项
 */
public class SelectorBean {
    public int id;
    public String name;

    public SelectorBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
