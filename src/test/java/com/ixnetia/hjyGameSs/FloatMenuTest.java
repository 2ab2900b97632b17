/*
 * Drives SuspendBoxActivity through its gift, server and news tabs and through switching account.
 * openMenu opens the menu with a type, 1 or 2, and captures its ListView. waitForRows polls until
 * the adapter holds a row count and then lays out the rows. The server, news and receive helpers
 * read a row's bean or button. Paging is triggered by sending an idle scroll state to the list's
 * scroll listener.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.bean.ActivityListBean;
import com.ixnetia.hjyGameSs.bean.GameGiftBean;
import com.ixnetia.hjyGameSs.bean.ServerListBean;
import com.ixnetia.hjyGameSs.ui.SuspendBoxActivity;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;

import org.junit.Test;

/** The float menu's gifts, servers and news, and switching account. */
public class FloatMenuTest extends SdkTestBase {

    private SuspendBoxActivity menu;
    private ListView list;

    /**
     * A type of 1 opens the gift panel and 2 opens the server list, as the first tab each test
     * sees shows.
     */
    private void openMenu(int type) {
        SDKManager.showFloatMenu(game, type);
        menu = open(game, SuspendBoxActivity.class);
        list = menu.findViewById(R.id.suspend_review);
    }

    private void waitForRows(int count) {
        // Data arrives through asynchronous requests, so the test polls the adapter count instead
        // of asserting it at once.
        waitFor(() -> list.getAdapter().getCount() == count);
        // Lays out the list's rows so getChildAt returns real views for the click tests.
        shadowOf(list).populateItems();
    }

    private String server(int row) {
        return ((ServerListBean.DataBean.AlreadyBean) list.getAdapter().getItem(row)).getServer();
    }

    private String news(int row) {
        return ((ActivityListBean.DataBean) list.getAdapter().getItem(row)).getTitle();
    }

    private TextView receive(int row) {
        // Reads the button from the laid-out row view, so waitForRows must run first.
        return list.getChildAt(row).findViewById(R.id.gift_receive);
    }

    @Test
    public void giftClaimedCardIsCopied() {
        // Only a logged-in user can claim. refusedGiftKeepsItsButton opens the menu without
        // logging in.
        loginAsGuest();
        openMenu(1);
        waitForRows(2);
        // The task area stays hidden on the gift panel.
        assertEquals(View.GONE, menu.findViewById(R.id.ln_Task).getVisibility());
        assertEquals("100%", ((GameGiftBean.DataBean) list.getAdapter().getItem(0)).getPercent());
        TextView receive = receive(0);
        receive.performClick();
        // After a claim the button text becomes 复制CDK. The row's percent drops from 100% to 75%,
        // which shows the list was reloaded after claiming.
        waitFor(() -> receive.getText().toString().equals("复制CDK"));
        assertEquals("75%", ((GameGiftBean.DataBean) list.getAdapter().getItem(0)).getPercent());
        // The second click copies the card code to the clipboard instead of claiming again.
        receive.performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEW-0001", clipboard.getText().toString());
    }

    @Test
    public void refusedGiftKeepsItsButton() {
        openMenu(1);
        waitForRows(2);
        TextView receive = receive(1);
        receive.performClick();
        // A refusal changes nothing the test could poll for, so it waits a fixed half second and
        // then checks that the button still reads 领取.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("领取", receive.getText().toString());
    }

    @Test
    public void giftPanelSwitchesToTheNewsAndServerTabs() {
        openMenu(1);
        waitForRows(2);
        click(menu, R.id.ln_vip);
        // The VIP tab loads one news row. The polling condition also checks its title, so a stale
        // row from the gift list cannot satisfy it.
        waitFor(() -> list.getAdapter().getCount() == 1 && news(0).equals("VIP 特权说明"));
        click(menu, R.id.ln_openservice);
        waitForRows(5);
        // The upcoming-servers selector shows S8 first, the same list serversPage checks.
        click(menu, R.id.tv_closeservice_select);
        assertEquals("S8 饕餮", server(0));
    }

    @Test
    public void serversPageOnScrollAndSplitIntoOpenedAndUpcoming() {
        openMenu(2);
        // The first server page holds 5 rows. An idle scroll loads 2 more, giving 7.
        waitForRows(5);
        assertEquals("S1 青龙", server(0));
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(7);
        assertEquals("S7 貔貅", server(6));

        // The two selectors filter the loaded rows into 2 upcoming servers and 7 opened ones,
        // without a new request.
        click(menu, R.id.tv_closeservice_select);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("S8 饕餮", server(0));
        click(menu, R.id.tv_openservice_select);
        assertEquals(7, list.getAdapter().getCount());

        // A further idle scroll finds no more servers. The list stays visible, the empty view
        // stays hidden and the count stays at 7.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ln_data_null).getVisibility());
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void newsTabsListByCidAndANoticeOpensItsDetail() {
        openMenu(2);
        waitForRows(5);
        click(menu, R.id.ln_vip);
        waitFor(() -> list.getAdapter().getCount() == 1 && news(0).equals("VIP 特权说明"));
        click(menu, R.id.ln_activity);
        waitFor(() -> list.getAdapter().getCount() == 1 && news(0).equals("双旦充值返利"));
        // The opened/upcoming selector is hidden on news tabs.
        assertEquals(View.GONE, menu.findViewById(R.id.ln_openservice_select).getVisibility());
        click(menu, R.id.ln_notice);
        waitForRows(5);
        assertEquals("12月15日停服维护", news(0));
        // Notices page like servers: 5 rows, then 6 after an idle scroll.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(6);
        assertEquals("新服 S3 开启", news(5));
        // Returning to the servers tab shows 5 rows again with S1 first, so switching tabs
        // restarts paging.
        click(menu, R.id.ln_openservice);
        waitFor(() -> list.getAdapter().getCount() == 5 && server(0).equals("S1 青龙"));

        click(menu, R.id.ln_notice);
        waitForRows(5);
        // Tapping a notice row swaps the list for a detail panel showing that notice's number and
        // content. goback swaps them back.
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.suspend_detail).getVisibility());
        assertEquals("305", text(menu, R.id.detail_num));
        assertEquals("维护时间 6:00 至 8:00。", text(menu, R.id.detail_content));
        click(menu, R.id.goback);
        assertEquals(View.GONE, menu.findViewById(R.id.suspend_detail).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void switchAccountClearsTheSessionAndOutsideTapCloses() {
        loginAsGuest();
        openMenu(2);
        // The guest's nickname starts with "jy", as the guest names in LoginTest do.
        assertTrue(text(menu, R.id.suspend_nike_name).startsWith("jy"));
        click(menu, R.id.suspend_ln);
        // Tapping suspend_ln leaves the menu open, unlike the outside tap at the end.
        assertFalse(menu.isFinishing());
        click(menu, R.id.tv_switch_account);
        // Switching account reports a logout, and that logout is the first entry in calls.
        assertEquals("logout 200", calls.get(0));
        // After the switch, uid reads back as "", while userid reads the default "?", so it is no
        // longer stored at all.
        assertEquals("", SPDataUtils.getInstance().getString("uid", "?"));
        assertEquals("?", SPDataUtils.getInstance().getString("userid", "?"));
        assertTrue(menu.isFinishing());

        openMenu(2);
        // A tap on the outer layout closes the menu.
        click(menu, R.id.suspend_rl);
        assertTrue(menu.isFinishing());
    }
}
