// Stand-in for the Citaq terminal's light bar, a device: its light shows for the given duration,
// or until dismissed.
package com.t2s.mytakeaway.controls;

import android.os.Handler;
import android.os.Looper;

public class LightBar {
    /**
     * Light type codes for the type argument of make.
     */
    public static final int LIGHT_TYPE_RED = 1;
    public static final int LIGHT_TYPE_BLUE = 2;
    public static final int LIGHT_TYPE_MIX = 3;

    private static boolean lightOn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int duration;

    private LightBar(int duration) {
        this.duration = duration;
    }

    public static LightBar make(int type, int duration) {
        return new LightBar(duration);
    }

    public void show() {
        lightOn = true;
        handler.postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        lightOn = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Whether the terminal's light is on. */
    public static boolean isLightOn() {
        return lightOn;
    }
}
