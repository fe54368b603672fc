/*
 * Predicts where a dragged window should come to rest from its latest positions. addSample pushes
 * x and y into two five-entry histories; predictPosition first projects y from the vertical trend.
 * If the drag looks aimed at the service's delete zone, it returns a point centring the window on
 * that zone. Otherwise computeX snaps the window to the left or right edge.
 */
package com.jaltanix.calculatorlight.Floating.motion;

import android.graphics.Point;

import com.jaltanix.calculatorlight.Floating.DragTouchListener;
import com.jaltanix.calculatorlight.Floating.FloatingService;

public class PositionPredictor {

    /**
     * Index 0 is the oldest of up to five samples and the last index the newest, so first-to-last
     * differences give the drag direction.
     */
    private BoundedHistory xHistory = new BoundedHistory(this, 5);
    private BoundedHistory yHistory = new BoundedHistory(this, 5);

    private final int windowSize;
    private final float startFactor;
    private final float initialRatio;
    /**
     * Fraction of the window left off-screen when snapped: with windowSize 100, a left snap gives
     * x = -10 and a right snap on maxX 1080 gives x = 990.
     */
    private final float snapRatio;
    private final FloatingService service;


    public PositionPredictor(int windowSize, FloatingService service) {
        this.windowSize = windowSize;
        this.startFactor = 1.0f;
        this.initialRatio = 0.3f;
        this.snapRatio = 0.1f;
        this.service = service;
    }

    /**
     * With fewer than three samples, the side of the newest x picks the edge; with none, the right
     * edge is used because startFactor is 1. With three or more, a net move beyond touchSlop picks
     * the edge in that direction, else the nearer half decides.
     */
    private int computeX(int maxX) {
        int x = 0;
        if (xHistory.size() < 3) {
            if (xHistory.size() == 0) {
                x = (int) (maxX * startFactor - windowSize * (1 - snapRatio));
            } else if (xHistory.get(xHistory.size() - 1) > maxX / 2 - windowSize / 2) {
                x = (int) (maxX - windowSize * (1 - snapRatio));
            } else {
                x = (int) -(windowSize * snapRatio);
            }
        } else {

            int currentPositionX = xHistory.get(xHistory.size() - 1);
            if (xHistory.get(0) - currentPositionX > DragTouchListener.touchSlop) {
                // Looks like user is moving leftwards
                x = (int) -(windowSize * snapRatio);
            } else if (currentPositionX - xHistory.get(0) > DragTouchListener.touchSlop) {
                // Looks like user is moving rightwards
                x = (int) (maxX - windowSize * (1 - snapRatio));
            } else if (currentPositionX > maxX / 2 - windowSize / 2) {
                     x = (int) (maxX - windowSize*(1 - snapRatio));
            } else {
                x = (int) -(windowSize * snapRatio);
            }
        }
        return x;
    }

    /**
     * True when the projected y is in the bottom third, for example above 1200 when maxY is 1800.
     * The x must also have started in the left half and moved right by less than a quarter of the
     * width, or mirrored that from the right half.
     */
    private boolean shouldSnap(int maxX, int maxY, int y) {
        return (yHistory.size() > 0 && xHistory.size() > 0 &&
                y > maxY - maxY / 3 && (xHistory.get(0) < maxX / 2 && xHistory.get(0) - xHistory.get(xHistory.size() - 1) < 0 && xHistory.get(xHistory.size() - 1) - xHistory.get(0) < maxX / 4 || (xHistory.get(0) > maxX / 2 && xHistory.get(xHistory.size() - 1) - xHistory.get(0) < 0 && xHistory.get(0) - xHistory.get(xHistory.size() - 1) < maxX / 4)));
    }

    /**
     * Projects the newest y three times the net vertical travel further in its direction. For
     * example, a first sample of 200 and a newest of 260 give 260 + 180 = 440, clamped to between
     * windowSize and maxY - windowSize.
     */
    private int computeY(int maxY) {
        int y = 0;
        if (yHistory.size() < 3) {
            // No samples yet, so the window starts at 30 percent of the height.
            if (yHistory.size() == 0) {
                y = (int) (maxY * initialRatio);
            } else
                y = yHistory.get(yHistory.size() - 1);
        } else {
            if (yHistory.get(yHistory.size() - 1) - yHistory.get(0) > 0) {
                int lengthY = yHistory.get(yHistory.size() - 1) - yHistory.get(0);
                if (yHistory.get(yHistory.size() - 1) + lengthY * 3.0f > maxY - windowSize)
                    y = maxY - windowSize;
                else
                    y = yHistory.get(yHistory.size() - 1) + (int) (lengthY * 3.0f);
            } else if (yHistory.get(0) - yHistory.get(yHistory.size() - 1) > 0) {
                int lengthY = yHistory.get(0) - yHistory.get(yHistory.size() - 1);
                if (yHistory.get(yHistory.size() - 1) - lengthY * 3.0f < windowSize)
                    y = windowSize;
                else
                    y = yHistory.get(yHistory.size() - 1) - (int) (lengthY * 3.0f);
            } else
                y = yHistory.get(yHistory.size() - 1);
        }
        return y;
    }

    /**
     * Both histories receive one entry per call, so their sizes always match.
     */
    public void addSample(int x, int y) {
        xHistory.add(x);
        yHistory.add(y);
    }

    public Point predictPosition(int maxX, int maxY) {
        // Y is computed before x because shouldSnap tests the projected y rather than the last
        // sampled one.
        int y = computeY(maxY);
        int x;
        if (shouldSnap(maxX, maxY, y)) {
            // Top-left corner that centres a window of windowSize on the delete zone.
            x = this.service.deleteZone.getCenterX() - windowSize / 2;
            y = this.service.deleteZone.getCenterY() - windowSize / 2;
        }
        else
            x = computeX(maxX);
        return new Point(x, y);
    }
}
