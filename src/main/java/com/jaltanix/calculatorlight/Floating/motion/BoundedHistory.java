/*
 * Integer list that keeps only the newest samples: each add appends at the tail, then drops from
 * the head until size is within capacity.
 */
package com.jaltanix.calculatorlight.Floating.motion;

import java.util.LinkedList;

class BoundedHistory extends LinkedList<Integer> {

    final PositionPredictor owner;
    final int capacity;

    BoundedHistory(PositionPredictor owner, int capacity) {
        this.owner = owner;
        this.capacity = capacity;
    }

    @Override
    public boolean add(Integer o) {
        super.add(o);
        while (size() > capacity) {
            super.remove();
        }
        // Always reports true, as a list add must, even when the new element pushed an older one
        // out.
        return true;
    }
}
