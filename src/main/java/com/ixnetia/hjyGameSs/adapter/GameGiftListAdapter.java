/*
 * Binds each gift's name, content and percent to an item_gift row. Taps on the row's claim button
 * go to the GiftItemListener with the gift id and the tapped view.
 */
package com.ixnetia.hjyGameSs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetia.hjyGameSs.bean.GameGiftBean;

import java.util.List;

/**
 * The gift list: each row's "领取" asks the listener to claim that gift.
 */
public class GameGiftListAdapter extends BeanListAdapter<GameGiftBean.DataBean> {
    private final GiftItemListener listener;

    public GameGiftListAdapter(Context context, List<GameGiftBean.DataBean> data, GiftItemListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row("item_gift", convertView, parent);
        GameGiftBean.DataBean gift = data.get(position);
        setText(view, "gift_name", gift.getName());
        setText(view, "gift_content", gift.getContent());
        setText(view, "gift_percent", gift.getPercent());
        // Set once per row, so the screen's "复制CDK" listener on a claimed row outlives a refresh.
        if (convertView == null) {
            find(view, "gift_receive").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id from the tag instead of capturing the gift, because this
                    // listener is attached only once and the row may show another gift by now.
                    listener.Receive((String) v.getTag(), v);
                }
            });
        }
        // Set again on every bind, so a reused row reports the gift it shows now.
        find(view, "gift_receive").setTag(gift.getId());
        return view;
    }

    public interface GiftItemListener {
        void Receive(String giftId, View view);
    }
}
