/*
 * Walks a Cursor from its first row, passing each position to the subclass's convertRow and
 * collecting the results in row order. A null cursor yields an empty list, and the cursor is
 * closed on every path, including failure.
 */
package ctrip.business.orm;

import android.database.Cursor;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

/**
 * An abstract {@link ResultSetHandler} implementation that converts each row of
 * a Cursor into an object using the {@link #convertRow(Cursor, Class, ClassInfo)} method.
 */
public abstract class AbstractListHandler<T> implements ResultSetHandler<ArrayList<T>> {

	private static final String TAG = "AbstractListHandler";

	/**
	 * Converts the current Cursor row into an object.
	 */
	public abstract T convertRow(Cursor cursor, Class<?> cls, ClassInfo info)
			throws SqliteException;

	@Override
	public ArrayList<T> handleFromCursor(Cursor cursor, Class<?> cls, ClassInfo info) throws SqliteException {
		if (ASMUtils.getInterface("2ae6512f5a97eadca2765bc597e4bf2c", 1) != null) {
			return (ArrayList) ASMUtils.getInterface(
					"2ae6512f5a97eadca2765bc597e4bf2c", 1).accessFunc(1,
					new Object[] { cursor, cls, info }, this);
		}
		ArrayList<T> rows = new ArrayList<T>();
		try {
			if (cursor != null) {
				cursor.moveToFirst();
				int col = cursor.getCount();

				// The loop ends when moveToNext carries the position to getCount(). convertRow
				// must therefore read the current row without moving the cursor, or rows are
				// skipped.
				while (cursor.getPosition() != col) {
					rows.add(this.convertRow(cursor, cls, info));
					cursor.moveToNext();
				}
			}
		} catch (SqliteException e) {
			e.printStackTrace();
			// A SqliteException from convertRow is printed, then rethrown wrapped in a new
			// SqliteException.
			throw new SqliteException(e);
		} finally {
			// The cursor is consumed by this call, so callers must not use it afterwards.
			if (cursor != null)
				cursor.close();
		}
		return rows;
	}
}
