// Part of the in-memory Realm stand-in (see Realm.java). The store keeps no schema, so nothing
// ever needs migrating and the migration is never called.
package io.realm;

public interface RealmMigration {
    void migrate(Realm realm, long oldVersion, long newVersion);
}
