/*
 * Same detail page, with group-buy title and price label set at construction.
 */
package com.rallevel.duduhelper.Activity.DiscountCardActivity;

/**
 * 拼团商品详情(列表传来 id 和 productinfo)
 */
public class ShopGroupDetailActivity extends ShopCouponDetailActivity {
    {
        title = "拼团详情";
        priceLabel = "拼团价：￥";
    }
}
