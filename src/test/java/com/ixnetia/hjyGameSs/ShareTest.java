/*
 * Tests the share menu. openMenu calls SDKManager.share, checks that ShareActivity was started and
 * waits until that screen's dialog is showing, then returns the row of share buttons. The tests
 * check that an installed app gets an ACTION_SEND intent and the server records the share, that a
 * missing app is named in a toast, and that dismissing the dialog finishes the screen.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.ixnetia.hjyGameSs.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The share menu. */
public class ShareTest extends SdkTestBase {

    private ShareActivity share;

    private ViewGroup openMenu() {
        SDKManager.share(game);
        share = open(game, ShareActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first child of the dialog's content view is the menu layout, whose children are the
        // share buttons.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void installedAppGetsTheShareAndItIsReported() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers QQ's package with the shadow package manager, so the SDK treats QQ as
        // installed.
        shadowOf(game.getPackageManager()).installPackage(qq);
        ViewGroup menu = openMenu();
        assertEquals(4, menu.getChildCount());
        // The server's list outlives this test, so the test waits for growth beyond this size.
        int before = server.shares.size();
        // Button 0 is expected to target QQ, as the package assert below checks.
        menu.getChildAt(0).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("一起来玩", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("新服开启，送豪礼 http://127.0.0.1/share", sent.getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> server.shares.size() > before);
        assertEquals("qq", server.shares.get(before).get("type"));
        waitFor(share::isFinishing);
    }

    @Test
    public void missingAppIsNamedAndDismissingCloses() {
        ViewGroup menu = openMenu();
        // Button 3 is expected to be Weibo, which is not installed here, so the SDK shows a toast
        // and starts nothing.
        menu.getChildAt(3).performClick();
        assertEquals("微博未安装", toast());
        assertNull(shadowOf(share).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        openMenu();
        // Opening the menu again must show a new dialog, not the old one.
        assertTrue(dialog != ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(share::isFinishing);
    }
}
