package com.leaf.burma.net;

import com.leaf.burma.module.ResponseError;

/**
 * Called on the main thread.
 */
public interface HttpCallBack {

    void onSuccess(String body);

    void onFailed(ResponseError error);
}
