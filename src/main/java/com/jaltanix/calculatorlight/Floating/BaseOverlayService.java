package com.jaltanix.calculatorlight.Floating;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.jaltanix.calculatorlight.CalculatorLightApplication;
import com.jaltanix.calculatorlight.R;

/**
 * Handles the base service for the window manager.
 */
public abstract class BaseOverlayService extends Service {
    /**
     * Set in onCreate through initWindow, so subclasses may use it only after super.onCreate().
     */
    protected WindowManager windowManager;
    private ConfigChangeReceiver configReceiver;
    private boolean landscape = false;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Tracker analyticsTracker;
    private long createdAtMillis;

    // binding is not supported
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Updates the DisplayMetrics for our service.
     *
     * @param windowManager Our service's window manager
     */
    private void updateMetrics(WindowManager windowManager) {
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if (isLandscape()) {
            landscape = true;
        }
    }

    /**
     * Initializes the window manager and registers a ConfigChangeReceiver to handle
     * changes to the configuration.
     */
    private void initWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        updateMetrics(windowManager);

        configReceiver = new ConfigChangeReceiver(this);
        registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    /**
     * Runs the service in the foreground with its notification.
     */
    private void showForegroundNotification() {
        // The notification id passed to startForeground must be nonzero.
        startForeground(1, buildNotification());
    }

    /**
     * Constructs the notification itself.
     *
     * @return The notification we're building
     */
    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, FloatingService.class);
        // Tapping the notification starts FloatingService again. FLAG_UPDATE_CURRENT reuses the
        // PendingIntent for request code 0 and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification.Builder notificationBuilder = new Notification.Builder(this);

        notificationBuilder
                .setContentText(getResources().getText(R.string.notification_text))
                .setContentTitle(getResources().getText(R.string.notification_content_title))
                .setSmallIcon(R.drawable.notification_small_icon)
                .setAutoCancel(false)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setTicker(getResources().getText(R.string.notification_text))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_MIN);
        return notificationBuilder.build();
    }

    /**
     * Resets the overlay in case the configuration changes.
     */
    abstract void resetOverlay();

    /**
     * Gets whether our service is in landscape or portrait mode
     *
     * @return true if our service is in landscape mode
     */
    protected boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected int getLongSide() {
        // Both sides pick metrics by the landscape flag. With metrics 1080x1920 and the flag false,
        // the long side is 1920 and the short side 1080.
        return landscape ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    /**
     * Gets the screen's shorter side for either screen orientation
     *
     * @return The shorter side
     */
    protected int getShortSide() {
        return landscape ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * Sets up our service and window manager and applies our own theme to the overlay
     */
    @Override
    public void onCreate() {
        super.onCreate();

        createdAtMillis = System.currentTimeMillis();
        analyticsTracker = ((CalculatorLightApplication) getApplication()).getTracker();

        // Sends one Calculator/Started analytics event per service creation.
        analyticsTracker.send(new EventBuilder()
                .setCategory("Calculator")
                .setAction("Started")
                .build());

        // The theme is set before initWindow and before subclasses build their views in onCreate.
        setTheme(R.style.AppTheme);

        initWindow();
        showForegroundNotification();
    }

    /**
     * Cleans up after this service
     */
    @Override
    public void onDestroy() {
        // Unregisters the receiver from initWindow. Subclasses unregister their own receivers
        // before calling super.
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }
}
