/*
 * Carries one play-order flag, set at construction and changeable through the setter.
 */
package com.renvivo.parents.event;

public class ListPlayOrderEvent {
    /**
     * Package-private, so code in this package can bypass the get and set methods.
     */
    boolean isPositiveSequence;

    public ListPlayOrderEvent(boolean isPositiveSequence) {
        this.isPositiveSequence = isPositiveSequence;
    }

    public boolean getIsPositiveSequence() {
        return isPositiveSequence;
    }

    public void setIsPositiveSequence(boolean isPositiveSequence) {
        this.isPositiveSequence = isPositiveSequence;
    }
}
