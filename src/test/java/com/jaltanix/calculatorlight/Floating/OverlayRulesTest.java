/*
 * Checks the overlay's geometry rules: where PositionPredictor sends a released bubble, the delete
 * zone's hit box and icon swap, and how DragTouchListener tells a tap from a drag. Each test reads
 * sizes from a started service, so the expected numbers hold for the test screen.
 */
package com.jaltanix.calculatorlight.Floating;

import static com.jaltanix.calculatorlight.Floating.FloatingServiceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.jaltanix.calculatorlight.Floating.motion.PositionPredictor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayRulesTest {

    /**
     * Feeds the samples in order to a fresh predictor and asks for a 1000 by 1600 area; in these
     * numbers the right edge is 910 (1000 - 100 + 10), and y stays within 100 of either end.
     */
    static Point predict(FloatingService service, int[]... samples) {
        PositionPredictor predictor = new PositionPredictor(100, service);
        for (int[] sample : samples)
            predictor.addSample(sample[0], sample[1]);
        return predictor.predictPosition(1000, 1600);
    }

    @Test
    public void predictorPicksEdgeByPositionThenByDirection() {
        FloatingService service = start();
        // With no samples the bubble goes to the right edge, at y 480, which is 30% of 1600.
        assertEquals(new Point(910, 480), predict(service));
        // A single sample right of the middle (500) goes to the right edge and keeps its y.
        assertEquals(new Point(910, 300), predict(service, new int[]{600, 300}));
        // Left of the middle it goes to the left edge, 10 px past the border.
        assertEquals(new Point(-10, 300), predict(service, new int[]{300, 300}));
        // Three samples or more: a drift beyond the touch slop wins over the side.
        assertEquals(-10, predict(service, new int[]{800, 300}, new int[]{760, 300}, new int[]{700, 300}).x);
        // From 100 to 200 is a rightward drift on the left side, so direction wins and it goes
        // right.
        assertEquals(910, predict(service, new int[]{100, 300}, new int[]{150, 300}, new int[]{200, 300}).x);
        // A 2 px drift is within the slop, so the side decides: right.
        assertEquals(910, predict(service, new int[]{700, 300}, new int[]{701, 300}, new int[]{702, 300}).x);
        // y goes on three times its travel, within one window of the ends.
        assertEquals(800, predict(service, new int[]{100, 400}, new int[]{100, 450}, new int[]{100, 500}).y);
        // 1100 + 3 × 200 = 1700, capped at 1600 - 100 = 1500.
        assertEquals(1500, predict(service, new int[]{100, 900}, new int[]{100, 1000}, new int[]{100, 1100}).y);
        // 200 - 3 × 300 = -700, floored at 100.
        assertEquals(100, predict(service, new int[]{100, 500}, new int[]{100, 300}, new int[]{100, 200}).y);
    }

    @Test
    public void predictorPullsIntoZoneWhenFlungDownTowardCentre() {
        FloatingService service = start();
        // The zone centre less 50 on each axis, half of the 100 size, puts the bubble's centre on
        // the zone's centre.
        Point zone = new Point(service.deleteZone.getCenterX() - 50, service.deleteZone.getCenterY() - 50);
        // Moving down and in toward the middle from the left is pulled into the zone.
        assertEquals(zone, predict(service, new int[]{200, 900}, new int[]{250, 1000}, new int[]{300, 1100}));
        // The mirror case from the right side is pulled in too.
        assertEquals(zone, predict(service, new int[]{800, 900}, new int[]{750, 1000}, new int[]{700, 1100}));
        // Away from the centre, or too far across, it goes to an edge.
        assertEquals(-10, predict(service, new int[]{300, 900}, new int[]{250, 1000}, new int[]{200, 1100}).x);
        // Crossing 300 px from 100 to 400 counts as too far across, so it goes to the right edge.
        assertEquals(910, predict(service, new int[]{100, 900}, new int[]{300, 1000}, new int[]{400, 1100}).x);
    }

    @Test
    public void deleteZoneBoundsAndHighlight() {
        FloatingService service = start();
        DeleteZone zone = service.deleteZone;
        // Short side as width and long side as height treats the screen as portrait.
        int width = service.getShortSide();
        int height = service.getLongSide();
        // The x at which an icon of iconSize sits centred on the screen width.
        int centreX = width / 2 - service.controller.iconSize / 2;
        // Half-width of the hit area; for example, a distance of 300 gives a reach of 200, so x
        // must lie within 199 of centreX.
        int reach = zone.crossZoneDistance * 2 / 3;

        // One pixel inside the bottom band counts as a hit and swaps in the highlight icon.
        assertTrue(zone.updateHighlight(centreX, height - zone.crossZoneDistance + 1));
        assertSame(zone.highlightIcon, zone.deleteIcon.getDrawable());
        assertTrue(zone.updateHighlight(centreX + reach - 1, height));
        // Exactly reach away is outside, so the bound is exclusive, and the icon reverts.
        assertFalse(zone.updateHighlight(centreX + reach, height));
        assertSame(zone.normalIcon, zone.deleteIcon.getDrawable());
        // The left side is bounded the same way.
        assertFalse(zone.updateHighlight(centreX - reach, height));
        // A y of exactly height - crossZoneDistance is outside the band.
        assertFalse(zone.updateHighlight(centreX, height - zone.crossZoneDistance));
    }

    @Test
    public void touchWithinSlopIsClickBeyondItIsDrag() {
        final List<String> calls = new ArrayList<>();
        DragTarget target = new DragTarget() {
            public Point getPosition() {
                // A fixed start, so each move is 100,200 plus the finger's offset from the down
                // event.
                return new Point(100, 200);
            }

            public void moveTo(int x, int y) {
                calls.add("move " + x + "," + y);
            }

            public void onDragEnd() {
                calls.add("drag end");
            }

            public void onClick() {
                calls.add("click");
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        DragTouchListener listener = new DragTouchListener(target, 2f);
        // The static slop is checked after construction: with 2f it reads 26.
        assertEquals(26f, DragTouchListener.touchSlop, 0f);

        // A press shrinks the view to 0.8 as feedback.
        send(listener, view, MotionEvent.ACTION_DOWN, 50, 60);
        assertEquals(0.8f, view.getScaleX(), 0f);
        // Each axis moves 20, under 26, so this touch ends as a click even though the
        // straight-line distance is about 28.
        send(listener, view, MotionEvent.ACTION_MOVE, 70, 80);
        send(listener, view, MotionEvent.ACTION_UP, 70, 80);
        assertEquals(1f, view.getScaleX(), 0f);

        send(listener, view, MotionEvent.ACTION_DOWN, 50, 60);
        // x travels 30, past 26, so this touch becomes a drag.
        send(listener, view, MotionEvent.ACTION_MOVE, 80, 55);
        // Coming back to the start does not turn the drag back into a click.
        send(listener, view, MotionEvent.ACTION_MOVE, 50, 60);
        send(listener, view, MotionEvent.ACTION_UP, 50, 60);

        // Moves are reported while the finger is down even within the slop, and click and drag end
        // are reported only on release.
        assertEquals(List.of("move 120,220", "click", "move 130,195", "move 100,200", "drag end"), calls);
    }

    /**
     * Every event must be consumed; recycle returns the event to MotionEvent's pool.
     */
    static void send(DragTouchListener listener, View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        assertTrue(listener.onTouch(view, event));
        event.recycle();
    }
}
