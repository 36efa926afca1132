/*
 * Shows a bargain product passed in the Intent as a serializable KanJiaBean.DataBean under
 * productinfo. The title and price label are fields, so a subclass can replace them before
 * onCreate uses them.
 */
package com.rallevel.duduhelper.Activity.DiscountCardActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.KanJiaAdapter;
import com.rallevel.duduhelper.javabean.KanJiaBean;

/**
 * 砍价商品详情(列表传来 id 和 productinfo)
 */
public class ShopCouponDetailActivity extends BaseActivity {
    /**
     * Protected and non-final so a subclass's initializer can set them; they are read only in
     * onCreate.
     */
    protected String title = "砍价详情";
    protected String priceLabel = "砍价底价：￥";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_detail);
        initHeadView(title, true, false, 0);
        // The extra must be present; a missing one gives null and the next line fails.
        KanJiaBean.DataBean info = (KanJiaBean.DataBean) getIntent().getSerializableExtra("productinfo");
        ((TextView) findViewById(R.id.tv_name)).setText(info.getName());
        ((TextView) findViewById(R.id.tv_price)).setText(priceLabel + info.getPrice());
        ((TextView) findViewById(R.id.tv_sale_num)).setText("销量：" + info.getSale_num());
        ((TextView) findViewById(R.id.tv_status)).setText("状态：" + KanJiaAdapter.statusName(info.getStatus()));
        ((TextView) findViewById(R.id.tv_end_time)).setText("结束时间：" + info.getEnd_time());
    }
}
