/*
 * A login and registration screen: two tabs switch between a login form and a register form, and a
 * button opens ChangePwdActivity. Account login, registration, one-tap guest registration and
 * third-party login each send a request to the server URL. On a reply of 200 the login paths save
 * the user data, report it through SDKManager's callback listener and close the screen.
 * Registration with code 200 goes straight into getLogin with the same account and password. The
 * flags view_register and codeRequested decide which checks Verification applies. Fields pass
 * checked input from the click handlers into the request methods.
 */
package com.ixnetia.hjyGameSs.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnetia.hjyGameSs.SDKManager;
import com.ixnetia.hjyGameSs.bean.DataBean;
import com.ixnetia.hjyGameSs.bean.LoginResultBean;
import com.ixnetia.hjyGameSs.bean.OtherBean;
import com.ixnetia.hjyGameSs.bean.OtherLoginBean;
import com.ixnetia.hjyGameSs.bean.RegistResultBean;
import com.ixnetia.hjyGameSs.utils.BitmapUtil;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.GsonUtils;
import com.ixnetia.hjyGameSs.utils.HttpRequestUtil;
import com.ixnetia.hjyGameSs.utils.PermissionUtils;
import com.ixnetia.hjyGameSs.utils.RegexUtils;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.Token;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    //定义控件
    TextView tv_register;
    TextView tv_login;
    LinearLayout login_view;
    LinearLayout register_view;
    TextView tv_phone_code;
    EditText et_register_phone;
    EditText et_register_password;
    EditText et_phone_code;
    EditText et_login_phone;
    EditText et_login_pwd;
    TextView register;
    TextView reset_password;
    TextView login;
    TextView youke;
    ImageView other_login_qq;
    ImageView other_login_wechat;
    ImageView other_login_you;

    //定义变量
    private String register_number;
    /**
     * Starts as "" so getRegister sends tellregister "false"; Verification fills it only when a
     * code was requested and the code field is not empty.
     */
    private String register_code = "";
    private String register_pwd;
    private String login_number;
    private String login_pwd;
    private String login_you = "";
    private String channelId = "";

    //定义FLG
    private boolean view_register = false;
    /**
     * Set true by any getPhoneCode reply, whatever its code, and set false when tv_phone_code is
     * pressed with a value that fails isMobileSimple. While false, Verification treats the code
     * field as a second password field.
     */
    private boolean codeRequested = false;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "login"));
        BindView();
        // Keeps a touch outside the window from finishing the screen.
        setFinishOnTouchOutside(false);
    }

    /**
     * 关联view
     */

    private void BindView() {
        tv_login = findViewById(ResourceUtil.getIdResIDByName(this, "tv_login"));
        tv_register = findViewById(ResourceUtil.getIdResIDByName(this, "tv_register"));
        login_view = findViewById(ResourceUtil.getIdResIDByName(this, "login_view"));
        register_view = findViewById(ResourceUtil.getIdResIDByName(this, "register_view"));
        tv_phone_code = findViewById(ResourceUtil.getIdResIDByName(this, "tv_phone_code"));
        et_register_phone = findViewById(ResourceUtil.getIdResIDByName(this, "et_register_phone"));
        et_register_password = findViewById(ResourceUtil.getIdResIDByName(this, "et_register_password"));
        et_phone_code = findViewById(ResourceUtil.getIdResIDByName(this, "et_phone_code"));
        et_login_phone = findViewById(ResourceUtil.getIdResIDByName(this, "et_login_phone"));
        et_login_pwd = findViewById(ResourceUtil.getIdResIDByName(this, "et_login_pwd"));
        register = findViewById(ResourceUtil.getIdResIDByName(this, "register"));
        reset_password = findViewById(ResourceUtil.getIdResIDByName(this, "reset_password"));
        login = findViewById(ResourceUtil.getIdResIDByName(this, "login"));
        youke = findViewById(ResourceUtil.getIdResIDByName(this, "youke"));
        other_login_qq = findViewById(ResourceUtil.getIdResIDByName(this, "other_login_qq"));
        other_login_wechat = findViewById(ResourceUtil.getIdResIDByName(this, "other_login_wechat"));
        other_login_you = findViewById(ResourceUtil.getIdResIDByName(this, "other_login_you"));

        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        reset_password.setOnClickListener(this);
        tv_phone_code.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        youke.setOnClickListener(this);
        other_login_qq.setOnClickListener(this);
        other_login_wechat.setOnClickListener(this);
        other_login_you.setOnClickListener(this);

        // The permission check runs once all views are bound, as the last step of BindView.
        getPermissions();
    }

    private void getPermissions() {
        // The request code 2001 given here is the one onRequestPermissionsResult checks; a denial
        // there shows the tips dialog.
        if (PermissionUtils.isPermissionsGranted(this, 2001, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        })) {
        }
    }

    private void onPermissionsDenied() {
        PermissionUtils.showTipsDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2001:{
                // Only the 2001 request is handled; if verifyPermissions rejects the grant
                // results, the tips dialog is shown.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    onPermissionsDenied();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab click swaps the text colours and backgrounds of the two tabs and shows one form
        // while hiding the other.
        if (id == ResourceUtil.getIdResIDByName(this, "tv_login")) {
            view_register = false;
            tv_login.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_login.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "theme_login_left"));
            tv_register.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_register.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "white_login_right"));
            login_view.setVisibility(View.VISIBLE);
            register_view.setVisibility(View.GONE);
        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_register")) {
            view_register = true;
            tv_login.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_black")));
            tv_login.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "white_login_left"));
            tv_register.setTextColor(getResources().getColor(ResourceUtil.getColorResIDByName(this, "sdk_white")));
            tv_register.setBackgroundResource(ResourceUtil.getDrawableResIDByName(this, "theme_login_right"));
            login_view.setVisibility(View.GONE);
            register_view.setVisibility(View.VISIBLE);
        } else if (id == ResourceUtil.getIdResIDByName(this, "reset_password")) {
                     Intent intent = new Intent(this,ChangePwdActivity.class);
                     startActivity(intent);
        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_phone_code")) {
            if (!et_register_phone.getText().toString().isEmpty()) {
                // Only numbers that pass isMobileSimple get a code. Any other account is treated
                // as a plain account, and codeRequested is cleared.
                if (RegexUtils.isMobileSimple(et_register_phone.getText().toString())) {
                    register_number = et_register_phone.getText().toString();
                    getCode();
                    // The code field is switched to number input only after a code request for a
                    // mobile number; before that it takes a second password.
                    et_phone_code.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    codeRequested = false;
                    ToastUtils.showLong("普通账号注册无需验证码");
                }
            } else {
                ToastUtils.showLong("输入手机号/账号");
            }
        } else if (id == ResourceUtil.getIdResIDByName(this, "register")) {
            // Register and login share Verification, and view_register decides which form's fields
            // it checks.
            if (Verification()) {
                getRegister();
            }
        } else if (id == ResourceUtil.getIdResIDByName(this, "login")) {
            if (Verification()) {
                getLogin(login_number, login_pwd);
            }
        } else if (id == ResourceUtil.getIdResIDByName(this, "other_login_qq")) {
            // Asks the QQ SDK to log in with scope "all". The response is cast to JSONObject, and
            // optString gives "" for any missing key, so getOtherLogin always gets strings.
            // Cancelling does nothing.
            Tencent.createInstance(this).login(this, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject auth = (JSONObject) response;
                    getOtherLogin("qq", auth.optString("userinfo"), auth.optString("access_token"), auth.optString("openid"));
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == ResourceUtil.getIdResIDByName(this, "other_login_wechat")) {
            // The WeChat response is cast to SendAuth.Resp, and its user info, token and openid
            // are passed in the same order as the QQ path.
            WXAPIFactory.createWXAPI(this).sendAuth(new IWXAPIEventHandler() {
                @Override
                public void onResp(BaseResp resp) {
                    SendAuth.Resp auth = (SendAuth.Resp) resp;
                    getOtherLogin("wechat", auth.userinfo, auth.accessToken, auth.openid);
                }
            });
        } else if (id == ResourceUtil.getIdResIDByName(this, "youke") || id == ResourceUtil.getIdResIDByName(this, "other_login_you")) {
            //游客账号：jy加6位随机数字
            SecureRandom random = new SecureRandom();
            // The guest account is "jy" plus six random digits, for example "jy004712"; leading
            // zeros stay because the digits are added as text. Both values skip Verification, and
            // the six-digit password meets the six-character rule. getRegister then registers and
            // logs in with them.
            login_you = "jy" + randomDigits(random, 6);
            register_number = login_you;
            register_pwd = randomDigits(random, 6);
            getRegister();
        }
    }

    /**
     * Each nextInt(10) call gives one digit from 0 to 9, so length 6 gives one of 1,000,000
     * strings and length 0 gives "".
     */
    private String randomDigits(SecureRandom random, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Checks the visible form: the first failure shows a toast and returns false, and the values
     * that pass are stored in the fields the request methods read.
     */
    private boolean Verification() {
        if (view_register) {
            if (et_register_phone.getText().toString().isEmpty()) {
                ToastUtils.showShort("账号不能为空");
                return false;
            }
            register_number = et_register_phone.getText().toString();
            // In this mode only equality is checked, and the length rule below applies only after
            // a code request, so the password is taken as soon as both entries match.
            if (!codeRequested) {
                //未获取验证码时，比较验证码输入框与密码输入框
                if (!et_phone_code.getText().toString().equals(et_register_password.getText().toString())) {
                    ToastUtils.showShort("两次密码不一致");
                    return false;
                }
                register_pwd = et_register_password.getText().toString();
                return true;
            }
            // An empty code field leaves register_code as it was, and while that is "",
            // getRegister sends tellregister "false" with no phoneCode.
            if (!et_phone_code.getText().toString().isEmpty()) {
                register_code = et_phone_code.getText().toString();
            }
            // At least six characters are needed: "12345" fails and "123456" passes.
            if (et_register_password.getText().toString().isEmpty()
                    || et_register_password.getText().toString().length() <= 5) {
                ToastUtils.showShort("密码长度不正确");
                return false;
            }
            register_pwd = et_register_password.getText().toString();
        } else {
            if (et_login_phone.getText().toString().isEmpty()) {
                ToastUtils.showShort("账号不能为空");
                return false;
            }
            login_number = et_login_phone.getText().toString();
            // The password is taken as typed, even empty, so no earlier attempt's password is
            // sent for this account.
            login_pwd = et_login_pwd.getText().toString();
        }
        return true;
    }

    /**
     * Takes the account and password as arguments, so a successful registration can reuse it with
     * the values it just registered.
     */
    private void getLogin(String username, String password) {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "userLogin", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("password", password);
        HttpRequestUtil.okPostFormRequest(url, "userLogin", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                LoginResultBean bean = GsonUtils.GsonToBean(result, LoginResultBean.class);
                switch (bean.getCode()) {
                    case 200: {
                        // User data is saved first and uid and username are read back from the
                        // same store, so onLogin gets the stored values along with the raw reply.
                        SPDataUtils.getInstance().saveString("uid", bean.getData().getUid());
                        SPDataUtils.getInstance().saveString("username", bean.getData().getUserName());
                        SPDataUtils.getInstance().saveString("nickname", bean.getData().getNickname());
                        // An empty avatar is stored as the text "null"; getOtherLogin treats both
                        // "" and "null" as no avatar before loading an image.
                        if (bean.getData().getAvatar().isEmpty()) {
                            SPDataUtils.getInstance().saveString("header", "null");
                        } else {
                            SPDataUtils.getInstance().saveString("header", bean.getData().getAvatar());
                        }
                        SPDataUtils.getInstance().saveString("userid", bean.getData().getUToken());
                        String uid = SPDataUtils.getInstance().getString("uid", "");
                        String name = SPDataUtils.getInstance().getString("username", "");
                        SDKManager.getCallBackListener().onLogin(200, result, uid, name);
                        // The screen closes only after the listener has been called with the login
                        // result.
                        LoginActivity.this.finish();
                        break;
                    }
                    default:
                        ToastUtils.showShort(bean.getMsg());
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {
                ToastUtils.showShort("网络连接失败");
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
            }
        });
    }

    private void getRegister() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "userReg", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> form = new HashMap<>();
        form.put("username", register_number);
        form.put("password", register_pwd);
        // channelId is sent only when the promote id is not empty.
        if (!ConfigUtils.getPromoteId().isEmpty()) {
            form.put("channelId", ConfigUtils.getPromoteId());
        }
        // A typed code after a code request turns this into a phone registration: tellregister
        // "true" plus phoneCode. Otherwise it is sent as "false" without a code.
        if (!register_code.isEmpty()) {
            form.put("tellregister", "true");
            form.put("phoneCode", register_code);
        } else {
            form.put("tellregister", "false");
        }
        form.put("type", "reg");
        form.put("regSource", "sygame");
        HttpRequestUtil.okPostFormRequest(url, "userReg", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                RegistResultBean bean = GsonUtils.GsonToBean(result, RegistResultBean.class);
                switch (bean.getCode()) {
                    case 200:
                        // A reply of 200 chains straight into a login with the same account and
                        // password, which the guest flow also depends on.
                        getLogin(register_number, register_pwd);
                        break;
                    default:
                        ToastUtils.showShort(bean.getMsg());
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {
                ToastUtils.showShort("网络连接失败");
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
            }
        });
    }

    private void getCode() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "getPhoneCode", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> form = new HashMap<>();
        form.put("username", register_number);
        // The type is "reg" here, while the reset screen asks for codes with "lostPasswd".
        form.put("type", "reg");
        HttpRequestUtil.okPostFormRequest(url, "getPhoneCode", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                DataBean bean = GsonUtils.GsonToBean(result, DataBean.class);
                // The server message is shown and codeRequested is set for every reply; only code
                // 200 starts the countdown.
                ToastUtils.showLong(bean.getMsg());
                LoginActivity.this.codeRequested = true;
                if (bean.getCode() == 200) {
                    DownTimer();
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {
                ToastUtils.showShort("网络连接失败");
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
            }
        });
    }

    /**
     * The token and openid are packed into an OtherBean and turned into JSON, but only the "qq"
     * type sends it, as "param"; "wechat" sends only type and userinfo. Unlike the other requests,
     * this one is a GET to the server URL with params, not a form POST to a joined URL.
     */
    private void getOtherLogin(String type, String userinfo, String accessToken, String openid) {
        OtherBean otherBean = new OtherBean();
        OtherBean.AuthResultBean authResult = new OtherBean.AuthResultBean();
        authResult.setAccess_token(accessToken);
        authResult.setOpenid(openid);
        otherBean.setAuthResult(authResult);
        String param = new Gson().toJson(otherBean);
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "appCallback", params);
        params.put("type", type);
        params.put("userinfo", userinfo);
        if (type.equals("qq")) {
            params.put("param", param);
        }
        HttpRequestUtil.okGetFormRequest(ConfigUtils.getServerUrl(), "appCallback", params, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                OtherLoginBean bean = GsonUtils.GsonToBean(result, OtherLoginBean.class);
                switch (bean.getCode()) {
                    case 200: {
                        SPDataUtils.getInstance().saveString("uid", bean.getData().getUid());
                        SPDataUtils.getInstance().saveString("username", bean.getData().getUserName());
                        SPDataUtils.getInstance().saveString("nickname", bean.getData().getNickname());
                        // The avatar is stored as received, not replaced with "null", so the check
                        // below covers both the empty and the "null" cases.
                        SPDataUtils.getInstance().saveString("header", bean.getData().getAvatar());
                        SPDataUtils.getInstance().saveString("userid", bean.getData().getUToken());
                        String uid = SPDataUtils.getInstance().getString("uid", "");
                        String name = SPDataUtils.getInstance().getString("username", "");
                        String header = SPDataUtils.getInstance().getString("header", "");
                        if (!header.isEmpty() && !header.equals("null")) {
                            // The avatar URL is handed to returnBitMap, and nothing here keeps its
                            // return value.
                            BitmapUtil.returnBitMap(header);
                        }
                        SDKManager.getCallBackListener().onLogin(200, result, uid, name);
                        LoginActivity.this.finish();
                        break;
                    }
                    default:
                        ToastUtils.showShort(bean.getMsg());
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {
                ToastUtils.showShort("网络连接失败");
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
            }
        });
    }

    /**
     * 定时器
     */
    private void DownTimer() {
        ToastUtils.showShort("发送验证码成功");
        // Runs for 60000 ms with a tick every 1000 ms; integer division makes 59999 ms left show
        // "59秒".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                // Disabled on every tick and enabled only in onFinish, so no new code can be
                // requested during the countdown.
                tv_phone_code.setEnabled(false);
                tv_phone_code.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_phone_code.setEnabled(true);
                tv_phone_code.setText("重新获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen and its views, so it stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1111 runs the permission check again.
        if (requestCode == 1111) {
            getPermissions();
        }
    }
}
