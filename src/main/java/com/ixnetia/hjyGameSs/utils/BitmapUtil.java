/*
 * Downloads a picture from a URL and decodes it as a Bitmap. The latest result is kept in a static
 * field that returnBitMap reads.
 */
package com.ixnetia.hjyGameSs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    private static Bitmap bitmap;

    /**
     * Fetches the picture off the main thread and returns the last one fetched.
     */
    public static Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = download(url);
            }
        }).start();
        return bitmap;
    }

    /**
     * Opens the URL, decodes the stream and closes it through try-with-resources; an IOException
     * is logged and gives null.
     */
    static Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            KLog.e("BitmapUtil", e.toString());
            return null;
        }
    }
}
