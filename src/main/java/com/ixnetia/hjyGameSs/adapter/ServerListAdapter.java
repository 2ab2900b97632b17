/*
 * Shows each already-opened server as an item_server row with its name and start time; the rows
 * have no tap handling.
 */
package com.ixnetia.hjyGameSs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetia.hjyGameSs.bean.ServerListBean;

import java.util.List;

/**
 * The server table: each row a server and its start time.
 */
public class ServerListAdapter extends BeanListAdapter<ServerListBean.DataBean.AlreadyBean> {

    public ServerListAdapter(Context context, List<ServerListBean.DataBean.AlreadyBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row("item_server", convertView, parent);
        // Only AlreadyBean entries are shown, and the list passed in decides which servers appear.
        setText(view, "server_name", data.get(position).getServer());
        setText(view, "server_time", data.get(position).getStartTime());
        return view;
    }
}
