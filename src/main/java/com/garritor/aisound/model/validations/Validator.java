/*
 * Holds a validity result and a message. The no-argument constructor starts invalid with a generic
 * message, so a caller must call setValid(true) to report success.
 */
package com.garritor.aisound.model.validations;

public class Validator
{
    private boolean mValid;
    private String mMessage;

    public Validator()
    {
        this.mMessage = "Invalid Data!";
        this.mValid = false;
    }

    public Validator(boolean valid, String message)
    {
        this.mValid = valid;
        this.mMessage = message;
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean mValid) {
        this.mValid = mValid;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
