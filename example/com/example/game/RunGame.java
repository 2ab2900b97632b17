/*
 * Builds GameActivity under Robolectric with a serverUrl extra and lets its main looper run queued
 * work for a while. It then reports which activity the game's activity started, which is the
 * screen the SDK opened.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the server named by -DserverUrl, for a few
 * seconds, and prints the screen the SDK opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

    @Test
    public void play() throws InterruptedException {
        // Falls back to a local address when the -DserverUrl property is not set.
        Intent intent = new Intent().putExtra("serverUrl", System.getProperty("serverUrl", "http://127.0.0.1:8080/sdk.php"));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // 300 rounds of an idle plus a 10 ms sleep give background work about three seconds or
        // more to post its results back to the main looper.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent opened = shadowOf(game).getNextStartedActivity();
        System.out.println("game: SDK screen opened: " + (opened == null ? "none" : opened.getComponent().getClassName()));
    }
}
