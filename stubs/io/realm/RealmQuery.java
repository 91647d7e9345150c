// Stand-in for Realm's query builder (Realm's native core can't load on a desktop JVM): filters the
// stored rows of one class by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> matching = new ArrayList<>();
        for (E row : rows) {
            if (value == null ? Realm.fieldValue(row, fieldName) == null : value.equals(Realm.fieldValue(row, fieldName))) {
                matching.add(row);
            }
        }
        return new RealmQuery<>(matching);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
