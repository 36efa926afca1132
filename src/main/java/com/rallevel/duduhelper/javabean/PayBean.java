/*
 * A read-only Serializable pair of strings that can go whole through Java serialization.
 */
package com.rallevel.duduhelper.javabean;

import java.io.Serializable;

/**
 * 红包的支付单：单号和金额
 */
public class PayBean implements Serializable {
    private String order_sn;
    private String money;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }
}
