package ctrip.business.orm;

import android.database.Cursor;

/** Turns a query's cursor into a result for the given bean class. */
public interface ResultSetHandler<T> {
    T handleFromCursor(Cursor cursor, Class<?> cls, ClassInfo info) throws SqliteException;
}
