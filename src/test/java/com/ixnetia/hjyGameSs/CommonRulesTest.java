/*
 * Checks the shared helpers: request signing, stored defaults, reflection, float-window parameters
 * and installed-app lookup. Each test calls a static helper directly against the activity named
 * game and asserts the values it produces.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.WindowManager.LayoutParams;

import com.ixnetia.hjyGameSs.config.exception.AppException;
import com.ixnetia.hjyGameSs.config.reflect.ReflectUtil;
import com.ixnetia.hjyGameSs.floatballLib.WindowParamsFactory;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.MD5Util;
import com.ixnetia.hjyGameSs.utils.ShareUtils;
import com.ixnetia.hjyGameSs.utils.StoreUtils;
import com.ixnetia.hjyGameSs.utils.Token;
import com.ixnetia.hjyGameSs.utils.URLString;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** The public helpers, and the signing that every request rests on. */
public class CommonRulesTest extends SdkTestBase {

    @Test
    public void launchSignsOnlyStatAndOtherCallsSignTheirName() {
        // Token.getNoHeader writes its signing fields into the given map. The test then reads
        // "ac", "timestamp" and "apiSign" back from it.
        Map<String, String> launch = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), URLString.UPMESSAGE, launch);
        // The launch action carries an extra op pair in the same value. urlJoint does not encode
        // values, so that pair is appended to the URL as its own parameter.
        assertEquals("stat&op=onLaunch", launch.get("ac"));
        // Only "stat" is signed, not the whole action. The signature is the MD5 of the name, the
        // timestamp and the SDK key, concatenated in that order.
        assertEquals(MD5Util.getMD5("stat" + launch.get("timestamp") + ConfigUtils.getSdkKey()), launch.get("apiSign"));

        Map<String, String> login = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), URLString.LOGIN, login);
        // Login uses the same recipe with the name "userLogin".
        assertEquals(MD5Util.getMD5("userLogin" + login.get("timestamp") + ConfigUtils.getSdkKey()), login.get("apiSign"));

        // getTokenHaveId puts timestamp and apiSign into request headers instead of a map. The
        // signing recipe is the same.
        Request.Builder builder = new Request.Builder().url(ConfigUtils.getServerUrl());
        Token.getTokenHaveId(ConfigUtils.getServerUrl(), "getGameGift", builder);
        Request signed = builder.build();
        assertEquals(MD5Util.getMD5("getGameGift" + signed.header("timestamp") + ConfigUtils.getSdkKey()), signed.header("apiSign"));
    }

    @Test
    public void storeKeepsDefaultsAndClearsTheUser() throws Exception {
        // A fresh store reports user-name type 1.
        assertEquals(1, StoreUtils.getDefaultUserNameType(game));
        StoreUtils.setDefaultUserInfo(game, "tester", "secret");
        StoreUtils.setUid(game, "10001");
        // The JSON has no refresh_token, so getRefreshToken falls back to "".
        StoreUtils.setUserInfo(game, new JSONObject("{\"access_token\":\"a1\",\"token_type\":\"bearer\"}"));
        assertEquals("a1", StoreUtils.getAccessToken(game));
        assertEquals("", StoreUtils.getRefreshToken(game));

        // Clearing removes the uid, the access token and the saved password, but keeps the
        // remembered user name.
        StoreUtils.clearUserInfo(game);
        assertEquals("", StoreUtils.getUid(game));
        assertEquals("", StoreUtils.getAccessToken(game));
        assertEquals("", StoreUtils.getDefaultPassword(game));
        assertEquals("tester", StoreUtils.getDefaultUserName(game));

        // Setting a name with a type overwrites the type, here to 2.
        StoreUtils.setDefaultUserName(game, "other", 2);
        assertEquals(2, StoreUtils.getDefaultUserNameType(game));
    }

    /**
     * hello is private and declared on Base. Calling it on a Child shows that invokeMethod
     * searches superclasses and can reach private methods.
     */
    static class Base {
        private String hello(String name) {
            return "hi " + name;
        }
    }

    static class Child extends Base {
    }

    /**
     * A constructor that always throws, to check how newInstance reports it.
     */
    static class Strange {
        Strange() {
            throw new IllegalStateException();
        }
    }

    @Test
    public void reflectionFindsInheritedMethodsAndReportsStrangeConstructors() {
        Object child = ReflectUtil.newInstance(Child.class);
        assertEquals("hi ann", ReflectUtil.invokeMethod(child, "hello", new Object[]{"ann"}, new Class[]{String.class}));
        // invokeMethod returns null for hashCode, and the test expects exactly that.
        assertNull(ReflectUtil.invokeMethod(child, "hashCode", new Object[0], new Class[0]));
        // An interface cannot be instantiated, and newInstance returns null for it.
        assertNull(ReflectUtil.newInstance(Runnable.class));
        // A constructor that throws surfaces as AppException, not as null.
        assertThrows(AppException.class, () -> ReflectUtil.newInstance(Strange.class));
    }

    @Test
    public void floatWindowTypeFollowsTheContext() {
        // An Activity context gives an in-app window that can take focus.
        LayoutParams inActivity = WindowParamsFactory.createParams(game, true);
        assertEquals(LayoutParams.TYPE_APPLICATION, inActivity.type);
        assertEquals(0, inActivity.flags & LayoutParams.FLAG_NOT_FOCUSABLE);
        Context app = game.getApplicationContext();
        // An application context gives an overlay window that is not focusable.
        assertEquals(LayoutParams.TYPE_APPLICATION_OVERLAY, WindowParamsFactory.createDefaultParams(app).type);
        assertTrue((WindowParamsFactory.createDefaultParams(app).flags & LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        // With a null context, createOverlayParams falls back to the overlay type.
        assertEquals(LayoutParams.TYPE_APPLICATION_OVERLAY, WindowParamsFactory.createOverlayParams(null).type);
        assertEquals(LayoutParams.TYPE_APPLICATION, WindowParamsFactory.createOverlayParams(game).type);
    }

    @Test
    public void installedAppsAreFoundByPackageName() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The QQ package is registered on the shadow package manager. WeChat is not, so
        // isInstalled must return true for one and false for the other.
        shadowOf(game.getPackageManager()).installPackage(qq);
        assertTrue(ShareUtils.isInstalled("com.tencent.mobileqq", game));
        assertFalse(ShareUtils.isInstalled("com.tencent.mm", game));
    }
}
