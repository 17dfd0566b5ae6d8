package ctrip.business.handle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import ctrip.business.CtripBusinessBean;
import ctrip.business.NO_PERSISTENCE;
import ctrip.business.comm.CommLogUtil;
import okio.ByteString;

/**
 * Turns SOTP beans into body bytes and back. A bean is written as a JSON object of its own
 * non-static, non-transient fields (those marked @NO_PERSISTENCE are left out; raw bytes as
 * base64 text), in UTF-8; a reply body is read back into the response class by field name.
 */
public class ObjectSerializer {

    public static JSONObject toJson(CtripBusinessBean bean) throws IllegalAccessException {
        JSONObject json = new JSONObject();
        Class<?> clz = bean.getClass();
        while (clz != null && clz != Object.class) {
            for (Field field : clz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(NO_PERSISTENCE.class) || field.isSynthetic()
                        || json.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                json.put(field.getName(), value instanceof ByteString ? ((ByteString) value).base64() : JSON.toJSON(value));
            }
            clz = clz.getSuperclass();
        }
        return json;
    }

    public static byte[] serialize(CtripBusinessBean bean) throws IllegalAccessException {
        return toJson(bean).toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public static <T> T deserialize(byte[] body, Class<T> clz) throws IllegalAccessException {
        String text = body == null ? "{}" : new String(body, StandardCharsets.UTF_8);
        JSONObject json = JSON.parseObject(text);
        if (json == null) {
            return null;
        }
        // Byte fields travel as base64 text; they are set apart from the rest.
        JSONObject plain = new JSONObject(json);
        java.util.Map<Field, String> bytesFields = new java.util.HashMap<>();
        for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == ByteString.class && json.get(field.getName()) instanceof String) {
                    bytesFields.put(field, json.getString(field.getName()));
                    plain.remove(field.getName());
                }
            }
        }
        T bean = plain.toJavaObject(clz);
        for (java.util.Map.Entry<Field, String> entry : bytesFields.entrySet()) {
            entry.getKey().setAccessible(true);
            ByteString value = ByteString.decodeBase64(entry.getValue());
            entry.getKey().set(bean, value == null ? ByteString.EMPTY : value);
        }
        return bean;
    }

    /** Writes the message and the bean's fields to the communication log. */
    public static void dump(String message, CtripBusinessBean bean) {
        if (!CommLogUtil.isLogOpen()) {
            return;
        }
        try {
            CommLogUtil.d("ObjectSerializer", message + (bean == null ? "null" : toJson(bean).toJSONString()));
        } catch (Exception e) {
            CommLogUtil.d("ObjectSerializer", message + bean);
        }
    }
}
