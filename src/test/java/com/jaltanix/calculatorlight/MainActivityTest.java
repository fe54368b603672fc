/*
 * Checks MainActivity's two launch paths. With overlay permission it starts FloatingService and
 * finishes at once. Without it, it opens the overlay-permission settings for its own package,
 * stays open, and starts the service and finishes only when the result comes back with the
 * permission now granted.
 */
package com.jaltanix.calculatorlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaltanix.calculatorlight.Floating.FloatingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withoutPermissionOpensOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        // The package URI opens settings on this app's own entry.
        assertEquals("package:com.jaltanix.calculatorlight", settings.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The activity stays alive so that it can receive the settings result.
        assertFalse(activity.isFinishing());

        // Granted before the result arrives, as if the user allowed it in settings.
        ShadowSettings.setCanDrawOverlays(true);
        // A cancelled result still starts the service, so the activity goes by the permission
        // check rather than the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingService.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withPermissionStartsServiceAndFinishes() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingService.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
