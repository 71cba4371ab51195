// Part of the in-memory Realm stand-in (see Realm.java).
package io.realm;

public abstract class RealmObject implements RealmModel {
}
