// Stand-in for Realm's database (Realm's native core can't load on a desktop JVM). Rows live in
// memory, one table per model class keyed by its @PrimaryKey field, and every transaction writes
// them to the configured file under the app's files folder, which Realm.setDefaultConfiguration
// reads back. All instances share the store of the latest configuration.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class Realm {
    private static Context context;
    private static File file;
    private static LinkedHashMap<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        file = new File(context.getFilesDir(), configuration.name);
        tables = new LinkedHashMap<>();
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            tables = (LinkedHashMap<Class<?>, LinkedHashMap<Object, RealmObject>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // The stored schema no longer matches the model classes.
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Migration needed for " + file, e);
            }
            file.delete();
        }
    }

    public static Realm getDefaultInstance() {
        // Returns a new object on each call, unlike Realm, which reuses a reference-counted
        // instance per thread; here every instance works on the same static tables.
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        // There is no write-transaction state and no rollback: if execute throws, its in-memory
        // changes stay and the file is not written, whereas Realm cancels the transaction.
        transaction.execute(this);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key, and does the same
     * for the rows in its lists. Returns the stored row.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Runs outside a transaction, and uses a null key when no field has @PrimaryKey, whereas
        // Realm throws in both cases.
        try {
            LinkedHashMap<Object, RealmObject> table = table(object.getClass());
            List<Field> fields = fields(object.getClass());
            Object key = null;
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field.get(object);
                }
            }
            E row = (E) table.get(key);
            if (row == null) {
                row = (E) object.getClass().newInstance();
                table.put(key, row);
            }
            for (Field field : fields) {
                Object value = field.get(object);
                if (value instanceof RealmList) {
                    RealmList<RealmObject> children = new RealmList<>();
                    for (RealmObject child : new ArrayList<>((RealmList<RealmObject>) value)) {
                        children.add(copyToRealmOrUpdate(child));
                    }
                    value = children;
                }
                field.set(row, value);
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // Returns a snapshot of the rows at call time, unlike Realm's live results.
        return new RealmQuery<>(new ArrayList<>((Collection<E>) (Collection<?>) table(clazz).values()));
    }

    static void delete(RealmObject object) {
        for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
            table.values().removeIf(row -> row == object);
            for (RealmObject row : table.values()) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(child -> child == object);
                    }
                }
            }
        }
    }

    static Object fieldValue(RealmObject row, String fieldName) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, row);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass());
    }

    private static Object get(Field field, RealmObject row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
