package com.jaltanix.calculatorlight.Floating;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Used to store the final touch slop
     */
    public static float touchSlop;
    /**
     * Used to store the dragging target
     */
    private final DragTarget target;
    /**
     * The device density
     */
    private final float density;
    /**
     * The coordinates of the press event
     */
    private float downRawX = 0f, downRawY = 0f;
    /**
     * The original position of the view before dragging
     */
    private int originX, originY;
    /**
     * Whether it has been moved
     */
    protected boolean moved = false;

    protected DragTouchListener(DragTarget target, float density) {
        this.target = target;
        this.density = density;
        // touchSlop is static, so each new listener overwrites it for all instances. It is 13 per
        // density unit, for example 26 px at density 2.0.
        touchSlop = 13f * density;
    }

    /**
     * Did we move the object?
     * @param event view event
     * @return true if finger moved against the view
     */
    private boolean hasMoved(MotionEvent event) {
        // moved latches, so once past the slop on either axis the gesture stays a drag even if the
        // finger returns.
        return moved || Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean returnValue = false;

        // scale applied while the view is pressed
        final float startScale = 0.8f;

        // Actions other than down, up, move and cancel return false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                returnValue = true;
                // shrink it to 80% while touched
                view.setScaleX(startScale);
                view.setScaleY(startScale);
                // remember down x, y
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // remember the overlay's original position
                Point location = target.getPosition();
                originX = location.x;
                originY = location.y;
                break;

            case MotionEvent.ACTION_UP:
                returnValue = true;
                view.setScaleX(1);
                view.setScaleY(1);
                // if only moved a little while, dont count it.
                if (moved || hasMoved(event)) {
                    // up, end drag mode
                    moved = true;
                    target.onDragEnd();
                } else {
                    // click happened
                    target.onClick();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                returnValue = true;
                if (moved || hasMoved(event)) {
                    moved = true;
                }
                // Runs on every move, even within the slop. For example, origin (100,200), press
                // at (50,60) and finger at (80,55) give moveTo(130,195).
                target.moveTo(
                        originX + (int) (event.getRawX() - downRawX),
                        originY + (int) (event.getRawY() - downRawY));
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends a drag like a release, but is never a click.
                view.setScaleX(1);
                view.setScaleY(1);
                if (moved) target.onDragEnd();
                break;
        }


        return returnValue;
    }
}
