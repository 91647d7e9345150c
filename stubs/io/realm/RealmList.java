// Stand-in for Realm's list of linked rows (Realm's native core can't load on a desktop JVM).
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
}
