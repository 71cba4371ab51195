package com.syvorio.bookclublounge;

import com.syvorio.bookclublounge.common.AppPreference;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of App (its test-application convention) so that each test starts
 * like a fresh install: Robolectric makes a new application per test, but AppPreference's shared
 * instance would otherwise keep the previous test's preferences.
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
    }
}
