package com.jaltanix.calculatorlight.Floating;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

/**
 * Service owning the controller, bubble and delete zone; expanded records whether the overlay is
 * expanded or collapsed.
 */
public class FloatingService extends BaseOverlayService {
    FloatingOwner controller;
    BubbleView bubble;
    public DeleteZone deleteZone;
    boolean expanded = true;
    private CloseDialogReceiver closeDialogReceiver;
    private ScreenOffReceiver screenOffReceiver;
    private UserPresentReceiver userPresentReceiver;
    boolean pendingRefresh = false;

    /**
     * Registers the broadcast receivers
     */
    private void registerReceivers() {
        closeDialogReceiver = new CloseDialogReceiver(this);
        userPresentReceiver = new UserPresentReceiver(this);
        screenOffReceiver = new ScreenOffReceiver(this);

        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Immediately show the controller.
     */
    final void showController() {
        // show controller immediately
        controller.show();
    }

    /**
     * Called internally to expand or collapse the overlay
     */
    final void toggleExpanded() {
        // The flag flips before the views change, so callers see the new state.
        if (expanded) {
            expanded = false;

            bubble.hide();
            controller.snapToEdge();
        } else {
            expanded = true;
            bubble.animateIn();
            controller.returnToDefault();
        }
    }

    /**
     * Called internally to turn off the overlay.
     */
    final void shutdown() {
        bubble.hide();
        controller.dock();
        deleteZone.hide();
        // stopSelf leads to onDestroy, which unregisters the receivers.
        this.stopSelf();
    }

    /**
     * Resets the controller and rebuilds the bubble, then updates the delete zone layout
     */
    private void rebuildOverlay() {
        controller.adjustPosition();
        bubble.rebuild();
        deleteZone.refreshLayout();
    }

    /**
     * Resets the overlay after a configuration change.
     */
    @Override
    protected void resetOverlay() {
        rebuildOverlay();
        bubble.setVisibility(View.INVISIBLE);
        bubble.shown = false;
        // Inverting expanded first makes toggleExpanded restore the same state. For example, true
        // becomes false, then the toggle sets it back to true and calls expand.
        expanded = !expanded;
        toggleExpanded();
    }

    /**
     * Initialize all necessary services for the application.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        expanded = true;
        controller = new FloatingOwner(this);
        bubble = new BubbleView(this);
        deleteZone = new DeleteZone(this);

        // Views are created before the receivers are registered, since the receivers dereference
        // controller, bubble and deleteZone on any broadcast.
        registerReceivers();
        showController();
    }

    /**
     * App is closing, so unregister the broadcast receivers
     */
    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate must be unregistered here, or the service leaks it.
        this.unregisterReceiver(closeDialogReceiver);
        this.unregisterReceiver(userPresentReceiver);
        this.unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    /**
     * Switches the overlay back to the expanded state when the service is started again.
     *
     * @param intent  the intent that started the service
     * @param flags   the start flags
     * @param startId the start id
     * @return the result of the base implementation
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start, such as a tap on the notification, re-expands a collapsed overlay.
        if (!expanded) {
            toggleExpanded();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
