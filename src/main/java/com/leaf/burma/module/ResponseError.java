/*
 * Immutable code-and-message pair given to HttpCallBack.onFailed. SyncDataTask builds these with
 * code -1.
 */
package com.leaf.burma.module;

public class ResponseError {

    public final int code;
    private final String message;

    public ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message, since callers toast the error directly.
     */
    @Override
    public String toString() {
        return message;
    }
}
