/*
 * Turns an EditText into a bitmap and saves bitmaps as a PNG in the public Pictures directory.
 * loadBitmapFromView draws the view over its background or a white fill, then hands the result to
 * scaleBitmap. scaleBitmap centres it on a larger white canvas whose shape approaches a target
 * width-to-height ratio. saveBitmap writes any bitmap under one fixed file name, so each save
 * replaces the previous image. A static map pairs app package names with ratios.
 */
package com.pelvarel.mobileapp.shoemoji.services;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ImageProcessor {
    private static final String IMAGE_FILE = "Shoemoji.png";
    private static final String IMAGE_DIR = "pelvarel";
    public static final double DEFAULT_ASPECT_RATIO = 1.8;
    /**
     * Maps a package name to a width/height ratio and is filled once by the static block below. It
     * is public and mutable, and nothing in this class reads it.
     */
    public static HashMap<String, Double> supportedPackages = new HashMap<>();
    /**
     * Extra pixels added to the captured width in scaleBitmap before the ratio is applied.
     */
    private static final int TEXT_PADDING = 120;

    static {
        supportedPackages.put("com.facebook.katana", DEFAULT_ASPECT_RATIO);
        supportedPackages.put("com.twitter.android", DEFAULT_ASPECT_RATIO);
        supportedPackages.put("com.instagram.android", 1.0);
        supportedPackages.put("com.viber.voip", 1.0);
        supportedPackages.put("com.whatsapp", 1.2);
        supportedPackages.put("com.android.mms", 1.8);
    }

    public Bitmap loadBitmapFromView(EditText layout, double ratio)
    {
        // The cursor is hidden while drawing so it does not appear in the capture, and shown again
        // afterwards.
        layout.setCursorVisible(false);
        // Uses the view's current size, so the view must already be laid out; createBitmap throws
        // for a zero width or height.
        Bitmap b = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = layout.getBackground();
        // The background is painted first so the text is drawn over it; a view with no background
        // drawable gets a plain white fill instead.
        if(bgDrawable!=null)
        {
            bgDrawable.draw(c);
        }
        else
        {
            c.drawColor(Color.WHITE);
        }
        layout.draw(c);
        b = scaleBitmap(b, ratio);
        layout.setCursorVisible(true);
        return b;
    }

    /**
     * Returns the written file, or null when nothing was written. That happens when storage
     * permission is missing (a permission request or a toast follows), when the directory cannot
     * be created, or when writing fails. Nothing here repeats the save after a permission request.
     */
    public File saveBitmap(Bitmap image, @NonNull Context context, Activity activity)
    {
        FileOutputStream output = null;
        File file = null;

        // Runtime permission checks apply only from API 23; on older versions the write goes ahead
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

            // Without an activity no permission dialog can be shown, so the user only gets a
            // toast.
            if(activity == null) {
                Toast.makeText(context, "Shoemoji does not have permission to access your gallery", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
        }
        else
        {
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // If the Pictures directory is missing and mkdirs fails, the same permission toast
                // is shown and null is returned.
                if (!dir.exists()) {
                    boolean exists = dir.mkdirs();
                    if(!exists)
                    {
                        Toast.makeText(context, "Shoemoji does not have permission to access your gallery", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }

                file = new File(dir, IMAGE_FILE);

                output = new FileOutputStream(file);

                // The quality value is ignored for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
            } catch (Exception e) {
                // Any failure while writing is logged and reported as a null return.
                Log.e("ImageProcessor", "Failed to save image", e);
                file = null;
            } finally {
                // Closes again in case compress or flush threw before the close in the try;
                // closing an already closed FileOutputStream has no effect.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return file;
    }

    /**
     * Returns a new white bitmap at least as large as the input plus TEXT_PADDING in width,
     * stretched in one direction toward targetRatio, with the input drawn unscaled in its centre.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, double targetRatio)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int finalWidth = width + TEXT_PADDING; //for places where text wraps to two lines, create more room for side padding
        int finalHeight = height;
        double imageRatio = (double)width/(double)height;

        // Example with targetRatio 1.8: a 600x200 input (ratio 3.0) gets width 720 and height
        // 720/1.8 = 400. A 300x300 input (ratio 1.0) gets height 300 and width 540, which replaces
        // the padded 420. An input already at 1.8 keeps its height and only gains the padding.
        if (imageRatio > targetRatio) {
            finalHeight = (int)((double)finalWidth / targetRatio);
        } else if(imageRatio < targetRatio) {
            finalWidth = (int)((double)finalHeight * targetRatio);
        }

        Bitmap dstBmp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBmp);
        canvas.drawARGB(255, 255, 255, 255);

        // Integer halves centre the input; for 720x400 around 600x200 it is drawn at (60, 100).
        canvas.drawBitmap(bitmap, finalWidth / 2 - width / 2, finalHeight / 2 - height / 2, null);

        return dstBmp;
    }
}
