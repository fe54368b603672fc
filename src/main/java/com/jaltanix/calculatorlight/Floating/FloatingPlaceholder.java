/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.jaltanix.calculatorlight.Floating;

class FloatingPlaceholder {
}
