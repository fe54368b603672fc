package com.jaltanix.calculatorlight.Floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for screen off scenarios
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final FloatingService service;

    /**
     * Initializes the ScreenOffReceiver with the current service
     *
     * @param service the service from which the ScreenOffReceiver was called.
     *                The service has to be the FloatingService.
     */
    ScreenOffReceiver(FloatingService service) {
        this.service = service;
    }

    /**
     * Hides all visible elements when the screen is off.
     *
     * @param context  Sender context
     * @param intent   the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered only for ACTION_SCREEN_OFF; this check keeps other actions from hiding the
        // overlay.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            service.pendingRefresh = true;
            service.controller.overlayWindow.hide();
            service.controller.bubbleWindow.hide();
            service.bubble.dimmedWindow.hide();
            service.deleteZone.layoutHelper.hide();
            // The flag is set directly rather than via toggleExpanded, because the windows were
            // already hidden above.
            service.expanded = false;

            // After hiding, the views are refreshed, the delete zone's windows removed, and the
            // controller shown again.
            service.controller.detach();
            service.bubble.hide();
            service.bubble.removeFromWindow();
            service.deleteZone.removeViews();
            service.bubble.addToWindow();
            service.showController();
        }
    }
}
