/*
 * Adapts AbstractNavigator.comparePosition to a Comparator for sorting, with one shared instance
 * because it holds no state.
 */
package com.aspose.omr.internal;

import java.util.Comparator;

/**
 * Orders navigators by document position.
 */
final class NavigatorComparer implements Comparator<Object> {
    public static final NavigatorComparer INSTANCE = new NavigatorComparer();

    private NavigatorComparer() {
    }

    public int compare(Object x, Object y) {
        // A comparePosition result of 0 maps to -1, 1 maps to 1 and any other result maps to 0.
        // Both arguments must be AbstractNavigator or the casts throw ClassCastException.
        switch (((AbstractNavigator) x).comparePosition((AbstractNavigator) y)) {
            case 0:
                return -1;
            case 1:
                return 1;
            default:
                return 0;
        }
    }
}
