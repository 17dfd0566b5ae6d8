/*
 * An SQLiteOpenHelper that hands greenDAO-style Database wrappers to its users. The readable and
 * writable getters and the create, open and upgrade callbacks each wrap the raw SQLiteDatabase in
 * a new IBUStandardDatabase through wrapDatabase. The callbacks then forward that wrapper to an
 * overload taking Database, which subclasses can override. Every method first checks ASMUtils for
 * a registered handler and runs it instead of the local body when one is present.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.database.Database;

public class IBUDatabaseOpenHelper extends SQLiteOpenHelper {
  private final Context context;
  private final String name;
  private final int version;

  public IBUDatabaseOpenHelper(
      Context context, String name, int version) {
    // A null cursor factory means queries use the default cursors.
    this(context, name, null, version);
  }

  public IBUDatabaseOpenHelper(
      Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
    this.context = context;
    this.name = name;
    this.version = version;
  }

  public IBUDatabaseOpenHelper(
      Context context,
      String name,
      SQLiteDatabase.CursorFactory factory,
      int version,
      DatabaseErrorHandler errorHandler) {
    // errorHandler goes to the superclass, which consults it when the database file is found to be
    // corrupt.
    super(context, name, factory, version, errorHandler);
    this.context = context;
    this.name = name;
    this.version = version;
  }

  /**
   * Wraps a {@link SQLiteDatabase} in a new {@link IBUStandardDatabase}.
   */
  public Database wrapDatabase(SQLiteDatabase db) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 3) != null) {
      return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 3).accessFunc(3, new Object[]{db}, this);
    } else {
      // A new wrapper is made on every call; wrappers are not cached or shared.
      return new IBUStandardDatabase(db);
    }
  }

  /** @return A new {@link Database} wrapping a readable database. */
  public Database getReadableDb() {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 2) != null) {
      return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 2).accessFunc(2, new Object[0], this);
    } else {
      // getReadableDatabase can still return a writable connection; either way it is wrapped the
      // same way.
      return wrapDatabase(getReadableDatabase());
    }
  }

  /** @return A new {@link Database} wrapping a writable database. */
  public Database getWritableDb() {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 1) != null) {
      return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 1).accessFunc(1, new Object[0], this);
    } else {
      // Opening may create or upgrade the file, which runs the onCreate or onUpgrade callbacks
      // below before the result is wrapped.
      return wrapDatabase(getWritableDatabase());
    }
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 4) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 4).accessFunc(4, new Object[]{sqLiteDatabase}, this);
    } else {
      // Bridges the framework callback to the Database overload, wrapping the same connection the
      // framework passed in.
      onCreate(wrapDatabase(sqLiteDatabase));
    }
  }

  /** Override if you need this callback. This is only a convenience for the wrapped db. */
  public void onCreate(Database db) {
    // Does nothing locally; only a registered handler acts on the wrapped db.
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 5) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 5).accessFunc(5, new Object[]{db}, this);
    }
  }

  @Override
  public void onOpen(SQLiteDatabase sqLiteDatabase) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 8) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 8).accessFunc(8, new Object[]{sqLiteDatabase}, this);
    } else {
      // Runs on every open, after any create or upgrade, with a fresh wrapper around the
      // connection.
      onOpen(wrapDatabase(sqLiteDatabase));
    }
  }

  /** Override if you need this callback. This is only a convenience for the wrapped db. */
  public void onOpen(Database db) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 9) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 9).accessFunc(9, new Object[]{db}, this);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 6) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 6).accessFunc(6, new Object[]{sqLiteDatabase, oldVersion, newVersion}, this);
    } else {
      // The framework calls this when the file's version is lower than the constructor's version;
      // both versions are forwarded unchanged.
      onUpgrade(wrapDatabase(sqLiteDatabase), oldVersion, newVersion);
    }
  }

  /** Override if you need this callback. This is only a convenience for the wrapped db. */
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 7) != null) {
      ASMUtils.getInterface("69be03b6a75841271238283799efced0", 7).accessFunc(7, new Object[]{db, oldVersion, newVersion}, this);
    }
  }
}
