// Stand-in for the Seiko thermal printer SDK's FileUtil: the monochrome conversion the printer needs.
package com.seikoinstruments.sdk.thermalprinter.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FileUtil {
    /** A black-and-white copy: a pixel darker than mid-grey, and mostly opaque, turns black. */
    public static Bitmap getMonoChromeImage(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int luminance = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
            pixels[i] = Color.alpha(c) >= 128 && luminance < 128 ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
