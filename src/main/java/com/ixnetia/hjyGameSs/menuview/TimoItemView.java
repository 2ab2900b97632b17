/*
 * Lays out a fixed-width vertical cell with an icon above a text label; TimoMenu fills it through
 * setItem.
 */
package com.ixnetia.hjyGameSs.menuview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.utils.ResourceUtil;

/**
 * One cell of the menu: an icon over its word.
 */
public class TimoItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView word;

    public TimoItemView(Context context, int cellLength) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The width is the cell length given by MenuItemFactory, and the height fits the content.
        setLayoutParams(new LayoutParams(cellLength, LayoutParams.WRAP_CONTENT));
        icon = new ImageView(context);
        word = new TextView(context);
        word.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(context, "sdk_black")));
        // The icon is a square half the cell's width: a 200-pixel cell gets a 100 by 100 icon.
        addView(icon, new LayoutParams(cellLength / 2, cellLength / 2));
        addView(word);
    }

    void setItem(int iconId, String text) {
        icon.setImageResource(iconId);
        word.setText(text);
    }
}
