/*
 * Stand-in for xUtils 2's DbUtils, which no reachable registry serves: a small store over
 * android.database.sqlite. Each entity class is a table named after the class, keyed by the
 * entity's int field "id" (set on save), with a column for each field marked @Column.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = findAll(selector.limit(1));
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> found = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor cursor = database.rawQuery(selector.toSql(table(type)), selector.getWhereArgs())) {
            while (cursor.moveToNext()) {
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    read(cursor, entity, field);
                }
                found.add((T) entity);
            }
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
        return found;
    }

    public void save(Object entity) throws DbException {
        try {
            ContentValues values = values(entity);
            values.remove("id");
            idField(entity).setInt(entity, (int) database.insertOrThrow(table(entity.getClass()), null, values));
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity) throws DbException {
        try {
            String[] id = {String.valueOf(idField(entity).getInt(entity))};
            database.update(table(entity.getClass()), values(entity), "id = ?", id);
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            if (idField(entity).getInt(entity) == 0) {
                save(entity);
            } else {
                update(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private String table(Class<?> type) {
        if (!createdTables.contains(type)) {
            // Tables take the class's simple name in this stub. xUtils by default uses the full
            // class name with dots replaced by underscores, so here same-named classes from two
            // packages would share one table.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(type)) {
                if (field.isAnnotationPresent(Column.class)) {
                    Class<?> javaType = field.getType();
                    sql.append(", ").append(columnName(field))
                            .append(javaType == String.class ? " TEXT" : javaType == double.class ? " REAL" : " INTEGER");
                }
            }
            database.execSQL(sql.append(')').toString());
            createdTables.add(type);
        }
        return type.getSimpleName();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class) || field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Object entity) throws NoSuchFieldException {
        Field field = entity.getClass().getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column == null ? field.getName() : column.column();
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            String column = columnName(field);
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static void read(Cursor cursor, Object entity, Field field) throws IllegalAccessException {
        int index = cursor.getColumnIndexOrThrow(columnName(field));
        Class<?> type = field.getType();
        // Only String, int, double and Date fields are read back in this stub, and fields of other
        // types keep their defaults. xUtils converts a wider range of column types.
        if (cursor.isNull(index)) return;
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        }
    }
}
