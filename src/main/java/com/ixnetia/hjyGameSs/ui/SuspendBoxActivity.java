/*
 * Shows a floating account panel with a list of a game's gifts, or of its server table with vip,
 * activity and notice tabs, all in one ListView whose adapter is swapped with the mode. The intent
 * extra "type" picks the start mode in FloatMenuItem. Each tab click sets type, page and IsRefresh
 * and attaches an adapter built on a shared list, then a request fills that list from its
 * callback. The scroll listener asks for later pages of five. Receive and Details are the adapter
 * callbacks that claim a gift card and open the detail pane.
 */
package com.ixnetia.hjyGameSs.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.SDKManager;
import com.ixnetia.hjyGameSs.adapter.GameGiftListAdapter;
import com.ixnetia.hjyGameSs.adapter.NoticeListAdapter;
import com.ixnetia.hjyGameSs.adapter.ServerListAdapter;
import com.ixnetia.hjyGameSs.bean.ActivityListBean;
import com.ixnetia.hjyGameSs.bean.GameGiftBean;
import com.ixnetia.hjyGameSs.bean.ReceiveGiftBean;
import com.ixnetia.hjyGameSs.bean.ServerListBean;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.GsonUtils;
import com.ixnetia.hjyGameSs.utils.HttpRequestUtil;
import com.ixnetia.hjyGameSs.utils.ImageUtils;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the panel's own views and as item listener for both the gift and the
 * notice adapters, which receive this instance when they are built.
 */
public class SuspendBoxActivity extends BaseActivity implements View.OnClickListener, GameGiftListAdapter.GiftItemListener, NoticeListAdapter.NoticeItemListener {

    LinearLayout suspend_ln, ln_Task, ln_openservice, ln_openservice_select, ln_vip, ln_activity, ln_notice, ln_data_null;
    TextView tv_closeservice_select, tv_openservice_select, tv_openservice, tv_vip, tv_activity, tv_notice, tv_switch_account, detail_title, detail_time, detail_num, detail_content, suspend_nike_name;
    ImageView goback, suspend_icon, img_openservice, img_vip, img_activity, img_notice;
    RelativeLayout suspend_rl, suspend_detail;
    ListView suspend_review;
    /**
     * floattype holds the start mode read from the intent, where 1 means gifts and any other value
     * means the server table. type is the tab shown: 1 server table, 2 vip, 3 activity, 4 notice.
     * It picks the request the scroll listener sends and the cid that getGameNews sends.
     */
    private int floattype = 1, type = 1;
    /**
     * True means the next response replaces the shown list, false means it is appended. Tab
     * changes set it to true and the scroll listener sets it to false.
     */
    private boolean IsRefresh = true;
    private GameGiftListAdapter gameGiftListAdapter;
    private ServerListAdapter serverListAdapter;
    private NoticeListAdapter noticeListAdapter;
    private List<GameGiftBean.DataBean> gamegiftdata;
    private List<ActivityListBean.DataBean> noticedata;
    /**
     * serverdata is the list the server adapter shows. serverdataAlready keeps the opened servers
     * and serverdataSoon the upcoming ones. The two sub-tabs copy one of them into serverdata, so
     * switching does not refetch.
     */
    private List<ServerListBean.DataBean.AlreadyBean> serverdata, serverdataAlready;
    private List<ServerListBean.DataBean.SoonBean> serverdataSoon;
    /**
     * Item offset sent as start. It moves in steps of 5, the page size sent as num, so the third
     * page asks for start 10.
     */
    private int page = 0;
    private int lastVisibleItem;
    /**
     * The row view tapped in the gift list, kept so that the getGiftbag success handler can
     * relabel it.
     */
    private TextView receive;
    /**
     * Read from ConfigUtils in initView and sent as the gameId form field by every list request.
     */
    private String gameId;

