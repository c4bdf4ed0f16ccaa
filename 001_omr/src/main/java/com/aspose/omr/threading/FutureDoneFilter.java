/*
 * test casts its argument to Future, so any other type throws ClassCastException. owner is stored
 * at construction and is not read by these methods.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.Filter;

import java.util.concurrent.Future;

/**
 * Accepts futures that are done.
 */
class FutureDoneFilter extends Filter {

    final VoidThreadStart owner;

    FutureDoneFilter(VoidThreadStart owner) {
        this.owner = owner;
    }

    public boolean isFutureDone(Future<?> f) {
        return f.isDone();
    }

    @Override
    public boolean test(Object object) {
        return isFutureDone((Future) object);
    }
}
