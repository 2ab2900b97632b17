/*
 * Fetches the share text and link for the game, then shows a bottom menu of share targets. The
 * activity closes when that menu is dismissed or the fetch fails. The fetched values are stored
 * through ShareUtils setters, and the item click reads them back to build a plain-text send Intent
 * to the chosen app. The menu is built in initView right after the request is sent. The success
 * callback then only shows the menu, so mTimoMenu must already be assigned when the response
 * arrives.
 */
package com.ixnetia.hjyGameSs.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.ixnetia.hjyGameSs.bean.ShareBean;
import com.ixnetia.hjyGameSs.menuview.MenuItemFactory;
import com.ixnetia.hjyGameSs.menuview.MenuItemSource;
import com.ixnetia.hjyGameSs.menuview.OnMenuDismissListener;
import com.ixnetia.hjyGameSs.menuview.OnMenuItemClickListener;
import com.ixnetia.hjyGameSs.menuview.TimoItemView;
import com.ixnetia.hjyGameSs.menuview.TimoMenu;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.GsonUtils;
import com.ixnetia.hjyGameSs.utils.HttpRequestUtil;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;
import com.ixnetia.hjyGameSs.utils.ShareUtils;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.Token;
import com.ixnetia.hjyGameSs.utils.URLString;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends BaseActivity {

    private RelativeLayout share_qq_view, share_wechat_view, share_wxcircle_view, share_sina_view, share_rl;
    private TimoMenu mTimoMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "share"));
        initView();
    }

    private void initView() {
        getShareSetting(ConfigUtils.getGameId());

        // Splits the display width minus 40 pixels into four cells. A width of 1080 gives 260
        // pixels per item.
        int cellLength = (getWindow().getWindowManager().getDefaultDisplay().getWidth() - 40) / 4;
        mTimoMenu = new TimoMenu.MenuBuilder(ShareActivity.this)
                .setOffset(80)
                .setOnDismissListener(new OnMenuDismissListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        ShareActivity.this.finish();
                    }
                })
                .setOnItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, int icon, TimoItemView view) {
                        // position indexes MenuItemSource.PACKAGES, TYPES and getItems() in
                        // parallel, so those three sources must keep the same order and length.
                        String app = MenuItemSource.PACKAGES[position];
                        if (ShareUtils.isInstalled(app, ShareActivity.this)) {
                            // The text is the content, a space and the link, sent only to the
                            // chosen package. The share is reported to the server with the item's
                            // type right after the share Intent is started.
                            startActivity(new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                                    .putExtra(Intent.EXTRA_SUBJECT, ShareUtils.share_title)
                                    .putExtra(Intent.EXTRA_TEXT, ShareUtils.share_content + " " + ShareUtils.share_url));
                            ShareUtils.getShare(ConfigUtils.getServerUrl(), URLString.CHECKSHARE, MenuItemSource.TYPES[position]);
                        } else {
                            // The second column of the item row is used as the display name in the
                            // not-installed toast.
                            ToastUtils.showShort(MenuItemSource.getItems()[position][1] + "未安装");
                        }
                    }
                })
                .setPadding(new Rect(4, 4, 4, 4))
                .setMargin(new Rect(0, 10, 0, 10))
                .setItems(MenuItemSource.getItems(), MenuItemFactory.createItems(ShareActivity.this, cellLength))
                .build();
    }

    /**
     * 获取分享设置，成功后显示分享菜单
     */
    private void getShareSetting(String gameId) {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "createShare", params);

        // gameId is added after the Token step, which receives the "createShare" action name.
        params.put("gameId", gameId);

        HttpRequestUtil.okGetFormRequest(ConfigUtils.getServerUrl(), "createShare", params, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(final String result) throws Exception {
                ShareBean shareBean = GsonUtils.GsonToBean(result, ShareBean.class);

                switch (shareBean.getCode()) {
                    case 200:
                        // The values are stored in ShareUtils, where the menu's item click reads
                        // them back when building the send Intent.
                        ShareUtils.setShare_url(shareBean.getData().getHref());
                        ShareUtils.setShare_img(shareBean.getData().getImg());
                        ShareUtils.setShare_title(shareBean.getData().getTitle());
                        if (shareBean.getData().getContent() != null) {
                            ShareUtils.setShare_content(shareBean.getData().getContent());
                        } else {
                            ShareUtils.setShare_content(shareBean.getData().getContent());
                        }

                        // The menu appears only after the share data is stored, so an item click
                        // always has the fetched text.
                        mTimoMenu.show();
                        break;
                    default:
                        // A non-200 code shows the server message and closes the screen without
                        // ever showing the menu.
                        ToastUtils.showShort(shareBean.getMsg());
                        ShareActivity.this.finish();
                        break;
                }

            }

            @Override
            public void requestFailure(String url, IOException e) {
                // Network failure and no connection behave the same: a toast, then the activity
                // closes.
                ToastUtils.showShort("网络连接失败");
                ShareActivity.this.finish();
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
                ShareActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
