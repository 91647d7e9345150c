// Stand-in for Realm's query results (Realm's native core can't load on a desktop JVM): the rows
// found, in the order they were first stored.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
