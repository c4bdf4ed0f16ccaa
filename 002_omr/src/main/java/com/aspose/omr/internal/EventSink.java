package com.aspose.omr.internal;

/**
 * EventSink, interface for storing events.
 */
interface EventSink
{
    /**
     * Writes an object.
     *
     * @param obj object.
     */
    void writeObject(Object obj);

    /**
     * Writes an error to a storage.
     *
     * @param eventCode an Event Code.
     * @param position The cursor position.
     * @param source The source.
     * @param val The value of error.
     */
    void writeError(int eventCode, int position, String source, Object val);

    /**
     * Writes a field error to storage.
     *
     * @param eventCode an Event Code.
     * @param position The cursor position.
     * @param source The source.
     * @param val The value of the error.
     */
    void writeFieldError(int eventCode, int position, String source, Object val);

    /**
     * Writes a text into a storage
     *
     * @param text The text
     */
    void writeText(String text);

    /**
     * Writes a single integer into a storage.
     *
     * @param value the integer.
     */
    void writeInt(int value);

    /**
     * Writes a value into a storage.
     *
     * @param i The value code.
     * @param arg The second argument.
     */
    void writeValue(int i, Object arg);

    /**
     * Writes a range of values into the storage.
     *
     * @param item A value of the item.
     * @param subItem A value of the subItem.
     * @param namespace The namespace.
     * @param localName The local name.
     * @param offset The offset of value.
     */
    void writeRange(int item, int subItem, int namespace, String localName, int offset);

    /**
     * Flushes a storage.
     */
    void flush();

    /**
     * Writes a pair of items (integers) into the storage.
     * @param slot1 A first slot.
     * @param nsId A namespace.
     */
    void writePair(int slot1, int nsId);

    /**
     * Writes a triple of items (integers) into the storage.
     * @param slot1 A first slot.
     * @param slot2 A second slot.
     * @param nsId A namespace.
     */
    void writeTriple(int slot1, int slot2, int nsId);
}
