/*
 * Shows express entries by name in a list that can be searched by name or code. The list passed in
 * is also the ArrayAdapter's backing list (userList), while copyUserList keeps a full snapshot.
 * notifyDataSetChanged refreshes that snapshot unless the refresh comes from the filter. MyFilter
 * converts the typed text, and each entry's name and code, through CharacterParser.getSelling, and
 * keeps the entries whose converted name or code contains the converted text. publishResults then
 * rewrites userList in place, and an empty query restores the whole snapshot.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.CharacterParser;
import com.rallevel.duduhelper.bean.ExpressBean;

import java.util.ArrayList;
import java.util.List;

public class ExpressListAdapter extends ArrayAdapter<ExpressBean> {

    private Context context;
    private LayoutInflater layoutInflater;
    private int res;
    private MyFilter myFilter;
    private boolean notiyfyByFilter;
    List<ExpressBean> userList;
    List<ExpressBean> copyUserList;
    List<String> list;
    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;

    /**
     * userList is the same list handed to ArrayAdapter, so clearing or refilling it changes what
     * getCount and getItem return. The snapshot is copied here.
     */
    public ExpressListAdapter(Context context, int resource,List<ExpressBean> objects) {
        super(context,resource,objects);
        this.res = resource;
        userList = objects;
        copyUserList = new ArrayList<>();
        copyUserList.addAll(objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A resource of 0 selects express_layout_item, inflated against the parent. Any other
            // resource is inflated without a parent and must contain text_express.
            if(res == 0) {
                convertView = layoutInflater.inflate(R.layout.express_layout_item, parent, false);
            } else {
                convertView = layoutInflater.inflate(this.res, null);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.text_express);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressBean user = this.getItem(position);
        if (user == null)
            Log.d("ContactAdapter", "" + position);

        String name = user.getName();
        holder.nameView.setText(name);

        return convertView;
    }



    @Override
    public ExpressBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    private static class ViewHolder {
        TextView nameView;
        TextView codeView;
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on first request, around userList.
        if(myFilter == null) {
            myFilter = new MyFilter(userList);
        }

        return myFilter;
    }

    /**
     * The flag keeps a filtered subset from overwriting the snapshot. For example, if 10 entries
     * are filtered down to 3, publishResults raises the flag, so copyUserList keeps all 10.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if(!notiyfyByFilter) {
            copyUserList.clear();
            copyUserList.addAll(userList);
        }
    }

    protected class MyFilter extends Filter {
        List<ExpressBean> mOriginalList = null;

        public MyFilter(List<ExpressBean> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected synchronized Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if(mOriginalList == null) {
                mOriginalList = new ArrayList();
            }

            if(prefix != null && prefix.length() != 0) {
                // mOriginalList starts as userList, which publishResults shrinks. When the
                // snapshot is larger, the search switches to it, so a new query sees every entry.
                // For example, after a filter left 3 of 10 entries, the next query searches all
                // 10.
                if(copyUserList.size() > mOriginalList.size()) {
                    mOriginalList = copyUserList;
                }

                String prefixString = CharacterParser.getInstance().getSelling(prefix.toString());
                int count = mOriginalList.size();
                ArrayList newValues = new ArrayList();

                for(int i = 0; i < count; ++i) {
                    ExpressBean user = mOriginalList.get(i);
                    String selling = CharacterParser.getInstance().getSelling(user.getName());
                    String telSelling = CharacterParser.getInstance().getSelling(user.getCode());
                    // The name is checked first, and the code only when the name does not match,
                    // so each entry is added at most once.
                    if (selling.contains(prefixString)) {
                        newValues.add(user);
                    } else if(telSelling.contains(prefixString)) {
                        newValues.add(user);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                results.values = copyUserList;
                results.count = copyUserList.size();
            }

            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // values is either a new list or copyUserList, never userList itself, so clearing
            // userList first does not erase the results.
            userList.clear();
            userList.addAll((List)results.values);
            // An empty result takes notifyDataSetInvalidated, which does not pass through the
            // override above, so the snapshot is kept there as well.
            if(results.count  > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            } else {
                notifyDataSetInvalidated();
            }

        }
    }
}
