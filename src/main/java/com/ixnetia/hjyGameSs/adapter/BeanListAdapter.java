/*
 * Supplies what the list adapters share. Count, item and id come straight from the list, and rows
 * are inflated from a layout named in text, with views looked up by id name through ResourceUtil,
 * so subclasses only write getView.
 */
package com.ixnetia.hjyGameSs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.utils.ResourceUtil;

import java.util.List;

/**
 * What the float menu's lists share: a list of beans shown in rows of a layout found by name.
 */
abstract class BeanListAdapter<T> extends BaseAdapter {
    final Context context;
    final List<T> data;

    BeanListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays stable while the list is unchanged.
        return position;
    }

    View row(String layout, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one, so a layout is inflated only for rows the
        // list has not built yet.
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, layout), parent, false);
    }

    View find(View row, String id) {
        return row.findViewById(ResourceUtil.getIdResIDByName(context, id));
    }

    void setText(View row, String id, String text) {
        ((TextView) find(row, id)).setText(text);
    }
}
