/*
 * Wraps a PageLayoutList of RecipientIdentifierBase entries behind ICollection. Size, copy and
 * sync-root calls are forwarded to the list, and a SignerInfoIterator walks the same list.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;

/**
 * Collection of RecipientIdentifierBase instances.
 */
public final class SignerInfoCollection implements ICollection {
    private PageLayoutList entries;

    public SignerInfoCollection() {
        this.entries = new PageLayoutList();
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /**
     * Entries only enter through indexOf, which accepts RecipientIdentifierBase, so this cast
     * matches what was stored.
     */
    public RecipientIdentifierBase get(int index) {
        return (RecipientIdentifierBase) this.entries.get(index);
    }


    /**
     * Gets the sync root of the underlying list.
     */
    @Override
    public Object getSyncRoot() {
        return this.entries.getSyncRoot();
    }

    /**
     * Adds the value to the underlying list and returns the result of that call.
     *
     * @param value The object to add.
     */
    public int indexOf(RecipientIdentifierBase value) {
        // Returns whatever PageLayoutList.add returns; duplicates are not filtered here.
        return this.entries.add(value);
    }

    @Override
    public void copyTo(ArrayBase array, int index) {
        this.entries.copyTo(array, index);
    }

    /**
     * Copies the entries into the given array, starting at the given position.
     */
    public void insertAll(RecipientIdentifierBase[] values, int position) {
        // Unwraps the Java array with ArrayBase.getUnderlyingValue so the list's copyTo can write
        // into it, starting at index position.
        this.entries.copyTo(ArrayBase.getUnderlyingValue((Object) values), position);
    }

    @Override
    public SignerInfoIterator iterator() {
        // The iterator reads the live list, not a snapshot.
        return new SignerInfoIterator(entries);
    }
}
