/*
 * Receives the tapped cell's position, icon id and view from TimoMenu, before the menu closes.
 */
package com.ixnetia.hjyGameSs.menuview;

public interface OnMenuItemClickListener {
    /**
     * @param icon the drawable id of the chosen cell
     */
    void onItemClick(int position, int icon, TimoItemView view);
}
