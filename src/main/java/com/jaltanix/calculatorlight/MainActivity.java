/*
 * Starts the floating calculator service and closes. On API 23 and later, if drawing over other
 * apps isn't yet allowed, it first sends the user to the system overlay-permission screen and
 * starts the service only once the permission is granted.
 */
package com.jaltanix.calculatorlight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.jaltanix.calculatorlight.Floating.FloatingService;

public class MainActivity extends Activity {
    private static final int ANDROID_M_OVERLAY_PERMISSION_REQUEST_CODE = 1;
    private static MainActivity instance;

    /**
     * Closes the activity as soon as the service start is requested.
     */
    private void startFloatingService() {
        startService(new Intent(getApplicationContext(), FloatingService.class));
        finish();
    }

    /**
     * Only the overlay request starts the service, and only if the permission was granted;
     * whatever the result, the activity then finishes.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission is checked again since the user may have declined it.
        if (requestCode == ANDROID_M_OVERLAY_PERMISSION_REQUEST_CODE && Settings.canDrawOverlays(this)) {
            startFloatingService();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // no overlay permission needed - just start the service
            startFloatingService();
        } else {
            if (Settings.canDrawOverlays(this)) {
                startFloatingService();
                return;
            }
            // ask the user for the overlay permission
            String packageName = this.getPackageName();
            // The package URI opens the permission page for this app directly.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            startActivityForResult(intent, ANDROID_M_OVERLAY_PERMISSION_REQUEST_CODE);
            // Stays open for the result; onActivityResult finishes.
            return;
        }
        finish();
    }
}
