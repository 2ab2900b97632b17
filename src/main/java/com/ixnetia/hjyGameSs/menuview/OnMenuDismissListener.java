/*
 * Told when a TimoMenu is shown and when it closes, whether it closes by a tap or in another way.
 */
package com.ixnetia.hjyGameSs.menuview;

public interface OnMenuDismissListener {
    void onShow();

    void onDismiss();
}
