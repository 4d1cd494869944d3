/*
 * Lets callers use the blocking NetClient from the main thread. Each post copies its parameters,
 * runs the request on a cached thread pool, then posts the outcome to the main looper. There the
 * optional progress dialog is dismissed and the callback gets either the body or a ResponseError.
 * destroy sets a flag that both post and the delivered runnable check, so results that arrive
 * after it are dropped.
 */
package com.leaf.burma.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.leaf.burma.module.ResponseError;
import com.leaf.burma.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs NetClient calls on a worker thread and answers on the main thread.
 */
public class SyncDataTask {

    /**
     * The cached pool starts threads as needed, so concurrent posts don't wait behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler;
    private Dialog progressDialog;
    /**
     * Checked by post and by each delivered runnable. Once set, it is never cleared.
     */
    private volatile boolean destroyed;

    public SyncDataTask(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setProgressDialog(LoadingDialog dialog) {
        progressDialog = dialog;
    }

    public void post(String method, Map<String, Object> params, HttpCallBack callBack) {
        post(method, params, callBack, true);
    }

    /**
     * showProgress shows the progress dialog until the call ends.
     */
    public void post(final String method, Map<String, Object> params, final HttpCallBack callBack,
                     final boolean showProgress) {
        if (destroyed) return;
        // One dialog is shared by all calls. A call that finds it already showing doesn't show it
        // again, and the first call to finish dismisses it even while others are still running.
        if (showProgress && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The map is copied so that later changes by the caller don't alter the request built on
        // the worker thread.
        final HashMap<String, Object> fields = params == null ? null : new HashMap<>(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = NetClient.getResponseString(method, fields);
                } catch (Exception e) {
                    // Any exception counts as a failure, including a non-200 status, a timeout or
                    // an XML parse error.
                    error = e;
                }
                final String result = body;
                final Exception failure = error;
                // The callback runs on the main thread, so it may update views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) return;
                        if (showProgress && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (failure == null) {
                            callBack.onSuccess(result);
                        } else {
                            String message = failure.getMessage();
                            // The code is always -1. The message falls back to the exception's
                            // toString when getMessage is null.
                            callBack.onFailed(new ResponseError(-1, message != null ? message : failure.toString()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops pending calls; their callbacks are dropped.
     */
    public void destroy() {
        destroyed = true;
        // shutdownNow interrupts running workers and drops queued ones. If a blocked request still
        // completes, its result is discarded by the flag.
        executor.shutdownNow();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
