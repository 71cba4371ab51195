// Part of the in-memory Realm stand-in (see Realm.java): the rows of one class.
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
