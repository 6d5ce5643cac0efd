package com.t2s.mytakeaway.controls;

public class LightBar {
    /**
     * Light type codes for the type argument of make.
     */
    public static final int LIGHT_TYPE_RED = 1;
    public static final int LIGHT_TYPE_BLUE = 2;
    public static final int LIGHT_TYPE_MIX = 3;

    public static LightBar make(int type, int duration) {
        return null;
    }

    public void show() {
    }

    public void dismiss() {
    }
}
