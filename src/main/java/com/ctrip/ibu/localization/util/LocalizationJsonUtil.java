/*
 * Converts between JSON and Java objects using Gson set up for joda DateTime. createGsonBuilder is
 * the one place that setup is defined: optional @Expose-only field filtering, a DateTime adapter
 * pair that writes epoch seconds and reads either date strings or epoch seconds, and no HTML
 * escaping. The fromJson and toJson overloads build a fresh Gson from it on every call, and the
 * short overloads pass true for the @Expose flag. getDefaultGson instead caches one @Expose-only
 * instance. Each method first forwards to an ASMUtils handler under its index when one is present.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Reader;
import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class LocalizationJsonUtil {

    /**
     * Guards the lazy creation of sDefaultGson, so concurrent first calls to getDefaultGson build
     * only one instance.
     */
    private static final Object sLockForDefaultGson = new Object();

    @Nullable
    private static Gson sDefaultGson;

    private static GsonBuilder createGsonBuilder(boolean excludeOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 3) != null) {
            return (GsonBuilder) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 3).accessFunc(3, new Object[]{new Byte(excludeOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        GsonBuilder builder = new GsonBuilder();
        if (excludeOnlyExpose) {
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        // The deserializer and the serializer are registered as two adapters for the same type;
        // one is used when reading and the other when writing.
        builder.registerTypeAdapter(DateTime.class, new DateTimeJsonDeserializer());
        builder.registerTypeAdapter(DateTime.class, new DateTimeJsonSerializer());
        // Without this call Gson writes characters such as <, > and & as Unicode escapes; here
        // they are written literally.
        builder.disableHtmlEscaping();
        return builder;
    }

    /**
     * Writes a DateTime as a JSON number of whole epoch seconds, dropping milliseconds and the
     * zone. The deserializer's numeric fallback reads this form back.
     */
    public static class DateTimeJsonSerializer implements JsonSerializer<DateTime> {
        private DateTimeJsonSerializer() {
        }

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            if (ASMUtils.getInterface("c0afaf4108c3019f0967104e9748e0a8", 1) != null) {
                return (JsonElement) ASMUtils.getInterface("c0afaf4108c3019f0967104e9748e0a8", 1).accessFunc(1, new Object[]{src, typeOfSrc, context}, this);
            }
            return new JsonPrimitive(SharkDateTimeUtil.toEpochSeconds(src));
        }
    }

    /**
     * Reads a DateTime either from a date string in one of the layouts parseString knows or from a
     * plain number of epoch seconds.
     */
    public static class DateTimeJsonDeserializer implements JsonDeserializer<DateTime> {

        private DateTimeJsonDeserializer() {
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 1) != null) {
                return (DateTime) ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 1).accessFunc(1, new Object[]{json, typeOfT, context}, this);
            }
            // A JSON number such as 1500000000 becomes the string "1500000000", which matches no
            // layout, so parseString returns null and the epoch-second branch handles it. A string
            // that matches no layout and is not numeric makes getAsLong throw
            // NumberFormatException.
            DateTime dateTime = parseString(json.getAsString());
            if (null == dateTime) {
                dateTime = SharkDateTimeUtil.fromEpochSeconds(json.getAsJsonPrimitive().getAsLong());
            }
            return dateTime;
        }

        @Nullable
        private DateTime parseString(String dateJson) {
            if (ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 2) != null) {
                return (DateTime) ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 2).accessFunc(2, new Object[]{dateJson}, this);
            }
            // The same layout chain as SharkDateTimeUtil.parseString, which does the parsing.
            return SharkDateTimeUtil.parseString(dateJson);
        }
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> vo, boolean excludeOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 5) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 5).accessFunc(5, new Object[]{json, vo, new Byte(excludeOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        // Null or empty input returns null without building a Gson. Malformed non-empty text
        // reaches Gson, which throws JsonSyntaxException.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // A new Gson is built on every call; nothing on this path is cached, unlike
        // getDefaultGson.
        GsonBuilder gsonBuilder = createGsonBuilder(excludeOnlyExpose);
        return gsonBuilder.create().fromJson(json, vo);
    }

    @Nullable
    public static <T> T fromJson(String json, Type type, boolean excludeOnOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 8) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 8).accessFunc(8, new Object[]{json, type, new Byte(excludeOnOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder gsonBuilder = createGsonBuilder(excludeOnOnlyExpose);
        return gsonBuilder.create().fromJson(json, type);
    }

    /**
     * The Reader overloads have no empty check, so an empty stream goes straight to Gson, and the
     * reader is not closed here.
     */
    private static <T> T fromJson(Reader reader, Type type, boolean excludeOnOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 10) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 10).accessFunc(10, new Object[]{reader, type, new Byte(excludeOnOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        GsonBuilder gsonBuilder = createGsonBuilder(excludeOnOnlyExpose);
        return gsonBuilder.create().fromJson(reader, type);
    }

    public static <T> T fromJson(String json, Type type) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 11) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 11).accessFunc(11, new Object[]{json, type}, null);
        }
        return fromJson(json, type, true);
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> vo) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 7) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 7).accessFunc(7, new Object[]{json, vo}, null);
        }
        return fromJson(json, vo, true);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 9) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 9).accessFunc(9, new Object[]{reader, type}, null);
        }
        return fromJson(reader, type, true);
    }

    public static <T> T fromJson(Reader reader, Class<T> vo, boolean excludeOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 6) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 6).accessFunc(6, new Object[]{reader, vo, new Byte(excludeOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        GsonBuilder gsonBuilder = createGsonBuilder(excludeOnlyExpose);
        return gsonBuilder.create().fromJson(reader, vo);
    }

    public static Gson getDefaultGson() {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 1) != null) {
            return (Gson) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 1).accessFunc(1, new Object[0], null);
        }
        // The whole check-and-create runs under the lock, so every caller receives the same fully
        // built instance.
        synchronized (sLockForDefaultGson) {
            if (sDefaultGson == null) {
                sDefaultGson = createGsonBuilder(true).create();
            }

            return sDefaultGson;
        }
    }

    public static String toJson(Object vo, boolean excludeOnlyExpose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 2) != null) {
            return (String) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 2).accessFunc(2, new Object[]{vo, new Byte(excludeOnlyExpose ? (byte) 1 : (byte) 0)}, null);
        }
        // A null object gives the empty string rather than the JSON text null.
        if (vo == null) {
            return "";
        }

        GsonBuilder gsonBuilder = createGsonBuilder(excludeOnlyExpose);
        return gsonBuilder.create().toJson(vo);
    }

    public static String toJson(Object vo) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 4) != null) {
            return (String) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 4).accessFunc(4, new Object[]{vo}, null);
        }
        return toJson(vo, true);
    }
}
