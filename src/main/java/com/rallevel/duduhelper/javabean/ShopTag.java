/*
 * Pairs a tag id with its name as public String fields, with no accessors or validation.
 */
package com.rallevel.duduhelper.javabean;

public class ShopTag {
    public String id;
    public String name;

}
