package com.rallevel.duduhelper.javabean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的排序和状态选项(id 对应列表页里的 switch)
 */
public class ProductStatus {

    /**
     * @param isDisCount 是否卡券活动；商品和卡券的选项相同
     */
    public ProductStatus(boolean isDisCount) {
    }

    /**
     * Pairs ids and names by index; names needs at least ids.length entries or this throws
     * ArrayIndexOutOfBoundsException.
     */
    static List<SelectorBean> list(int[] ids, String... names) {
        List<SelectorBean> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            list.add(new SelectorBean(ids[i], names[i]));
        }
        return list;
    }

    //排序：1 默认 2 销量最少 3 销量最多
    public List<SelectorBean> getProductORderBy() {
        return list(new int[]{1, 2, 3}, "默认排序", "销量最少", "销量最多");
    }

    //砍价状态：4 全部 0 进行中 1 已结束 2 已下架
    public List<SelectorBean> geKanjianStatus() {
        // Here 4, not 0, means all, and it is listed first.
        return list(new int[]{4, 0, 1, 2}, "全部商品", "进行中", "已结束", "已下架");
    }

    //拼团状态：0 全部 1 进行中 2 已结束
    public List<SelectorBean> getProductStatus() {
        return list(new int[]{0, 1, 2}, "全部商品", "进行中", "已结束");
    }
}
