/*
 * Downloads a picture on a new thread, crops it into a circle and posts the result back to the
 * ImageView. The circle's diameter is the image's shorter side. Because the shader has no matrix,
 * the circle covers the source's top-left square. For example, a 300×200 source gives a 200×200
 * bitmap: a circle of radius 100 centred at (100,100) that shows source columns 0 to 199.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

public class ImageUtils {

    /**
     * Shows the picture at url cut to a circle; "" and "null" mean no picture.
     */
    public static void loadCirclePic(Context context, final String url, final ImageView imageView) {
        if (url == null || url.isEmpty() || url.equals("null")) {
            return;
        }
        // One thread per call, so the network download never runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapUtil.download(url);
                // A failed download leaves the view showing whatever it showed before.
                if (source == null) {
                    return;
                }
                int size = Math.min(source.getWidth(), source.getHeight());
                final Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                // The view is only touched through post, which runs on its UI thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(circle);
                    }
                });
            }
        }).start();
    }
}
