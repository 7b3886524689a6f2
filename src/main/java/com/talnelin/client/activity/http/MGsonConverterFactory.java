/*
 * Plugs into Retrofit to read responses through the YtoBaseResponse envelope and to write request
 * bodies with the stock Gson factory on the same Gson. responseBodyConverter decides once per
 * declared type whether it is the envelope or the payload and builds one adapter for the envelope
 * type. It then returns a converter that parses, unwraps when needed and closes each body.
 */
package com.talnelin.client.activity.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the server's envelope {code, message, data}: a service method declared with
 * the data type gets data, or an OperationException("code&message") when code is not "200"; a
 * method declared with YtoBaseResponse gets the whole envelope.
 */
public class MGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final GsonConverterFactory requests = GsonConverterFactory.create(gson);

    public static MGsonConverterFactory create() {
        return new MGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A raw YtoBaseResponse is not a ParameterizedType, so only YtoBaseResponse<T> counts as
        // the envelope.
        boolean envelope = type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == YtoBaseResponse.class;
        // A declared User becomes YtoBaseResponse<User>, while a declared YtoBaseResponse<User>
        // stays as is.
        Type wrapped = envelope ? type : TypeToken.getParameterized(YtoBaseResponse.class, type).getType();
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(wrapped));
        return body -> {
            try {
                YtoBaseResponse<?> response = (YtoBaseResponse<?>) adapter.fromJson(body.charStream());
                return envelope ? response : response.assertSuccess().getData();
            } finally {
                // Closes the body even when parsing or assertSuccess throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are not wrapped.
        return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
