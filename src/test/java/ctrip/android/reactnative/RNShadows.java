package ctrip.android.reactnative;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only shadows for the answers a CRN plugin builds for its page. RN's bridge library is native
 * and not in this JVM (its maps keep their storage there), so a test whose plugin answers with
 * WritableNativeMap names all three in its config (one config, so those tests share one sandbox):
 * {@code @Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class,
 * RNShadows.ShadowWritableNativeArray.class})} and reads an answer with {@link #valuesOf}.
 */
public final class RNShadows {

    private RNShadows() {
    }

    /** What was put in a WritableNativeMap; nested maps and arrays as Maps and Lists. */
    public static Map<String, Object> valuesOf(Object writableNativeMap) {
        return Shadow.<ShadowWritableNativeMap>extract(writableNativeMap).values;
    }

    /**
     * A React context on a test-only bridge (RN's CatalystInstance is native): no JS queues; views'
     * events, sent straight (RCTEventEmitter) or through the UIManager's event dispatcher, reach
     * the JS side at once and are added to jsEvents as (view tag, event name, data as plain values).
     * Its UIManager is a {@link TestUIManager}.
     */
    public static ReactApplicationContext contextWithJs(Context app, final List<Object[]> jsEvents) {
        final ReactApplicationContext context = new ReactApplicationContext(app);
        final RCTEventEmitter js = new RCTEventEmitter() {
            public void receiveEvent(int tag, String name, WritableMap data) {
                jsEvents.add(new Object[]{tag, name, data == null ? null : valuesOf(data)});
            }

            public void receiveTouches(String name, WritableArray touches, WritableArray changed) {
            }
        };
        final UIManagerModule uiManager = new TestUIManager(context, js);
        final ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(RNShadows.class.getClassLoader(),
                new Class<?>[]{ReactQueueConfiguration.class}, (proxy, method, args) -> null);
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(RNShadows.class.getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getReactQueueConfiguration": return queues;
                        case "getNativeModule": return args[0] == UIManagerModule.class ? uiManager : null;
                        case "hasNativeModule": return args[0] == UIManagerModule.class;
                        case "getJSModule": return args[0] == RCTEventEmitter.class ? js : null;
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                }));
        return context;
    }

    /**
     * The UIManager of contextWithJs: events go to the JS side at once, UI blocks run at once on
     * its view hierarchy, where createView makes views as RN's UIManager does (by tag and manager).
     */
    public static class TestUIManager extends UIManagerModule {
        private final Map<String, ViewManager> managers = new HashMap<>();
        private final NativeViewHierarchyManager views = new NativeViewHierarchyManager(new ViewManagerRegistry(managers));
        private final EventDispatcher events;

        TestUIManager(ReactApplicationContext context, RCTEventEmitter js) {
            super(context, Collections.<ViewManager>emptyList(), 0);
            events = new EventDispatcher(context) {
                @Override
                public void dispatchEvent(Event event) {
                    event.dispatch(js);
                }
            };
        }

        @Override
        public EventDispatcher getEventDispatcher() {
            return events;
        }

        @Override
        public void addUIBlock(UIBlock block) {
            block.execute(views);
        }

        /** RN's createView: manager makes the view tagged tag, with the page's props. */
        public View createView(ThemedReactContext context, int tag, ViewManager manager, ReadableMap props) {
            managers.put(manager.getName(), manager);
            views.createView(context, tag, manager.getName(), new ReactStylesDiffMap(props));
            return views.resolveView(tag);
        }
    }

    private static Object plain(Object value) {
        if (value instanceof WritableNativeMap) {
            return valuesOf(value);
        }
        if (value instanceof WritableNativeArray) {
            return Shadow.<ShadowWritableNativeArray>extract(value).values;
        }
        return value;
    }

    /** RN's native library load does nothing here. */
    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class ShadowReactBridge {
        @Implementation
        public static void staticInit() {
        }
    }

    /** RN's native map: keeps what is put in it. */
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeMap {
        public final Map<String, Object> values = new HashMap<>();

        @Implementation
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Implementation
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Implementation
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Implementation
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Implementation
        public void putNull(String key) {
            values.put(key, null);
        }

        @Implementation
        public void putMap(String key, ReadableMap value) {
            values.put(key, plain(value));
        }

        @Implementation
        public void putArray(String key, ReadableArray value) {
            values.put(key, plain(value));
        }
    }

    /** RN's native array: keeps what is pushed on it. */
    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeArray {
        public final List<Object> values = new ArrayList<>();

        @Implementation
        public void pushInt(int value) {
            values.add(value);
        }

        @Implementation
        public void pushString(String value) {
            values.add(value);
        }

        @Implementation
        public void pushBoolean(boolean value) {
            values.add(value);
        }

        @Implementation
        public void pushDouble(double value) {
            values.add(value);
        }

        @Implementation
        public void pushNull() {
            values.add(null);
        }

        @Implementation
        public void pushMap(ReadableMap value) {
            values.add(plain(value));
        }

        @Implementation
        public void pushArray(ReadableArray value) {
            values.add(plain(value));
        }
    }
}