    /**
     * Order matters here: the layout must be set before BindView can find views in it, and
     * BindView must run before initView, which loads the icon into suspend_icon and sets
     * suspend_nike_name.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "suspend"));
        BindView();
        initView();
    }

    /**
     * Fills the header from stored preferences, where a missing value becomes an empty string,
     * then sets up the lists and the paging listener and loads the first mode.
     */
    private void initView() {
        String nickName = SPDataUtils.getInstance().getString("nickname", "");
        String iconUrl = SPDataUtils.getInstance().getString("header", "");
        gameId = ConfigUtils.getGameId();
        ImageUtils.loadCirclePic(this, iconUrl, suspend_icon);
        suspend_nike_name.setText(nickName);
        // Created before any tab is chosen, because the vip, activity and notice branches pass
        // this same list to their adapters, and every tab uses the server lists.
        noticedata = new ArrayList<>();
        serverdata = new ArrayList<>();
        serverdataSoon = new ArrayList<>();
        serverdataAlready = new ArrayList<>();
        // Any value other than 1, including a missing extra, which defaults to 1, decides the mode
        // in FloatMenuItem below.
        floattype = getIntent().getIntExtra("type", 1);
        suspend_review.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling has stopped with the last row visible. It then asks
                // for the next page of the server table or of the news tab shown: start advances
                // by 5 to match num, and the result is appended because IsRefresh is false. The
                // gifts come in one request and do not page.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)
                        && view.getAdapter() != gameGiftListAdapter) {
                    IsRefresh = false;
                    page = page + 5;
                    if (type == 1) {
                        getServerList();
                    } else {
                        getGameNews();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Runs after the scroll listener is set, so the first page request comes from here and not
        // from scrolling.
        FloatMenuItem(floattype);

    }

    /**
     * Each view is looked up by its resource name through ResourceUtil. Only the views listed at
     * the end get this activity as click listener, and onClick tells them apart by id.
     */
    private void BindView() {
        ln_openservice = findViewById(ResourceUtil.getIdResIDByName(this, "ln_openservice"));
        ln_openservice_select = findViewById(ResourceUtil.getIdResIDByName(this, "ln_openservice_select"));
        ln_vip = findViewById(ResourceUtil.getIdResIDByName(this, "ln_vip"));
        ln_activity = findViewById(ResourceUtil.getIdResIDByName(this, "ln_activity"));
        ln_notice = findViewById(ResourceUtil.getIdResIDByName(this, "ln_notice"));
        ln_Task = findViewById(ResourceUtil.getIdResIDByName(this, "ln_Task"));
        suspend_ln = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_ln"));
        suspend_review = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_review"));
        ln_data_null = findViewById(ResourceUtil.getIdResIDByName(this, "ln_data_null"));
        tv_openservice_select = findViewById(ResourceUtil.getIdResIDByName(this, "tv_openservice_select"));
        tv_closeservice_select = findViewById(ResourceUtil.getIdResIDByName(this, "tv_closeservice_select"));
        suspend_detail = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_detail"));
        suspend_nike_name = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_nike_name"));
        tv_notice = findViewById(ResourceUtil.getIdResIDByName(this, "tv_notice"));
        tv_activity = findViewById(ResourceUtil.getIdResIDByName(this, "tv_activity"));
        tv_vip = findViewById(ResourceUtil.getIdResIDByName(this, "tv_vip"));
        tv_openservice = findViewById(ResourceUtil.getIdResIDByName(this, "tv_openservice"));
        detail_title = findViewById(ResourceUtil.getIdResIDByName(this, "detail_title"));
        detail_time = findViewById(ResourceUtil.getIdResIDByName(this, "detail_time"));
        detail_num = findViewById(ResourceUtil.getIdResIDByName(this, "detail_num"));
        detail_content = findViewById(ResourceUtil.getIdResIDByName(this, "detail_content"));
        suspend_rl = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_rl"));
        suspend_icon = findViewById(ResourceUtil.getIdResIDByName(this, "suspend_icon"));
        img_notice = findViewById(ResourceUtil.getIdResIDByName(this, "img_notice"));
        img_activity = findViewById(ResourceUtil.getIdResIDByName(this, "img_activity"));
        img_vip = findViewById(ResourceUtil.getIdResIDByName(this, "img_vip"));
        img_openservice = findViewById(ResourceUtil.getIdResIDByName(this, "img_openservice"));
        tv_switch_account = findViewById(ResourceUtil.getIdResIDByName(this, "tv_switch_account"));
        goback = findViewById(ResourceUtil.getIdResIDByName(this, "goback"));
        suspend_ln.setOnClickListener(this);
        suspend_rl.setOnClickListener(this);
        goback.setOnClickListener(this);
        tv_switch_account.setOnClickListener(this);
        ln_openservice.setOnClickListener(this);
        tv_openservice_select.setOnClickListener(this);
        tv_closeservice_select.setOnClickListener(this);
        ln_vip.setOnClickListener(this);
        ln_activity.setOnClickListener(this);
        ln_notice.setOnClickListener(this);
    }

    /**
     * Each branch compares the id against the same names resolved again through ResourceUtil.
     * Among the views BindView registers, ln_notice is the only one without its own test, so it
     * reaches the final else. Branches that do not return fall into the shared tail at the end.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on suspend_ln are taken and ignored, while suspend_rl finishes the activity.
        if (id == ResourceUtil.getIdResIDByName(this, "suspend_ln")) {
            return;
        } else if (id == ResourceUtil.getIdResIDByName(this, "suspend_rl")) {
            finish();
            return;
        } else if (id == ResourceUtil.getIdResIDByName(this, "goback")) {
            // 返回列表后继续刷新当前公告列表
            suspend_detail.setVisibility(View.GONE);
            // This branch has no return, so after the detail pane is hidden the shared tail runs
            // too. It sets noticeListAdapter on the list again and loads page 0 of the current
            // news type.
            suspend_review.setVisibility(View.VISIBLE);
        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_switch_account")) {//切换账号
            // The stored account values are cleared before onLogout is called, so the listener
            // already sees an empty uid, username, nickname and token, and null header and userid.
            SPDataUtils.getInstance().saveString("uid", "");
            SPDataUtils.getInstance().saveString("username", "");
            SPDataUtils.getInstance().saveString("nickname", "");
            SPDataUtils.getInstance().saveString("token", "");
            SPDataUtils.getInstance().saveString("header", null);
            SPDataUtils.getInstance().saveString("userid", null);
            // The code 200 is passed to the SDK's logout callback, and the panel then closes.
            SDKManager.getCallBackListener().onLogout(200);
            finish();
            return;
        } else if (id == ResourceUtil.getIdResIDByName(this, "ln_openservice")) {//开服表
            // This branch returns early, so the shared tail at the end of onClick does not run. It
            // resets to the first page in replace mode itself, and does not swap in
            // noticeListAdapter or hide ln_openservice_select.
            type = 1;
            IsRefresh = true;
            page = 0;
            img_notice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_notice_x"));
            img_activity.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_activity_x"));
            img_vip.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_vip_x"));
            img_openservice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_openservice"));
            tv_notice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_activity.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_vip.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_openservice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_openservice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_theme")));
            ln_vip.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_activity.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_notice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_openservice_select.setVisibility(View.VISIBLE);
            // The adapter is built on serverdata, so later refills show without replacing the
            // adapter.
            serverListAdapter = new ServerListAdapter(this, serverdata);
            suspend_review.setAdapter(serverListAdapter);
            getServerList();
            return;

        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_openservice_select")) {//开服表已开服
            tv_openservice_select.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_closeservice_select.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_openservice_select.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "white_radius"));
            tv_closeservice_select.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "theme_radius"));
            // Shows the opened servers again from serverdataAlready without a request. It needs
            // serverListAdapter, which exists only after the server table has been opened.
            serverdata.clear();
            serverdata.addAll(serverdataAlready);
            serverListAdapter.notifyDataSetChanged();
            return;

        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_closeservice_select")) {//开服表未开服
            tv_openservice_select.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_closeservice_select.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_openservice_select.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "theme_radius"));
            tv_closeservice_select.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "white_radius"));
            // The adapter holds AlreadyBean items, so each upcoming server is copied through
            // toAlreadyBean. Only server and start time carry over, and a null entry stays null.
            serverdata.clear();
            for (int i = 0; i < serverdataSoon.size(); i++) {
                serverdata.add(toAlreadyBean(serverdataSoon.get(i)));
            }
            serverListAdapter.notifyDataSetChanged();
            return;

        } else if (id == ResourceUtil.getIdResIDByName(this, "ln_vip")) {//游戏vip
            // The vip, activity and notice branches share noticedata. The new adapter starts with
            // the previous tab's items still in it until the response clears them, because
            // IsRefresh is set true in the tail.
            type = 2;
            img_notice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_notice_x"));
            img_activity.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_activity_x"));
            img_vip.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_vip"));
            img_openservice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_openservice_x"));
            tv_notice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_activity.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_vip.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_openservice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            ln_openservice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_vip.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_theme")));
            ln_activity.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_notice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            // The third argument is a tag string that the adapter receives ("vip", "activity" or
            // "notice" in the three branches).
            noticeListAdapter = new NoticeListAdapter(this, noticedata, "vip", this);

        } else if (id == ResourceUtil.getIdResIDByName(this, "ln_activity")) {//活动
            type = 3;
            img_notice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_notice_x"));
            img_activity.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_activity"));
            img_vip.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_vip_x"));
            img_openservice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_openservice_x"));
            tv_notice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_activity.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_vip.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_openservice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            ln_openservice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_vip.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_activity.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_theme")));
            ln_notice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            noticeListAdapter = new NoticeListAdapter(this, noticedata, "activity", this);

        } else {//最新公告
            // Reached by ln_notice and by any id not tested above, and it sets type 4, which
            // getGameNews sends as cid "notices".
            type = 4;
            img_notice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_notice"));
            img_activity.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_activity_x"));
            img_vip.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_vip_x"));
            img_openservice.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_openservice_x"));
            tv_notice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_activity.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_vip.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_openservice.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            ln_openservice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_vip.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_activity.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            ln_notice.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_theme")));
            noticeListAdapter = new NoticeListAdapter(this, noticedata, "notice", this);
        }
        // Shared tail for the vip, activity, notice and goback clicks. It reloads from page 0 in
        // replace mode, shows the list, and hides the server sub-tabs. It clears only serverdata,
        // so serverdataAlready and serverdataSoon keep what the server table last loaded.
        IsRefresh = true;
        page = 0;
        suspend_review.setVisibility(View.VISIBLE);
        suspend_review.setAdapter(noticeListAdapter);
        serverdata.clear();
        ln_openservice_select.setVisibility(View.GONE);
        getGameNews();
    }

    /**
     * Requests one page of the server table for gameId, at offset page and five items wide. The
     * callback fills the three server lists and notifies serverListAdapter, which must already
     * exist.
     */
    private void getServerList() {
        Map<String, String> params = new HashMap<>();
        // Token.getNoHeader gets the action name and the params map before urlJoint builds the
        // request URL from the server URL and that map. The query values travel as form fields in
        // data.
        Token.getNoHeader(ConfigUtils.getServerUrl(), "getGameServer", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> data = new HashMap<>();
        data.put("gameId", gameId);
        // With page 5 after one scroll, the form sends start=5 and num=5, asking for the second
        // block of five.
        data.put("start", String.valueOf(page));
        data.put("num", "5");
        HttpRequestUtil.okPostFormRequest(url, "getGameServer", data, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The reply is parsed into ServerListBean, and only code 200 changes anything.
                // Other codes, like the empty failure and no-connection callbacks, leave the lists
                // and page as they are, so page keeps any step the scroll listener already added.
                ServerListBean serverListBean = GsonUtils.GsonToBean(result, ServerListBean.class);
                switch (serverListBean.getCode()) {
                    case 200:
                        // getData is checked first so the size call is never made on null. An
                        // empty opened list shows the empty view even when upcoming servers were
                        // returned. An empty later page keeps the loaded list and steps page back.
                        if (serverListBean.getData() == null || serverListBean.getData().getAlready().size() == 0) {
                            if (IsRefresh) {
                                ln_data_null.setVisibility(View.VISIBLE);
                                suspend_review.setVisibility(View.GONE);
                                serverdata.clear();
                                serverdataSoon.clear();
                                serverdataAlready.clear();
                            } else {
                                // Example: page 0 loaded, a scroll moves page to 5, and an empty
                                // reply sets it back to 0, so the next scroll at the end asks for
                                // start 5 again.
                                page = page - 5;
                            }
                        } else {
                            ln_data_null.setVisibility(View.GONE);
                            suspend_review.setVisibility(View.VISIBLE);
                            if (IsRefresh) {
                                serverdata.clear();
                                serverdataSoon.clear();
                                serverdataAlready.clear();
                            }
                            // The opened servers go into both serverdata and serverdataAlready, so the
                            // opened sub-tab can restore exactly this set later.
                            serverdata.addAll(serverListBean.getData().getAlready());
                            // The upcoming servers of every page are appended as well, so
                            // serverdataSoon grows with each loaded page just as serverdataAlready
                            // does.
                            serverdataSoon.addAll(serverListBean.getData().getSoon());
                            serverdataAlready.addAll(serverListBean.getData().getAlready());
                        }
                        // Called in both branches, so the empty case also redraws the cleared
                        // list.
                        serverListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });

    }

    /**
     * Requests one page of vip, activity or notice items for gameId and fills noticedata, which
     * every NoticeListAdapter built in onClick shares.
     */
    private void getGameNews() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "getGameNews", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> data = new HashMap<>();
        data.put("gameId", gameId);
        // type 2 sends cid important, type 3 promotion, and any other type, 4 among them, notices.
        if (type == 2) {
            data.put("cid", "important");
        } else if (type == 3) {
            data.put("cid", "promotion");
        } else {
            data.put("cid", "notices");
        }
        data.put("start", String.valueOf(page));
        data.put("num", "5");
        HttpRequestUtil.okPostFormRequest(url, "getGameNews", data, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Only code 200 is handled, and failures and other codes leave noticedata and page
                // untouched.
                ActivityListBean activityListBean = GsonUtils.GsonToBean(result, ActivityListBean.class);
                switch (activityListBean.getCode()) {
                    case 200:
                        // Only null data counts as empty here. An empty array hides the empty view
                        // and shows an empty list. A null later page keeps the loaded list and
                        // steps page back.
                        if (activityListBean.getData() == null) {
                            if (IsRefresh) {
                                ln_data_null.setVisibility(View.VISIBLE);
                                suspend_review.setVisibility(View.GONE);
                                noticedata.clear();
                            } else {
                                page = page - 5;
                            }
                        } else {
                            ln_data_null.setVisibility(View.GONE);
                            suspend_review.setVisibility(View.VISIBLE);
                            if (IsRefresh) {
                                noticedata.clear();
                            }
                            // In append mode a page is added to the end of what is shown, so after
                            // two pages of five the list holds ten items.
                            noticedata.addAll(activityListBean.getData());
                        }
                        noticeListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });

    }

    /**
     * Loads the whole gift list for gameId in one request with no start or num, filling
     * gamegiftdata, which FloatMenuItem creates before calling this.
     */
    private void GameGiftbag() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "getGameGift", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> data = new HashMap<>();
        data.put("gameId", gameId);
        HttpRequestUtil.okPostFormRequest(url, "getGameGift", data, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GameGiftBean gameGiftBean = GsonUtils.GsonToBean(result, GameGiftBean.class);
                switch (gameGiftBean.getCode()) {
                    case 200:
                        // A null data field shows the empty view, and a non-null field is added to
                        // gamegiftdata, after a clear when IsRefresh is true.
                        if (gameGiftBean.getData() == null) {
                            ln_data_null.setVisibility(View.VISIBLE);
                            suspend_review.setVisibility(View.GONE);
                            if (IsRefresh) {
                                noticedata.clear();
                            } else {
                                page = page - 1;
                            }
                        } else {
                            ln_data_null.setVisibility(View.GONE);
                            suspend_review.setVisibility(View.VISIBLE);
                            if (IsRefresh) {
                                gamegiftdata.clear();
                            }
                            gamegiftdata.addAll(gameGiftBean.getData());
                        }
                        // gameGiftListAdapter is built on gamegiftdata, so this notify shows
                        // whatever the branch above put into the list.
                        gameGiftListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });

    }

