package com.syvorio.bookclublounge;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.syvorio.bookclublounge.common.AppPreference;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/**
 * Robolectric runs this in place of App (its test-application convention) so that each test starts
 * like a fresh install: Robolectric makes a new application per test, but AppPreference's shared
 * instance would otherwise keep the previous test's preferences.
 *
 * The host's part: Fresco's native decoders and memory do not load on the JVM, so after App has set
 * up its OkHttp image pipeline, the same pipeline is set up again to decode in Java memory.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field instance = AppPreference.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        ImagePipelineConfig.Builder pipeline = OkHttpImagePipelineConfigFactory.newBuilder(this, new OkHttpClient.Builder().build())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        pipeline.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(this, pipeline.build());
    }
}
