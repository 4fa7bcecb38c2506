/*
 * Gives Retrofit a response converter that reads each reply body into a String and ignores the
 * declared return type.
 */
package com.dormelio.bitcoin;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every reply body to the caller as a plain String.
 */
public class Stringconverter extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory and decodes it using the charset from
                // Content-Type, or UTF-8 when none is given.
                return value.string();
            }
        };
    }
}
