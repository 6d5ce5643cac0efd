/*
 * Checks that the module's two bridge methods drive the state that LightBar.isLightOn reports:
 * hideLightBar leaves the light off and showLightBar leaves it on.
 */
package com.t2s.mytakeaway.mytNativeSupport.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;
import com.t2s.mytakeaway.controls.LightBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CitaqLightModule is registered on Citaq builds only, so it is made here as that package makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CitaqLightModuleTest {

    @Test
    public void showTurnsTheLightOnAndHideTurnsItOff() {
        CitaqLightModule module = new CitaqLightModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // Hiding first sets a known off state, so the later on check cannot pass on a light that
        // was already lit before the test.
        module.hideLightBar();
        assertFalse(LightBar.isLightOn());

        module.showLightBar();
        assertTrue(LightBar.isLightOn());

        // The second hide shows the light can be switched off after being on, not only from its
        // starting state.
        module.hideLightBar();
        assertFalse(LightBar.isLightOn());
    }
}
