package ctrip.android.bus;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Test set-up: the app's web page host (bus "hybrid"), which the app registers and a test stands in
 * for, and forgetting the hosts a test registered (the bus's table lasts the whole JVM).
 */
public final class BusHosts {

    /** Registers a "hybrid" host that records each page it is asked to open, as [bizName, url]. */
    public static List<List<Object>> webPages() {
        final List<List<Object>> pages = new ArrayList<>();
        Bus.register(new BusObject("hybrid") {
            public Object doDataJob(Context context, String bizName, Object... params) {
                pages.add(Arrays.asList(bizName, params[0]));
                return true;
            }
            public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) { }
            public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) { }
        });
        return pages;
    }

    @SuppressWarnings("unchecked")
    public static void forget(String... hosts) throws Exception {
        Field provider = BusManager.class.getDeclaredField("defaultProvider");
        provider.setAccessible(true);
        Object table = provider.get(null);
        Field map = table.getClass().getDeclaredField("hosts");
        map.setAccessible(true);
        for (String host : hosts) {
            ((Map<String, BusObject>) map.get(table)).remove(host);
        }
    }
}
