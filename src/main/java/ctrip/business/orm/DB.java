package ctrip.business.orm;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * A module's database with named queries. Named queries come from the module's SQL
 * configuration; a database opened without one knows no names.
 */
public class DB {

    /** Work done inside one transaction on the open database. */
    public interface IDoInTx {
        void doInTx(SQLiteDatabase db) throws SqliteException;
    }

    private final Map<String, String> namedQueries;

    public DB(Map<String, String> namedQueries) {
        this.namedQueries = namedQueries;
    }

    public <T> ArrayList<T> selectListByBindsParams(String queryName, Class<T> cls, Map<String, Object> params) throws SqliteException {
        if (namedQueries == null || !namedQueries.containsKey(queryName)) {
            throw new SqliteException("unknown query: " + queryName);
        }
        throw new SqliteException("no database for query: " + queryName);
    }
}
