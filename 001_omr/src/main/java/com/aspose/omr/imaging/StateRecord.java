/*
 * Value holder for an enabled flag and a label, with copying and value equality. copy, clone and
 * Clone each return a new instance filled through copyTo. CloneTo copies into an object that must
 * be a StateRecord.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.flags.AbstractWrapper;

public class StateRecord extends AbstractWrapper {
    public boolean enabled;
    public String label;

    public void copyTo(StateRecord target) {
        target.enabled = this.enabled;
        target.label = this.label;
    }

    public StateRecord copy() {
        StateRecord newInstance = new StateRecord();
        this.copyTo(newInstance);
        return newInstance;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesContent(StateRecord other) {
        return other.enabled == this.enabled && com.aspose.omr.System.ObjectHelper.objectsEqual(other.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (com.aspose.omr.System.ObjectHelper.referenceEquals(null, obj))
            return false;
        if (com.aspose.omr.System.ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof StateRecord))
            return false;
        return matchesContent((StateRecord) obj);
    }

    public static boolean valuesEqual(StateRecord a, StateRecord b) {
        // a must not be null, or the call throws NullPointerException.
        return (a.equals(b));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Combines the same two fields that matchesContent compares, so equal records get equal
        // hashes.
        int result = prime * (this.enabled ? 1 : 0)
                + ((label != null ? label.hashCode() : 0));
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((StateRecord) o);
    }

}
