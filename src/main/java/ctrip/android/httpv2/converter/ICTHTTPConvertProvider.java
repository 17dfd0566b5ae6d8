package ctrip.android.httpv2.converter;

import java.util.Map;

import okhttp3.MediaType;

/** Picks the serializer for a request body and the deserializer for a reply. */
public interface ICTHTTPConvertProvider {
    ICTHTTPRequestSerializePolicy serializer(Object body, MediaType mediaType);

    ICTHTTPResponseDeserializePolicy deserializer(byte[] data, Map<String, String> headers, Class responseClass);
}
