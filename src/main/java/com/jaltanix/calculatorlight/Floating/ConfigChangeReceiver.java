package com.jaltanix.calculatorlight.Floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for configuration changes.
 */
class ConfigChangeReceiver extends BroadcastReceiver {
    final BaseOverlayService service;

    /**
     * Initializes the ConfigChangeReceiver with our service instance
     * @param service Our service instance
     */
    ConfigChangeReceiver(BaseOverlayService service) {
        this.service = service;
    }

    /**
     * Resets the overlay after the configuration changed
     * @param context  Sender context
     * @param intent   the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every configuration broadcast, not only rotation, triggers resetOverlay.
        service.resetOverlay();
    }
}