    /**
     * Claims one gift card for the user. On success the tapped row becomes a copy button, and the
     * claimed gift's percent is updated in the shown list.
     */
    private void getGiftbag(String userid, String uToken, String giftid) {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "getGiftCard", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> data = new HashMap<>();
        data.put("uid", userid);
        data.put("uToken", uToken);
        data.put("giftId", giftid);
        // The form carries uid, uToken and giftId, filled from the values Receive passes in.
        HttpRequestUtil.okPostFormRequest(url, "getGiftCard", data, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ReceiveGiftBean giftBean = GsonUtils.GsonToBean(result, ReceiveGiftBean.class);
                switch (giftBean.getCode()) {
                    case 200:
                        // receive holds the view Receive stored for this tap.
                        receive.setText("复制CDK");
                        receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The card is read from the parsed reply when the button is
                                // clicked, then put on the system clipboard and a short toast
                                // confirms it.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(giftBean.getData().getCard());
                                ToastUtils.showShort("复制成功");
                            }
                        });
                        // Every gift whose id equals giftid takes the percent from the reply, so
                        // duplicates in the list are all updated.
                        for (int i = 0; i < gamegiftdata.size(); i++) {
                            if (gamegiftdata.get(i).getId().equals(giftid)) {
                                gamegiftdata.get(i).setPercent(giftBean.getData().getPercent());
                            }
                        }
                        gameGiftListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });

    }

    /**
     * Copies the server and start time of an upcoming server into the bean type the server adapter
     * shows, and a null input gives null.
     */
    private ServerListBean.DataBean.AlreadyBean toAlreadyBean(ServerListBean.DataBean.SoonBean soonBean) {
        ServerListBean.DataBean.AlreadyBean alreadyBean = null;
        if (soonBean != null) {
            alreadyBean = new ServerListBean.DataBean.AlreadyBean();
            alreadyBean.setServer(soonBean.getServer());
            alreadyBean.setStartTime(soonBean.getStartTime());
        }
        return alreadyBean;
    }

    /**
     * position 1 opens the gift list, and any other value opens the server table. Both reset to
     * page 0 in replace mode before the first request.
     */
    private void FloatMenuItem(int position) {
        if (position == 1) {
            //游戏礼包
            IsRefresh = true;
            page = 0;
            // Made only here, so GameGiftbag and getGiftbag work on the list this creates and that
            // the gift adapter shows.
            gamegiftdata = new ArrayList<>();
            gameGiftListAdapter = new GameGiftListAdapter(this, gamegiftdata, this);
            suspend_review.setAdapter(gameGiftListAdapter);
            ln_Task.setVisibility(View.GONE);
            ln_openservice_select.setVisibility(View.GONE);
            GameGiftbag();

        } else {
            //开服表
            IsRefresh = true;
            page = 0;
            // These new lists replace the ones initView made, and serverListAdapter is bound to
            // this serverdata. type keeps its starting value 1, so the scroll listener pages this
            // table.
            serverdata = new ArrayList<>();
            serverdataSoon = new ArrayList<>();
            serverdataAlready = new ArrayList<>();
            serverListAdapter = new ServerListAdapter(this, serverdata);
            suspend_review.setAdapter(serverListAdapter);
            // ln_Task is shown for the server table and hidden for gifts, and
            // ln_openservice_select is left as the layout sets it here.
            ln_Task.setVisibility(View.VISIBLE);
            getServerList();
        }
    }

    /**
     * Called by the gift adapter with the gift id and the tapped view.
     */
    @Override
    public void Receive(String giftId, View view) {
        // The stored uid is sent as uid and the stored userid value as uToken, both defaulting to
        // an empty string.
        getGiftbag(SPDataUtils.getInstance().getString("uid", ""), SPDataUtils.getInstance().getString("userid", ""), giftId);
        receive = (TextView) view;
    }

    /**
     * Called by the notice adapter. It swaps the list for the detail pane and fills it from the
     * chosen item, and the goback click swaps back.
     */
    @Override
    public void Details(ActivityListBean.DataBean dataBean) {
        suspend_review.setVisibility(View.GONE);
        suspend_detail.setVisibility(View.VISIBLE);
        detail_title.setText(dataBean.getTitle());
        detail_time.setText(dataBean.getDateline());
        detail_num.setText(dataBean.getViewNum());
        detail_content.setText(dataBean.getMessage());

    }
}
