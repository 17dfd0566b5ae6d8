/*
 * Wraps an Android SQLiteDatabase as a greenDAO database, passing each call to the wrapped
 * instance and timing the SQL that runs through execSQL and rawQuery. Every override first asks
 * ASMUtils.getInterface for a handler, using this class's key and the method's own index from 1 to
 * 12. When a handler exists, the method's arguments go to its accessFunc, that result is returned,
 * and the local body is skipped. Otherwise the call reaches the delegate directly, and the two
 * execSQL overloads and rawQuery are bracketed by a DatabaseMonitor's sqlBegin and sqlEnd.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * Delegate class for a {@link SQLiteDatabase}.
 */
public class IBUStandardDatabase extends StandardDatabase {

  /**
   * Holds the same database handed to the superclass. Every fallback body uses this reference, and
   * it is assigned only in the constructor.
   */
  private SQLiteDatabase delegate = null;

  public IBUStandardDatabase(SQLiteDatabase delegate) {
    super(delegate);
    this.delegate = delegate;
  }


  @Override
  public void beginTransaction() {
    // A non-null handler replaces the whole body, so no transaction is started on the delegate in
    // that case; the same rule holds for endTransaction and setTransactionSuccessful.
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 3) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 3).accessFunc(3, new Object[0], this);
      return ;
    }
    delegate.beginTransaction();
  }

  @Override
  public void close() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 10) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 10).accessFunc(10, new Object[0], this);
      return ;
    }
    delegate.close();
  }

  @Override
  public DatabaseStatement compileStatement(String sql) {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 8) != null) {
      return (DatabaseStatement) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 8).accessFunc(8, new Object[]{sql}, this);
    }
    // Wraps the compiled SQLiteStatement in StandardDatabaseStatement to meet greenDAO's
    // DatabaseStatement type. Nothing here times statements compiled this way, so their later runs
    // are not measured.
    return new StandardDatabaseStatement(delegate.compileStatement(sql));
  }

  @Override
  public void endTransaction() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 4) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 4).accessFunc(4, new Object[0], this);
      return ;
    }
    delegate.endTransaction();
  }

  @Override
  public void execSQL(String sql) throws SQLException {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 2) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 2).accessFunc(2, new Object[]{sql}, this);
      return ;
    }
    // Passes null as the arguments, so the monitor is built from the SQL text alone. sqlBegin runs
    // just before the delegate call and sqlEnd just after it, so the timed span covers only that
    // statement.
    DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, null);
    databaseMonitor.sqlBegin();
    delegate.execSQL(sql);
    databaseMonitor.sqlEnd();
  }

  @Override
  public Object getRawDatabase() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 11) != null) {
      return ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 11).accessFunc(11, new Object[0], this);
    }
    // Returns the same object as getSQLiteDatabase, typed as Object to match greenDAO's Database
    // interface.
    return delegate;
  }

  @Override
  public SQLiteDatabase getSQLiteDatabase() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 12) != null) {
      return (SQLiteDatabase) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 12).accessFunc(12, new Object[0], this);
    }
    return delegate;
  }

  @Override
  public boolean inTransaction() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 5) != null) {
      return (boolean) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 5).accessFunc(5, new Object[0], this);
    }
    return delegate.inTransaction();
  }

  @Override
  public boolean isDbLockedByCurrentThread() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 9) != null) {
      return (boolean) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 9).accessFunc(9, new Object[0], this);
    }
    return delegate.isDbLockedByCurrentThread();
  }

  @Override
  public android.database.Cursor rawQuery(String sql, String[] selectionArgs) {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 1) != null) {
      return (android.database.Cursor) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 1).accessFunc(1, new Object[]{sql, selectionArgs}, this);
    }
    // The timed span ends when rawQuery returns, so rows read later through the returned cursor
    // fall outside it.
    DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, selectionArgs);
    databaseMonitor.sqlBegin();
    android.database.Cursor cursor = delegate.rawQuery(sql, selectionArgs);
    databaseMonitor.sqlEnd();

    return cursor;
  }

  @Override
  public void setTransactionSuccessful() {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 6) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 6).accessFunc(6, new Object[0], this);
      return ;
    }
    delegate.setTransactionSuccessful();
  }

  @Override
  public void execSQL(String sql, Object[] bindArgs) throws SQLException {
    if(ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 7) != null) {
      ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 7).accessFunc(7, new Object[]{sql, bindArgs}, this);
      return ;
    }
    // Brackets the call the same way as the single-argument execSQL, but also passes bindArgs to
    // the monitor.
    DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, bindArgs);
    databaseMonitor.sqlBegin();
    delegate.execSQL(sql, bindArgs);
    databaseMonitor.sqlEnd();
  }
}
