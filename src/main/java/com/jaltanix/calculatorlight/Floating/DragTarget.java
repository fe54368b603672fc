package com.jaltanix.calculatorlight.Floating;

import android.graphics.Point;

/**
 * Contract for targets moved by DragTouchListener. The position is read on press, and moveTo
 * receives that origin plus the finger offset.
 */
public interface DragTarget {
    /**
     * Get the position of the target to where it will be moved
     *
     * @return cornerPoint
     */
    Point getPosition();

    /**
     * Moves to a point
     *
     * @param x position
     * @param y position
     */
    void moveTo(int x, int y);

    /**
     * Called when the drag ends
     */
    void onDragEnd();

    /**
     * Called when it's just a click
     */
    void onClick();
}
