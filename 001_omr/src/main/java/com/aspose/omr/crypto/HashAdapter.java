/*
 * Adapts HashEngine to HashBase, setting state to 1 on update and 0 on finish, which returns the
 * engine's digest.
 */
package com.aspose.omr.crypto;

public class HashAdapter extends HashBase {

    private HashEngine engine = new HashEngine();

    @Override
    protected void update(byte[] array, int ibStart, int cbSize) {
        state = 1;
        engine.update(array, ibStart, cbSize);
    }

    @Override
    protected byte[] finish() {
        state = 0;

        return engine.digest();
    }

    @Override
    public void reset() {
        engine.reset();
    }

}
