/*
 * 替身(stand-in): 指示器库的 CommonNavigatorAdapter(net.lucode.hackware.magicindicator，没有仓库提供)。
 * 给出标题数、每个标题和指示器；notifyDataSetChanged 让 CommonNavigator 重建标题。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * No unregister method, unlike the library's adapter.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
