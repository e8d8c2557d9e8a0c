/*
 * Stand-in for net.rajpals.common (not served by any registry): the outcome of a request. An
 * executed one carries the answer; a failed one carries the message.
 */
package net.rajpals.common.data_models;

public class ResponseHandler {
    private final boolean mExecuted;
    private Object mValue;

    public ResponseHandler(boolean executed, Object value) {
        this.mExecuted = executed;
        this.mValue = value;
    }

    public boolean isExecuted() {
        return mExecuted;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        this.mValue = value;
    }
}
