/*
 * Tests the floating service's lifecycle. start creates the service and idles the main looper.
 * tap, drag and moveTo send synthetic touches to the icon window, and windows lists what the
 * window manager holds. The tests check the foreground notification, the windows shown, expanding
 * and collapsing, the delete zone, screen off and on, and rotation; all positions are read from
 * the controller's window objects.
 */
package com.jaltanix.calculatorlight.Floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jaltanix.calculatorlight.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ui.LandscapeCalcLayout;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    static FloatingService start() {
        FloatingService service = Robolectric.buildService(FloatingService.class).create().get();
        idle();
        return service;
    }

    static void idle() {
        // Advances simulated time by three seconds, so animations and delayed work started by a
        // touch or broadcast finish before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static List<View> windows(FloatingService service) {
        // Reads the views currently added to the service's window manager through its Robolectric
        // shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(FloatingService service) {
        touch(service.controller, MotionEvent.ACTION_DOWN, 100, 100);
        // The up event lands only (2, 1) pixels from the down, so the gesture stays a tap rather
        // than a drag.
        touch(service.controller, MotionEvent.ACTION_UP, 102, 101);
        idle();
    }

    /** Presses the icon and moves it so that its window's top-left lands at (x, y). */
    static Point drag(FloatingService service, int x, int y) {
        Point from = service.controller.getPosition();
        // The press lands at (500, 500) in the view's coordinates, and later moves are offsets
        // from this point.
        touch(service.controller, MotionEvent.ACTION_DOWN, 500, 500);
        moveTo(service, from, x, y, MotionEvent.ACTION_MOVE);
        return from;
    }

    static void moveTo(FloatingService service, Point from, int x, int y, int action) {
        // Offsets the pointer by the target minus the start: moving from (20, 40) to (50, 300)
        // sends (530, 760).
        touch(service.controller, action, 500 + x - from.x, 500 + y - from.y);
        idle();
    }

    static boolean atEdge(FloatingService service) {
        int x = service.controller.bubbleWindow.getX();
        int iconSize = service.controller.iconSize;
        // At either edge, a tenth of the icon lies off-screen: with iconSize 100 and a short side
        // of 1080, x is -10 on the left or 990 on the right.
        return x == (int) (iconSize * -0.1f) || x == (int) (service.getShortSide() - iconSize * 0.9f);
    }

    @Test
    public void startShowsNotificationIconAndPanel() {
        FloatingService service = start();

        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Calculator", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(service.getString(R.string.notification_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notification_small_icon, notification.getSmallIcon().getResId());
        // The first log line under the Tracker tag records the start event.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("category=Calculator, action=Started"));

        assertTrue(windows(service).contains(service.controller));
        assertTrue(windows(service).contains(service.bubble));
        assertEquals(View.VISIBLE, service.bubble.getVisibility());
        assertEquals(1f, service.bubble.getScaleX(), 0f);
        // An expanded start puts the overlay window at the default active position.
        Point active = service.controller.getDefaultActivePosition();
        assertEquals(active.x, service.controller.overlayWindow.getX());
        assertEquals(active.y, service.controller.overlayWindow.getY());
    }

    @Test
    public void tapOnIconCollapsesAndExpands() {
        FloatingService service = start();

        // The first tap collapses: the panel turns invisible and the icon snaps to a screen edge.
        tap(service);
        assertFalse(service.expanded);
        assertEquals(View.INVISIBLE, service.bubble.getVisibility());
        assertTrue(atEdge(service));

        // The second tap expands and moves the overlay back to the default x.
        tap(service);
        assertTrue(service.expanded);
        assertEquals(View.VISIBLE, service.bubble.getVisibility());
        assertEquals(service.controller.getDefaultActivePosition().x, service.controller.overlayWindow.getX());
    }

    @Test
    public void newStartExpandsCollapsedOverlay() {
        FloatingService service = start();
        tap(service);

        // A repeated start command, with startId 2, expands a collapsed overlay.
        service.onStartCommand(new Intent(service, FloatingService.class), 0, 2);
        idle();
        assertTrue(service.expanded);
        assertEquals(View.VISIBLE, service.bubble.getVisibility());
    }

    @Test
    public void backAndCloseSystemDialogsCollapse() {
        FloatingService service = start();
        // A full back key press, down then up, collapses the panel.
        service.bubble.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        service.bubble.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(service.expanded);

        tap(service);
        // Close-system-dialogs collapses the panel; sent again while collapsed, it leaves the
        // panel collapsed.
        service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertFalse(service.expanded);
        service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertFalse(service.expanded);

        // A tap without idling, then only a back key-down: after idling, the panel is still
        // collapsed and invisible.
        touch(service.controller, MotionEvent.ACTION_DOWN, 100, 100);
        touch(service.controller, MotionEvent.ACTION_UP, 102, 101);
        service.bubble.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(service.expanded);
        assertEquals(View.INVISIBLE, service.bubble.getVisibility());
    }

    @Test
    public void dropInDeleteZoneStopsService() {
        FloatingService service = start();
        int iconSize = service.controller.iconSize;

        // Dragging adds the delete zone's scrim and layout windows, fully opaque and not yet
        // highlighted.
        Point from = drag(service, 50, 300);
        assertTrue(windows(service).contains(service.deleteZone.scrimView));
        assertTrue(windows(service).contains(service.deleteZone.zoneLayout));
        assertEquals(1f, service.deleteZone.zoneLayout.getAlpha(), 0f);
        assertFalse(service.deleteZone.highlighted);

        // This target centres the icon horizontally at the bottom: with a short side of 1080 and
        // an icon of 100, x is 490 and y is the long side minus 100.
        int zoneX = service.getShortSide() / 2 - iconSize / 2;
        int zoneY = service.getLongSide() - iconSize;
        moveTo(service, from, zoneX, zoneY, MotionEvent.ACTION_MOVE);
        assertTrue(service.deleteZone.highlighted);
        // Releasing over the zone stops the service.
        moveTo(service, from, zoneX, zoneY, MotionEvent.ACTION_UP);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dropElsewhereWhileCollapsedSettlesAtEdge() {
        FloatingService service = start();
        tap(service);

        // The icon is dropped a third of the way across and down, away from the zone; while
        // collapsed, it settles at an edge and the zone hides.
        Point from = drag(service, service.getShortSide() / 3, service.getLongSide() / 3);
        moveTo(service, from, service.getShortSide() / 3, service.getLongSide() / 3, MotionEvent.ACTION_UP);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(atEdge(service));
        assertEquals(View.INVISIBLE, service.deleteZone.zoneLayout.getVisibility());
    }

    @Test
    public void screenOffHidesWindowsAndUserPresentShowsThem() {
        FloatingService service = start();

        // Screen off collapses the panel but keeps both windows, switching their types to
        // TYPE_SYSTEM_ERROR.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(service.expanded);
        assertTrue(windows(service).contains(service.controller));
        assertTrue(windows(service).contains(service.bubble));
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, service.bubble.dimmedWindow.getParams().type);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, service.controller.bubbleWindow.getParams().type);

        // User present restores the usual window types.
        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(windows(service).contains(service.bubble));
        assertEquals(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, service.bubble.dimmedWindow.getParams().type);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, service.controller.bubbleWindow.getParams().type);
    }

    @Test
    public void rotationRebuildsPanelAndRescalesPositions() {
        FloatingService service = start();
        tap(service);
        int portraitY = service.controller.bubbleWindow.getY();

        // Switching to landscape and broadcasting the configuration change rebuilds the panel with
        // the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        service.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();

        assertTrue(service.bubble.getChildAt(0) instanceof LandscapeCalcLayout);
        assertEquals(service.controller.getDefaultActivePosition().x, service.controller.overlayWindow.getX());
        // The collapsed icon's y is scaled by the short side over the long side with integer
        // division: y 900 with sides 1080 and 1920 becomes 506.
        assertEquals(portraitY * service.getShortSide() / service.getLongSide(), service.controller.bubbleWindow.getY());
        assertNotEquals(portraitY, service.controller.bubbleWindow.getY());
    }
}
