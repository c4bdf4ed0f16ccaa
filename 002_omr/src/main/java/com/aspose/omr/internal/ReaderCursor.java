package com.aspose.omr.internal;

/**
 * For internal use only.
 */
class ReaderCursor {
    private XmlReader reader;

    private int pendingPosition;

    private int pendingEvent;

    private boolean hasPending;

    private boolean closing;

    public void close()
    {
        // Guards against a nested call while closing is in progress.
        if (this.closing) {
            return;
        }

        this.closing = true;

        if (this.hasPending)
        {

            // Text, CDATA and whitespace nodes, and then pending events 1 and 3, each cause one
            // more advance, so both can advance twice in one close.
            switch (this.reader.getNodeType())
            {
                case XmlNodeType.TEXT:
                case XmlNodeType.CDATA:
                case XmlNodeType.WHITESPACE:
                case XmlNodeType.SIGNIFICANT_WHITESPACE:
                    this.reader.read();
                    break;
            }

            switch (this.pendingEvent)
            {
                case 1:
                case 3:
                    this.reader.read();
                    break;
            }
        }

        // Always leaves the cursor without a pending event, with position -1.
        this.pendingPosition = -1;
        this.pendingEvent = 0;
        this.hasPending = false;
        this.closing = false;
    }


    public interface CursorCallback {

    }
}
