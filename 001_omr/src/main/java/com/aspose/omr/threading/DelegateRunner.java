/*
 * A Runnable that passes its stored state and a boolean flag to a FlagCallback. setFlag chooses
 * the flag for the next run.
 */
package com.aspose.omr.threading;

class DelegateRunner implements Runnable {

    private FlagCallback callback;
    private boolean flag = true;
    private Object state;
    private boolean completed = false;

    DelegateRunner(FlagCallback callback, boolean initialFlagValue, Object state) {
        this.callback = callback;
        this.flag = initialFlagValue;
        this.state = state;
    }

    public void run() {
        if (callback != null) {
            callback.invoke(state, flag);
            // The flag is reset to true after each call, so a false value set by setFlag applies
            // to one run only.
            flag = true;
        }
    }

    void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void markCompleted() {
        this.completed = true;
    }
}
