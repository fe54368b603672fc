package com.jaltanix.calculatorlight.Floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for screen unlocked scenarios
 */
class UserPresentReceiver extends BroadcastReceiver {
    final FloatingService service;

    /**
     * Initializes the UserPresentReceiver with the current service
     *
     * @param service the floating service to update
     */
    UserPresentReceiver(FloatingService service) {
        this.service = service;
    }

    /**
     * Shows all hidden elements when the device is unlocked.
     *
     * @param context Sender context
     * @param intent  the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Mirrors the screen-off handler but shows the windows. expanded is not changed here, and
        // the action is not checked.
        service.pendingRefresh = true;
        service.controller.overlayWindow.show();
        service.controller.bubbleWindow.show();
        service.bubble.dimmedWindow.show();
        service.deleteZone.layoutHelper.show();

        service.controller.detach();
        service.bubble.removeFromWindow();
        service.deleteZone.removeViews();
        service.bubble.addToWindow();
        service.showController();
    }
}
