// Stand-in for Realm's base class of stored models (Realm's native core can't load on a desktop
// JVM). Rows are kept by Realm in a file through Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    /**
     * Removes this row from the store and from every list that holds it.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
