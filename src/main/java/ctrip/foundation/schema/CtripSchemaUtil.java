package ctrip.foundation.schema;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Opens app URLs (ctrip:// schemes, CRN and H5 pages) through the schema handlers that the app
 * registers at start-up; the first handler that takes a URL opens it.
 */
public class CtripSchemaUtil {

    /**
     * Opens the URLs it knows. title may be null.
     */
    public interface SchemaHandler {
        /** True when the handler has opened the URL. */
        boolean handle(Context context, String url, String title);
    }

    private static final List<SchemaHandler> handlers = new CopyOnWriteArrayList<>();

    public static void addSchemaHandler(SchemaHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** True when a handler opened the URL; false for an empty URL or when none took it. */
    public static boolean openUrl(Context context, String url, String title) {
        if (context == null || StringUtil.emptyOrNull(url)) {
            return false;
        }
        for (SchemaHandler handler : handlers) {
            if (handler.handle(context, url, title)) {
                return true;
            }
        }
        LogUtil.e("CtripSchemaUtil", "no handler for url: " + url);
        return false;
    }
}
