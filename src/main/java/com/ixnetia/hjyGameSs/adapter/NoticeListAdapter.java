/*
 * Fills an item_notice row with the tab's icon and a notice's title and dateline. A tap anywhere
 * on the row goes to the NoticeItemListener with that notice.
 */
package com.ixnetia.hjyGameSs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetia.hjyGameSs.bean.ActivityListBean;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;

import java.util.List;

/**
 * The news of one tab (type "vip", "activity" or "notice", whose icon each row shows); a tap on
 * a row asks the listener to show its details.
 */
public class NoticeListAdapter extends BeanListAdapter<ActivityListBean.DataBean> {
    private final String type;
    private final NoticeItemListener listener;

    public NoticeListAdapter(Context context, List<ActivityListBean.DataBean> data, String type, NoticeItemListener listener) {
        super(context, data);
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row("item_notice", convertView, parent);
        // The icon set next is found by a drawable name built from the tab type: type "vip" gives
        // "img_vip_x", so each tab type needs a drawable of that form.
        final ActivityListBean.DataBean notice = data.get(position);
        ((ImageView) find(view, "notice_icon"))
                .setImageResource(ResourceUtil.getDrawableResIDByName(context, "img_" + type + "_x"));
        setText(view, "notice_title", notice.getTitle());
        setText(view, "notice_time", notice.getDateline());
        // A new listener on each bind captures this position's notice, so a reused row reports the
        // notice it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Details(notice);
            }
        });
        return view;
    }

    public interface NoticeItemListener {
        void Details(ActivityListBean.DataBean dataBean);
    }
}
