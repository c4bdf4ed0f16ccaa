package com.aspose.omr.xslt2;

/**
 * Receives the records a ScriptBuilder completes.
 */
public interface CommandSink {
    /**
     * Takes the builder's current record and its attribute records; a non-zero answer stops the
     * event that is being emitted.
     */
    int recordDone(ScriptBuilder builder);

    /**
     * Called once the builder is flushed at the end of the output.
     */
    void finish();
}
