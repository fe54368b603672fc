package com.jaltanix.calculatorlight.Floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for closing system dialogs
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final FloatingService service;

    /**
     * Initializes the CloseDialogReceiver with the current service
     *
     * @param service the service from which the CloseDialogReceiver was called.
     *                The service has to be the FloatingService.
     */
    CloseDialogReceiver(FloatingService service) {
        this.service = service;
    }

    /**
     * Toggles the overlay when it is expanded.
     *
     * @param context Sender context
     * @param intent  the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Collapses only when expanded, because toggleExpanded would otherwise expand the overlay
        // when system dialogs are closed.
        if (service.expanded) {
            service.toggleExpanded();
        }
    }
}
