/*
 * A password-reset screen: the user asks for a verification code for a phone number, then submits
 * that code and a new password typed twice. onClick sends each button through Verification and
 * then calls getCode or resetPassword, which post form data to the server URL. The fields phone,
 * code, pwd and cpwd carry the checked input from Verification into those requests. A code reply
 * of 200 sets codeSent and starts a 60-second countdown on the code button, and onDestroy cancels
 * it. A reset reply of 200 closes the screen.
 */
package com.ixnetia.hjyGameSs.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.bean.ChangePwdBean;
import com.ixnetia.hjyGameSs.bean.DataBean;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.GsonUtils;
import com.ixnetia.hjyGameSs.utils.HttpRequestUtil;
import com.ixnetia.hjyGameSs.utils.KLog;
import com.ixnetia.hjyGameSs.utils.RegexUtils;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.Token;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {


    //定义控件
    ImageView goback;
    EditText change_phone;
    EditText change_code;
    EditText change_password;
    EditText second_password;
    TextView reset_password;
    TextView tv_getCode;



    //定义变量
    private String phone;
    private String code;
    private String pwd;
    private String cpwd;
    /**
     * Starts false and is set true only in the getPhoneCode success callback with code 200;
     * nothing in this class sets it back, so one good request allows any number of reset attempts
     * while the screen lives.
     */
    private boolean codeSent = false;
    /**
     * Holds the countdown from the latest DownTimer call, so onDestroy can cancel it; it stays
     * null until a code request succeeds.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before BindView, because findViewById only searches the content
        // view set here.
        setContentView(ResourceUtil.getLayoutResIDByName(this, "changepwd"));
        BindView();
    }

    private void BindView() {
        change_phone = findViewById(ResourceUtil.getIdResIDByName(this, "change_phone"));
        change_code = findViewById(ResourceUtil.getIdResIDByName(this, "change_code"));
        change_password = findViewById(ResourceUtil.getIdResIDByName(this, "change_password"));
        second_password = findViewById(ResourceUtil.getIdResIDByName(this, "second_password"));
        tv_getCode = findViewById(ResourceUtil.getIdResIDByName(this, "tv_getCode"));
        goback = findViewById(ResourceUtil.getIdResIDByName(this, "goback"));
        reset_password = findViewById(ResourceUtil.getIdResIDByName(this, "reset_password"));

        goback.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        reset_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only goback, tv_getCode and reset_password get this listener in BindView, and each is
        // matched by the same resource name used there.
        int id = v.getId();
        if (id == ResourceUtil.getIdResIDByName(this, "goback")) {
            goBackMainUI();
        } else if (id == ResourceUtil.getIdResIDByName(this, "tv_getCode")) {
            if(Verification(false)){
                getCode();
            }

        } else if (id == ResourceUtil.getIdResIDByName(this, "reset_password")) {
            if(Verification(true)){
                resetPassword();
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false. A
     * passing check stores its value in a field that getCode or resetPassword reads next. With
     * reset false, only the phone is checked and stored.
     */
    private boolean Verification(boolean reset){
        if(!change_phone.getText().toString().isEmpty()){
            // This screen uses isMobileExact for the phone, while the register path in
            // LoginActivity uses isMobileSimple.
            if(RegexUtils.isMobileExact(change_phone.getText().toString())){
                phone = change_phone.getText().toString();
            }else{
                ToastUtils.showShort("手机号码不正确");
                return false;
            }
        }else{
            ToastUtils.showShort("手机号码不正确");
            return false;
        }
        // The "get code" button needs only the phone. The reset button also needs a code request
        // that succeeded (codeSent), the code and the new password twice.
        if(reset){
            if(!codeSent){
                ToastUtils.showShort("请先获取验证码");
                return false;
            }
            if(!change_code.getText().toString().isEmpty()){
                code = change_code.getText().toString();
            }else{
                ToastUtils.showShort("验证码不能为空");
                return false;
            }
            // length() > 5 means at least six characters, so "12345" is rejected and "123456"
            // passes.
            if(!change_password.getText().toString().isEmpty() && change_password.getText().toString().length() > 5){
                pwd = change_password.getText().toString();
            }else{
                ToastUtils.showShort("密码长度不正确");
                return false;
            }
            if(!second_password.getText().toString().isEmpty() && second_password.getText().toString().length() > 5){
                cpwd = second_password.getText().toString();
            }else{
                ToastUtils.showShort("密码长度不正确");
                return false;
            }
            // The match test runs only after both entries pass the length rule, so "12345" against
            // "123456" shows the length message rather than the mismatch message.
            if(!pwd.equals(cpwd)){
                ToastUtils.showShort("两次密码不一致");
                return false;
            }
            return true;
        }
        return true;
    }

    private void getCode(){
        Map<String,String> params =new HashMap<>();
        // params is filled for the getPhoneCode action and joined onto the server URL. The form
        // fields travel separately, in form.
        Token.getNoHeader(ConfigUtils.getServerUrl(),"getPhoneCode",params);
        // The URL is built only after getNoHeader has worked on params, so this call must follow
        // it.
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(),params);
        Map<String,String> form=new HashMap<>();
        form.put("username",phone);
        // The type "lostPasswd" is also sent by resetPassword; registration in LoginActivity sends
        // "reg" instead.
        form.put("type","lostPasswd");
        HttpRequestUtil.okPostFormRequest(url, "getPhoneCode", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Only a 200 reply sets codeSent and starts the countdown. Any other reply shows
                // the server's message.
                DataBean bean = GsonUtils.GsonToBean(result, DataBean.class);
                if (bean.getCode() == 200) {
                    codeSent = true;
                    DownTimer();
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {
                // A network failure leaves codeSent as it was, so a reset stays blocked if no
                // request has succeeded yet.
                ToastUtils.showShort("网络连接失败");
            }

            @Override
            public void requestNoConnect(String url, String name) {
                ToastUtils.showShort("网络连接失败");
            }
        });
    }


    /**
     * Reads phone, pwd, cpwd and code as Verification(true) set them just before, and sends the
     * new password twice, as password and repassword.
     */
    private void resetPassword() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "userLostPwd", params);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);
        Map<String, String> form = new HashMap<>();
        form.put("username", phone);
        form.put("password", pwd);
        form.put("repassword", cpwd);
        form.put("phoneCode", code);
        form.put("type", "lostPasswd");
        HttpRequestUtil.okPostFormRequest(url, "userLostPwd", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ChangePwdBean bean = GsonUtils.GsonToBean(result, ChangePwdBean.class);
                // Only code 200 closes the screen. Every reply shows the server message.
                switch (bean.getCode()) {
                    case 200:
                        ToastUtils.showShort(bean.getMsg());
                        // goBackMainUI calls onBackPressed, which leaves this screen for the one
                        // below it, such as the login screen that starts it.
                        goBackMainUI();
                        break;
                    default:
                        // The full reply text is logged under the tag "change" before its message
                        // is shown.
                        KLog.e("change",result);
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
    private void DownTimer(){
        ToastUtils.showShort("发送验证码成功");
        // Runs for 60000 ms with a tick every 1000 ms; the label uses integer division, so 59999
        // ms left shows "59秒".
        timer = new CountDownTimer(1000*60,1000){
            /**
             * @param l The amount of time until finished.
             */
            @Override
            public void onTick(long l) {
                // The button is disabled on each tick and enabled again only in onFinish, so a new
                // code can't be requested during the 60 seconds.
                tv_getCode.setEnabled(false);
                tv_getCode.setText(l / 1000+"秒");
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                tv_getCode.setEnabled(true);
                tv_getCode.setText("重新获取验证码");
            }
        }.start();
    }

    private void goBackMainUI() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen and its views, so it stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
