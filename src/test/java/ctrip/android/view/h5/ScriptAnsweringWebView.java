package ctrip.android.view.h5;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that keeps every script the app evaluates with its result callback (Robolectric's keeps only the
 * last one), so a test can answer, as the page would, a script that others followed.
 */
@Implements(WebView.class)
public class ScriptAnsweringWebView extends ShadowWebView {
    private final List<String> scripts = new ArrayList<>();
    private final List<ValueCallback<String>> callbacks = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        callbacks.add(callback);
    }

    /** Gives value, as the page's result, to the last evaluated script that contains part. */
    public void answer(String part, String value) {
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i).contains(part)) {
                callbacks.get(i).onReceiveValue(value);
                return;
            }
        }
        throw new AssertionError("no script with " + part + " among " + scripts);
    }
}
