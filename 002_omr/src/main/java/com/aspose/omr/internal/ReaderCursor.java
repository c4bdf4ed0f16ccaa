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

            // Node types 3, 4, 13 and 14, and then pending events 1 and 3, each cause one more
            // advance, so both can advance twice in one close.
            switch (this.reader.getNodeType())
            {
                case 3:
                case 4:
                case 13:
                case 14:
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
