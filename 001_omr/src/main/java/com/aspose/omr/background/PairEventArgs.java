/*
 * Extends FlagState, so it also carries a flag. first is fixed at construction, while second
 * starts null and can be set later.
 */
package com.aspose.omr.background;

public class PairEventArgs extends FlagState {
    private Object first, second;

    public PairEventArgs(Object obj) {
        this.first = obj;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }
}
