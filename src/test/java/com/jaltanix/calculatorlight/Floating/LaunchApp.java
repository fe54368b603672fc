/*
 * Runs the launch by hand in the order Android would: the activity is set up and destroyed, the
 * service Intent it queued builds a FloatingService, and the main looper runs forward before
 * anything is read. The printout and the screenshot both read the service's bubble view and its
 * window manager.
 */
package com.jaltanix.calculatorlight.Floating;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jaltanix.calculatorlight.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app under Robolectric as Android does on a tap of its launcher icon, with the overlay
 * permission granted, then prints what the panel shows and saves it to target/panel.png. Run it
 * with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Set before setup, because MainActivity checks the permission in onCreate; without it the
        // activity opens the settings screen and starts no service.
        ShadowSettings.setCanDrawOverlays(true);
        // MainActivity finishes in onCreate, so Android takes it down at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // Robolectric only records a startService call and never runs the service, so the queued
        // Intent is taken here and the service is built from it by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        FloatingService service = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1).get();
        // Runs the main-looper tasks due within two seconds, delayed posts included, so the panel
        // has its text and size before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("MainActivity finished: " + activity.isFinishing());
        System.out.println("expression: " + service.bubble.inputField.getText());
        System.out.println("result:     " + service.bubble.resultView.getText());
        // The shadow window manager keeps each view passed to addView, so this lists every overlay
        // window with its laid-out size.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews())
            System.out.println("window:     " + window.getClass().getSimpleName() + " " + window.getWidth() + "x" + window.getHeight());

        View panel = service.bubble;
        // createBitmap throws on a zero width or height, so this relies on the panel being laid
        // out by the idle above.
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/panel.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/panel.png");
    }
}
