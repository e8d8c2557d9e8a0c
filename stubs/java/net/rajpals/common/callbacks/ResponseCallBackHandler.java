/*
 * Stand-in for net.rajpals.common (not served by any registry): how a service answers its caller.
 */
package net.rajpals.common.callbacks;

import net.rajpals.common.data_models.ResponseHandler;

public interface ResponseCallBackHandler {
    void returnResponse(ResponseHandler responseHandler);
}
