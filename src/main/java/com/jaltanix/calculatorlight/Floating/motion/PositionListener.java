/*
 * Callback that receives one integer position value per call.
 */
package com.jaltanix.calculatorlight.Floating.motion;

public abstract class PositionListener {
    public abstract void onPosition(int value);
}
