package ctrip.android.http;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * An SOA request described by its service path ("14433/json/setP2PData") or a full url; its
 * own non-static fields (those not marked @ParamsIgnore) are the body.
 */
public abstract class BaseHTTPRequest {
    @ParamsIgnore
    private String fullUrl;
    @ParamsIgnore
    private int timeout = 15000;

    public abstract String getPath();

    /** The full url set with fullUrl, else empty (the path is then completed for the environment). */
    public String getUrl() {
        return fullUrl == null ? "" : fullUrl;
    }

    public BaseHTTPRequest fullUrl(String url) {
        this.fullUrl = url;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != BaseHTTPRequest.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(ParamsIgnore.class) || field.getName().contains("this$")) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    params.put(field.getName(), field.get(this));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }

    /** A request for path whose body is the given map. */
    public static BaseHTTPRequest buildReqeust(final String path, final Map<String, Object> params) {
        return new BaseHTTPRequest() {
            @Override
            public String getPath() {
                return path == null ? "" : path;
            }

            @Override
            public Map<String, Object> getParams() {
                return params == null ? new HashMap<String, Object>() : params;
            }
        };
    }
}
