/*
 * Stand-in for net.rajpals.common (not served by any registry): how a server call answers a
 * service.
 */
package net.rajpals.common.callbacks;

import net.rajpals.common.data_models.ResponseHandler;

public interface onServerResponseCallBack {
    void onServerResponse(ResponseHandler responseHandler);
}
