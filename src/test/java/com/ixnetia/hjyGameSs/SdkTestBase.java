package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import com.ixnetia.hjyGameSs.ui.LoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the SDK as a game does, against the stand-in server, and records its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Static, so its stats, roles and shares lists keep entries from earlier tests; tests read the
     * newest entry or compare against a size taken before acting. Port 0 lets the OS pick a free
     * port, and url() reports it.
     */
    protected static final StandInServer server = start();
    /**
     * One entry per callback, for example "pay <code>"; nextCall consumes them oldest first. JUnit
     * makes a new instance for each test, so the list starts empty every time.
     */
    protected final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    protected Activity game;

    private static StandInServer start() {
        try {
            return new StandInServer(0, "stubs/server/data.json");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so a missing or unreadable
            // data file fails the class load and with it every test.
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void initSdk() {
        // setup() takes the activity through create, start and resume, so the game is a running
        // screen when the SDK gets it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the SDK's permission checks report these permissions as granted.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The ids and keys come from the server's data file, so the signatures the server checks
        // are built with the same keys.
        SDKManager.init(game, server.setting("gameId"), "p01", server.setting("sdkKey"), server.setting("payKey"), server.url(),
                new SDKManager.CallBackListener() {
                    @Override
                    public void onLogin(int code, String result, String uid, String name) {
                        calls.add("login " + code + " " + uid + " " + name);
                    }

                    @Override
                    public void onLogout(int code) {
                        calls.add("logout " + code);
                    }

                    @Override
                    public void onPay(int code) {
                        calls.add("pay " + code);
                    }

                    @Override
                    public void onUploadInformation(int code, String result) {
                        calls.add("upload " + code + " " + result);
                    }
                });
    }

    /** Logs in as a new guest through the login screen; returns what onLogin reported. */
    protected String loginAsGuest() {
        SDKManager.login(game);
        click(open(game, LoginActivity.class), R.id.youke);
        return nextCall();
    }

    /** Waits for the SDK's next callback to the game and returns it. */
    protected String nextCall() {
        waitFor(() -> !calls.isEmpty());
        // Removing the entry means each callback is returned once, and the next call waits for a
        // newer one.
        return calls.remove(0);
    }

    /** Opens the screen that the last call started from the given one. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Consumes the recorded intent. If nothing was started it is null, and the next line fails
        // with a NullPointerException instead of the assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        // Building with the started intent passes that intent's extras on to the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // Written as text.equals(toast()) so that a null toast is not an error.
        waitFor(() -> text.equals(toast()));
    }

    /** A name the stand-in server has not seen in this run. */
    protected static String unique(String prefix) {
        // The suffix always has eight digits, from 10000000 to 99999999, so unique("u") gives
        // something like "u10000000".
        return prefix + (10000000 + new Random().nextInt(90000000));
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline, measured by the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main thread, where the SDK's replies are handled; the
            // short sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The condition is checked again after the loop, so it still passes if it became true
        // right at the deadline.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
