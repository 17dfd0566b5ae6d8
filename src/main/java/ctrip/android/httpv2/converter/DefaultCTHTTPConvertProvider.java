/*
 * Every call to serializer or deserializer returns the same shared policy instance, whatever
 * arguments are passed. Serialization picks its path by the body's runtime type. Deserialization
 * parses the reply text once with fastjson and derives both the model and the SOA bean from that
 * one parse. A parse failure propagates to the caller unless a String model was requested.
 */
package ctrip.android.httpv2.converter;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import ctrip.android.httpv2.CTSOAReponseBean;
import okhttp3.MediaType;

/**
 * JSON both ways with fastjson: byte[] bodies are sent as they are, strings as UTF-8, anything
 * else as its JSON text. A reply is parsed into the response class (or kept as a JSONObject), and
 * its "ResponseStatus" member, when present, becomes the SOA bean.
 */
public class DefaultCTHTTPConvertProvider implements ICTHTTPConvertProvider {

    private final ICTHTTPRequestSerializePolicy jsonSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object body, MediaType mediaType) {
            // A null body is sent as zero bytes rather than failing.
            if (body == null) {
                return new byte[0];
            }
            if (body instanceof byte[]) {
                return (byte[]) body;
            }
            // An org.json.JSONObject's toString is its JSON text, so it is sent as-is instead of
            // going through fastjson.
            if (body instanceof String || body instanceof org.json.JSONObject) {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }
            return JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        }
    };

    private final ICTHTTPResponseDeserializePolicy jsonDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @SuppressWarnings("unchecked")
        public <V> Pair<V, CTSOAReponseBean<V>> deserializeResponse(byte[] data, Map<String, String> headers, Class<V> responseClass) {
            // Null reply data is treated as empty text.
            String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
            JSONObject json = null;
            try {
                json = JSON.parseObject(text);
            } catch (RuntimeException e) {
                // Only String callers survive unparsable text: they still get the raw text, while
                // every other class sees the exception.
                if (responseClass != String.class) {
                    throw e;
                }
            }
            CTSOAReponseBean<V> bean = null;
            // Only a top-level ResponseStatus member becomes the bean; otherwise the pair's second
            // item is null.
            if (json != null && json.containsKey("ResponseStatus")) {
                bean = json.getObject("ResponseStatus", CTSOAReponseBean.class);
            }
            V model;
            // A null response class, JSONObject or Object gets the parsed JSONObject directly.
            if (responseClass == null || responseClass == JSONObject.class || responseClass == Object.class) {
                model = (V) json;
            } else if (responseClass == String.class) {
                model = (V) text;
            } else {
                // When no JSON object was parsed, the model is null rather than an error.
                model = json == null ? null : json.toJavaObject(responseClass);
            }
            return new Pair<>(model, bean);
        }
    };

    @Override
    public ICTHTTPRequestSerializePolicy serializer(Object body, MediaType mediaType) {
        return jsonSerializer;
    }

    @Override
    public ICTHTTPResponseDeserializePolicy deserializer(byte[] data, Map<String, String> headers, Class responseClass) {
        return jsonDeserializer;
    }
}
