/*
 * Empty package-private class with no fields or methods.
 */
package com.jaltanix.calculatorlight.Floating.motion;

class MotionBase {
}
