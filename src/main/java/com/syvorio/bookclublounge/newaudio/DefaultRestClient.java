package com.syvorio.bookclublounge.newaudio;

import com.syvorio.bookclublounge.common.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the audio API (Constants.API_BASE) and the bebe API
 * (Constants.BEBE_API_BASE). Bodies go through Gson, since the requests are Gson JSON and one of
 * them is a Gson JsonArray. The authorized clients send the token the web page stored in the
 * preferences as the Authorization header.
 */
public class DefaultRestClient<T> {

    /**
     * A client on the audio API that sends no Authorization header.
     */
    public T getClient(Class<T> service) {
        return build(Constants.API_BASE, null, 15).create(service);
    }

    public T getApiClient(Class<T> service, String authorization) {
        return build(Constants.API_BASE, authorization, 15).create(service);
    }

    public T getBebeApiClient(Class<T> service, String authorization) {
        return build(Constants.BEBE_API_BASE, authorization, 15).create(service);
    }

    /**
     * For multipart uploads (a recording), so the write time-out is longer.
     */
    public T postFileApiClient(Class<T> service, String authorization) {
        return build(Constants.API_BASE, authorization, 60).create(service);
    }

    private Retrofit build(String baseUrl, String authorization, int timeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (authorization != null) {
            builder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder()
                        .header("Authorization", authorization)
                        .build();
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }
}
