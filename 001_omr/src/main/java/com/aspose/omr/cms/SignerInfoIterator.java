/*
 * Adapts the list's resettable iterator so that next and nextSignerInfo both cast each element to
 * RecipientIdentifierBase. hasNext and reset pass straight through, and removal is refused.
 */
package com.aspose.omr.cms;

import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

public final class SignerInfoIterator implements ResettableIterator {
    private ResettableIterator inner;

    /**
     * The inner iterator is taken once here, and reset rewinds that same iterator.
     */
    public SignerInfoIterator(TypedIterable entries) {
        this.inner = entries.iterator();
    }

    public RecipientIdentifierBase nextSignerInfo() {
        return (RecipientIdentifierBase) inner.next();
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public void reset() {
        inner.reset();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return nextSignerInfo();
    }
}
