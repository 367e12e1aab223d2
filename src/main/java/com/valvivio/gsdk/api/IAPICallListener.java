/*
 * Receives a call's outcome: an APIResponse, or an error code and message.
 */
package com.valvivio.gsdk.api;

public interface IAPICallListener {
    void onSuccess(APIResponse res);

    void onFail(int errCode, String errMsg);
}
