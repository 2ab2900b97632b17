/*
 * Shows the share cells in a dialog docked to the bottom of the screen. MenuBuilder collects the
 * activity, the listeners, the spacing, and the names and cells from MenuItemSource and
 * MenuItemFactory. build wires each cell to a click handler and the dialog to the dismiss
 * listener, and show opens it. Both listeners and setItems must be given before build and show,
 * because the code calls them without null checks.
 */
package com.ixnetia.hjyGameSs.menuview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixnetia.hjyGameSs.utils.ResourceUtil;

import java.util.List;

/**
 * A row of cells at the bottom of the screen; a tap on a cell reports it and closes the menu.
 */
public class TimoMenu {
    private final Dialog dialog;
    private final OnMenuDismissListener dismissListener;

    /**
     * The click handlers keep the builder and read its itemClickListener only when a cell is
     * tapped, so the listener set in the builder at tap time is the one called.
     */
    private TimoMenu(final MenuBuilder builder) {
        dismissListener = builder.dismissListener;
        dialog = new Dialog(builder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(builder.activity);
        row.setBackgroundColor(builder.activity.getResources().getColor(ResourceUtil.getColorResIDByName(builder.activity, "sdk_white")));
        row.setPadding(builder.padding.left, builder.padding.top, builder.padding.right, builder.padding.bottom);
        // The loop runs over the cells, so items needs at least as many rows as there are cells;
        // each row gives a drawable name and a word.
        for (int i = 0; i < builder.cells.size(); i++) {
            final int position = i;
            // Resolved once per cell, and the same id is passed to onItemClick.
            final int icon = ResourceUtil.getDrawableResIDByName(builder.activity, builder.items[i][0]);
            final TimoItemView cell = builder.cells.get(i);
            cell.setItem(icon, builder.items[i][1]);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it sees the menu still open, and
                    // onDismiss comes after it.
                    builder.itemClickListener.onItemClick(position, icon, cell);
                    dialog.dismiss();
                }
            });
            row.addView(cell);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins come from the builder's Rect, all zero unless setMargin was called.
        params.setMargins(builder.margin.left, builder.margin.top, builder.margin.right, builder.margin.bottom);
        dialog.setContentView(row, params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With bottom gravity, y moves the window up from the bottom edge by offset pixels.
        dialog.getWindow().getAttributes().y = builder.offset;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dismissListener.onDismiss();
            }
        });
    }

    public void show() {
        dialog.show();
        // onShow is called after dialog.show returns.
        dismissListener.onShow();
    }

    public static class MenuBuilder {
        private final Activity activity;
        private int offset;
        private OnMenuDismissListener dismissListener;
        private OnMenuItemClickListener itemClickListener;
        /**
         * Empty Rects mean no padding and no margin until the setters replace them.
         */
        private Rect padding = new Rect();
        private Rect margin = new Rect();
        private String[][] items;
        private List<TimoItemView> cells;

        public MenuBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Pixels between the menu and the bottom of the screen. */
        public MenuBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public MenuBuilder setOnDismissListener(OnMenuDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public MenuBuilder setOnItemClickListener(OnMenuItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

        public MenuBuilder setPadding(Rect padding) {
            this.padding = padding;
            return this;
        }

        public MenuBuilder setMargin(Rect margin) {
            this.margin = margin;
            return this;
        }

        /**
         * @param items each cell's icon name and word, as MenuItemSource gives them
         * @param cells the empty cells that show them
         */
        public MenuBuilder setItems(String[][] items, List<TimoItemView> cells) {
            this.items = items;
            this.cells = cells;
            return this;
        }

        public TimoMenu build() {
            return new TimoMenu(this);
        }
    }
}
