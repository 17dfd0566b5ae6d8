/*
 * Holds the transport settings every request shares (method, encoding, timeout and the https flag)
 * and builds a parameter map from the concrete subclass's own fields by reflection. Subclasses
 * supply either a path through getPath or a full address through getUrl. The four settings carry
 * ParamsIgnore, so getParams never puts them in the map. Every accessor first asks ASMUtils for a
 * patch interface under its own index; when one is returned, that interface's result is used and
 * the method body below is skipped.
 */
package ctrip.android.view.slideviewlib.http;

import com.hotfix.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 请求的基类，封装HTTP请求的参数，可以通过{@code getParams()}方法将子类的所有字段参数(不包括被{@code ParamsIgnore}注解的字段)自动生成参数map
 */
public abstract class BaseHTTPRequest {

    /**
     * Starts as POST. This field and the next three are marked ParamsIgnore because they control
     * how the request is sent, not what it carries.
     */
    @ParamsIgnore
    private Method method = Method.POST;

    @ParamsIgnore
    private String encoding = "utf-8";
    @ParamsIgnore
    private int timeout = 10000;
    @ParamsIgnore
    private boolean https = false;


    /**
     * 如果需要改变UTF-8请求编码,可以使用该方法
     *
     * @param encoding 自定义Encoding
     */
    public void setEncoding(String encoding) {
        // When patch index 7 is registered, the call is handed to it and the field keeps its old
        // value.
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 7) != null) {
            ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 7)
                    .accessFunc(7, new Object[]{encoding}, this);
            return;
        }
        this.encoding = encoding;
    }

    /**
     * 获取请求编码
     */
    public String getEncoding() {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 6) != null) {
            return (String) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 6)
                    .accessFunc(6, new Object[]{}, this);
        }
        return encoding;
    }


    /**
     * 自定义HTTP请求Path
     *
     * @return URL path
     */
    public abstract String getPath();

    /**
     * 不能和{@code getPath()}同时调用，否则{@code getPath()}返回的path将被这里返回的url重写；
     * 这里使用url， {@code setHttps(boolean https)}不能改变返回的url
     *
     * @return URL 请求地址
     */
    public String getUrl() {
        // The empty default tells SOAHTTPHelper.generateUrl to build the address from getPath. A
        // subclass that returns a non-empty URL bypasses both the path and the https prefix
        // choice.
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 2) != null) {
            return (String) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 2)
                    .accessFunc(2, new Object[]{}, this);
        }
        return "";
    }

    /**
     * 请求参数
     *
     * @return HTTP request params
     */
    public Map<String, Object> getParams() {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 1) != null) {
            return (Map) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 1)
                    .accessFunc(1, new Object[]{}, this);
        }
        // A fresh map is built on every call, so callers may change it without affecting the
        // request object.
        Map<String, Object> params = new HashMap<>();
        Class<?> clzz = getClass();

        // Walks from the runtime subclass up to, but not including, Object. Fields a subclass
        // hides are visited later, so the superclass value wins. For example, if Sub and its
        // parent Mid both declare id, the map's id holds Mid's value, because Mid is scanned after
        // Sub.
        while (clzz != Object.class) {
            Field[] fields = clzz.getDeclaredFields();

            for (Field f : fields) {
                // getDeclaredFields also returns private and static fields. Any of them without
                // ParamsIgnore ends up in the map, and a null value is stored as null.
                if (!f.isAnnotationPresent(ParamsIgnore.class)) {
                    // Needed so private subclass fields can be read. Without it, f.get would throw
                    // IllegalAccessException.
                    f.setAccessible(true);
                    try {
                        params.put(f.getName(), f.get(this));
                    } catch (IllegalAccessException e) {
                        // An unreadable field is only logged and left out; the rest of the map is
                        // still returned.
                        e.printStackTrace();
                    }
                }
            }
            clzz = clzz.getSuperclass();
        }

        return params;
    }


    /**
     * 请求方式，默认为POST
     */
    public enum Method {
        GET, POST, MULTIPART_POST
    }

    public Method getMethod() {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 8) != null) {
            return (Method) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 8)
                    .accessFunc(8, new Object[]{}, this);
        }
        return method;
    }

    public void setMethod(Method method) {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 3) != null) {
            ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 3)
                    .accessFunc(3, new Object[]{method}, this);
            return;
        }
        this.method = method;
    }


    public int getTimeout() {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 4) != null) {
            return (Integer) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 4)
                    .accessFunc(4, new Object[]{}, this);
        }
        return timeout;
    }

    public boolean isHttps() {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 9) != null) {
            return (Boolean) ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 9)
                    .accessFunc(9, new Object[]{}, this);
        }
        return https;
    }

    public void setHttps(boolean https) {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 10) != null) {
            ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 10)
                    .accessFunc(10, new Object[]{new Byte(https ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.https = https;
    }

    public void setTimeout(int timeout) {
        if (ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 5) != null) {
            ASMUtils.getInterface("fdf9bb43766e7a87461c04e39dc5d2ec", 5)
                    .accessFunc(5, new Object[]{timeout}, this);
            return;
        }
        this.timeout = timeout;
    }


}
