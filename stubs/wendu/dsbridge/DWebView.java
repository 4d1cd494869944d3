// Stand-in for the DSBridge DWebView: a WebView whose page calls registered Java objects' methods
// m(Object arg, CompletionHandler<String> h) through one JavaScript interface.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes page calls through one JavaScript object to registered objects by namespace and method
 * name, replying through the callback named in the argument JSON. An unknown namespace or method
 * is only logged and returns null.
 */
public class DWebView extends WebView {

    /** Page side: _dsbridge.call("ns.method", JSON.stringify({data: arg, _dscbstub: "callbackName"})). */
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /** Calls window[name](args...) in the page. */
    public void callHandler(String method, Object[] args) {
        JSONArray list = new JSONArray(Arrays.asList(args == null ? new Object[0] : args));
        evaluate("window[" + JSONObject.quote(method) + "].apply(null," + list + ")");
    }

    private void evaluate(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    public class Bridge {

        /**
         * Runs the registered method named "namespace.method" (or "method") with the "data" of argJson.
         * Its complete(value) calls window[_dscbstub](value) in the page if argJson names a callback.
         * Returns the value when the method completes before returning, else null.
         */
        @JavascriptInterface
        public String call(String method, String argJson) {
            int dot = method.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            try {
                JSONObject arg = new JSONObject(argJson == null || argJson.isEmpty() ? "{}" : argJson);
                Object data = arg.isNull("data") ? null : arg.get("data");
                final String callback = arg.optString("_dscbstub", null);
                // Only the two-argument form (Object, CompletionHandler) is looked up here, so a
                // one-argument synchronous method that returns its value, which DSBridge supports,
                // is not found and the call gives null.
                Method m = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new NoSuchMethodException(method + " is not a @JavascriptInterface");
                }
                final String[] done = new String[1];
                m.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object value) {
                        String json = value == null ? "null" : value instanceof String
                                ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
                        done[0] = value == null ? null : String.valueOf(value);
                        if (callback != null) {
                            evaluate("window[" + JSONObject.quote(callback) + "](" + json + ")");
                        }
                    }
                });
                return done[0];
            } catch (Exception e) {
                Log.e("DWebView", "call " + method + " failed", e);
                return null;
            }
        }
    }
}
