// Stand-in for Realm's annotation (Realm's native core can't load on a desktop JVM): marks the field
// by which Realm.copyToRealmOrUpdate finds the stored row to replace.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
