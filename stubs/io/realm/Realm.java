// Stand-in for Realm's Android database (io.realm), whose served library runs only on Android
// (native code): an in-memory store with just the members this app calls. Objects are kept per
// class and primary key (the field marked @PrimaryKey); a transaction's writes are applied on
// commitTransaction. Nothing is written to disk, so the data lasts as long as the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {
    /**
     * Stores are keyed by the configuration instance itself, so two configurations built with the
     * same settings get separate stores here, unlike Realm, where both would open the same file.
     */
    private static final Map<RealmConfiguration, Map<Class<?>, Map<Object, RealmModel>>> STORES = new LinkedHashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, Map<Object, RealmModel>> store;
    private List<RealmModel> pending;

    private Realm(Map<Class<?>, Map<Object, RealmModel>> store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) throw new IllegalStateException("Call Realm.init(Context) first");
        Map<Class<?>, Map<Object, RealmModel>> store = STORES.get(defaultConfiguration);
        if (store == null) {
            store = new LinkedHashMap<>();
            STORES.put(defaultConfiguration, store);
        }
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORES) {
            Map<Object, RealmModel> rows = store.get(clazz);
            List<E> found = new ArrayList<>();
            // The rows are fixed at this call, so a commit made between where() and findFirst() is
            // not seen, unlike Realm, which runs the query when findFirst() is called.
            if (rows != null) for (RealmModel row : rows.values()) found.add(clazz.cast(row));
            return new RealmQuery<>(found);
        }
    }

    public void beginTransaction() {
        if (pending != null) throw new IllegalStateException("The Realm is already in a write transaction");
        pending = new ArrayList<>();
    }

    public void insertOrUpdate(RealmModel object) {
        if (pending == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        pending.add(object);
    }

    public void commitTransaction() {
        if (pending == null) throw new IllegalStateException("No write transaction to commit");
        synchronized (STORES) {
            for (RealmModel object : pending) {
                Map<Object, RealmModel> rows = store.get(object.getClass());
                if (rows == null) {
                    rows = new LinkedHashMap<>();
                    store.put(object.getClass(), rows);
                }
                // The caller's object itself is kept, so later changes to it reach the store,
                // unlike Realm's insertOrUpdate, which copies the object's data.
                rows.put(primaryKey(object), object);
            }
        }
        pending = null;
    }

    public boolean isInTransaction() {
        return pending != null;
    }

    public void cancelTransaction() {
        if (pending == null) throw new IllegalStateException("No write transaction to cancel");
        pending = null; // none of the transaction's writes are applied
    }

    @Override
    public void close() {
        pending = null;
    }

    private static Object primaryKey(RealmModel object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return new Object(); // no primary key: every insert is a new row
    }
}
