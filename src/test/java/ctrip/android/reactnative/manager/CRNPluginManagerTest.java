/*
 * Registers a plugin whose only method throws, then calls it through the process-wide
 * CRNPluginManager the way a page would. The test checks two things: callFunction returns false,
 * and the callback runs exactly once with a result map whose status entry is STATUS_FAILED. The
 * callback only collects its argument arrays into a list. RNShadows.valuesOf reads back the values
 * of the first argument. tearDown removes the plugin from the manager's plugins map so later tests
 * do not inherit it.
 */
package ctrip.android.reactnative.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.reactnative.RNShadows;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * A CRN page calling a plugin function: when the function fails while running, the page's callback
 * still gets an answer, the failed status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class CRNPluginManagerTest {

    // The test calls this plugin by its name "Failing" and by the annotated method name "run".
    // tearDown removes it under the same name.
    public static class FailingPlugin implements CRNPlugin {
        public String getPluginName() { return "Failing"; }

        @CRNPluginMethod("run")
        public void run(Activity activity, String functionName, ReadableMap params, Callback callback) {
            // Every call throws, so only the manager's failure path is reached.
            throw new IllegalStateException("not ready");
        }
    }

    @After
    public void tearDown() {
        // CRNPluginManager.get() is shared across the JVM. Without removing the entry, other tests
        // would find this throwing plugin still registered.
        ReflectionHelpers.<Map<?, ?>>getField(CRNPluginManager.get(), "plugins").remove("Failing");
    }

    @Test
    public void failingFunctionAnswersThePageWithFailedStatus() {
        CRNPluginManager.get().registFunctions(Collections.singletonList(new FailingPlugin()));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A CopyOnWriteArrayList, so the callback may add from whichever thread the manager
        // answers on.
        List<Object[]> answers = new CopyOnWriteArrayList<>();

        // JavaOnlyMap.of() gives empty params. The method reference passes each callback's
        // argument array into the list.
        assertFalse(CRNPluginManager.get().callFunction(page, "Failing", "run", JavaOnlyMap.of(), answers::add));

        // Exactly one answer: the failure must be reported once, not dropped and not repeated.
        assertEquals(1, answers.size());
        // The first argument of that single callback is the result map. Its status key must hold
        // the failed status.
        assertEquals(CRNPluginManager.STATUS_FAILED, RNShadows.valuesOf(answers.get(0)[0]).get(CRNPluginManager.STATUS_KEY));
    }
}
