/*
 * Three read-only strings; fee and ratio stay unparsed, so callers format or compute with them
 * themselves.
 */
package com.rallevel.duduhelper.javabean;

/**
 * 好生意首页：昨日交易额和同城排名
 */
public class GoodBsinessBean {
    private String fee;// 昨日交易额
    private String ratio;// 超过同城商家的比例
    private String city;

    public String getFee() {
        return fee;
    }

    public String getRatio() {
        return ratio;
    }

    public String getCity() {
        return city;
    }
}
