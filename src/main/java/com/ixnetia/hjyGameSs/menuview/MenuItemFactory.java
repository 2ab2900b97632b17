/*
 * Builds one empty TimoItemView per share target, so TimoMenu can fill each one with its icon and
 * word.
 */
package com.ixnetia.hjyGameSs.menuview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MenuItemFactory {

    /**
     * One empty cell, cellLength pixels wide, for each of MenuItemSource's targets.
     */
    public static List<TimoItemView> createItems(Context context, int cellLength) {
        List<TimoItemView> cells = new ArrayList<>();
        // The count follows MenuItemSource, so four targets give four cells.
        for (int i = 0; i < MenuItemSource.getItems().length; i++) {
            cells.add(new TimoItemView(context, cellLength));
        }
        return cells;
    }
}
