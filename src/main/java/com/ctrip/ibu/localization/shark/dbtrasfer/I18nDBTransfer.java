/*
 * Installs a prebuilt shark database from the app assets into the database directory when the
 * device copy is missing or older than the requested version. transfer first asks
 * isShouldTransfer. It then deletes leftover -wal, -shm and -journal files and copies the file
 * with transferDb, which records the new version through DBVersionConfig. Each outcome goes to
 * Shark's configured log as a trace event, and the elapsed time is always reported from the
 * finally block.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.content.Context;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.util.LocalizationFileUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;

public class I18nDBTransfer {

	/**
	 * 执行数据库的转移方法 , it may throw runtime exception
	 */
	public static boolean transfer(Context context, String dbName, int newDbVersion) {
		if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 1) != null) {
			return (boolean) ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 1).accessFunc(1, new Object[]{context, dbName, new Integer(newDbVersion)}, null);
		}
		// Stays false when no copy is needed or the copy fails, so the migration trace can tell a
		// real copy apart.
		boolean needTransferDB = false;
		Map<String, Object> map = new HashMap<>();
		long start = System.nanoTime();
		try {
			// true is returned both when no copy is needed and after a successful copy; false
			// comes only from SQLiteTransferException. Other runtime exceptions propagate, and the
			// finally block still logs first.
			if (!isShouldTransfer(context, dbName, newDbVersion)) {
				String.format("no need to transferDb: [%s]", dbName);
				return true;
			}
			// Extra files go before the new main file is written, so SQLite cannot pair the fresh
			// database with an old journal or WAL file.
			deleteDbExtraFile(context, dbName);
			transferDb(context, dbName, newDbVersion);
			String.format("transferDb [%s] success", dbName);
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("transfer.db.status", "success");
			Shark.getConfiguration().getLog().trace("i18n.db.transfer.result", resultMap);
			needTransferDB = true;
			return true;
		} catch (SQLiteTransferException ex) {
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("transfer.db.status", "fail");
			resultMap.put("error", ex.getMessage());
			Shark.getConfiguration().getLog().trace("i18n.db.transfer.result", resultMap);
			Log.e("SharkDB", String.format("[Unexpected Error] checkShouldTransfer for db: [%s]", dbName), ex);
			return false;
		} finally {
			// Two divisions by 1000 turn nanoseconds into milliseconds; for example, 2,500,000 ns
			// gives 2, because integer division drops the remainder.
			long mills = (System.nanoTime() - start) / 1000 / 1000;
			map.put("mills", mills);
			map.put("isUpdated", needTransferDB);

			Shark.getConfiguration().getLog().trace("ibu.l10n.db.migration.result", map);
		}
	}

	/**
	 * 把数据库文件从asset里面copy到database目录下
	 */
	private static void transferDb(Context context, String dbName, int dbVersion) throws SQLiteTransferException {
		if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 3) != null) {
			ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 3).accessFunc(3, new Object[]{context, dbName, new Integer(dbVersion)}, null);
			return;
		}
		ReadableByteChannel inputChanel = null;
		FileChannel outChannel = null;

		// Stops with SQLiteTransferException before any stream is opened if the directory for
		// dbName cannot be ensured.
		if (!DBHelper.ensureDatabaseDir(context, dbName)) {
			throw new SQLiteTransferException("[Unexpected Error] transferDb ensureDatabaseDir failed");
		}

		try {
			String assetPathMessage = "assertPath:" + DbAssetHelper.getDbAssetsPath(dbName);
			//目标路径
			File out = context.getDatabasePath(dbName);
			String databasePathMessage = "databasePath:" + out.toString();

			InputStream inputStream = context.getAssets().open(DbAssetHelper.getDbAssetsPath(dbName));

			inputChanel = Channels.newChannel(inputStream);
			// FileOutputStream truncates any existing file at this path, so the old database is
			// replaced and not merged.
			outChannel = new FileOutputStream(out).getChannel();
			// 复制文件
			outChannel.transferFrom(inputChanel, 0, inputStream.available());
			Map<String, Object> map = new HashMap<>();
			map.put("size", out.length());
			Shark.getConfiguration().getLog().trace("i18n.db.transfer", map);
            String.format("output file size :%d", out.length());
			// The stored version changes only after the channel copy has returned; if that copy
			// throws, the version is recorded only once the fallback copy below succeeds.
			DBVersionConfig.setCurrentDBVersion(context, dbVersion);

		} catch (Throwable e) {
			// channel copy failed, fall back to the file system copy
			try {
				// Any Throwable from the channel path, including one from the version write, leads
				// to a second copy through LocalizationFileUtil from a freshly opened asset
				// stream; only an IOException there becomes SQLiteTransferException.
				LocalizationFileUtil.copyDBToFileSystem(context, context.getAssets().open(DbAssetHelper.getDbAssetsPath(dbName)),
                        dbName);
				DBVersionConfig.setCurrentDBVersion(context, dbVersion);
            } catch (IOException e1) {
				throw new SQLiteTransferException("[Unexpected Error] transferDb io", e1);
			}
		} finally {

			try {
				// Closing each channel also closes the stream it wraps; a close failure is only
				// logged, so it never hides the copy result.
				if (inputChanel != null) {
					inputChanel.close();
				}
				if (outChannel != null) {
					outChannel.close();
				}
			} catch (IOException e) {
				Log.e("SharkDB", e.getMessage(), e);
			}

		}

	}

	/**
	 * 判断当前的是否需要转移数据库
	 */
	private static boolean isShouldTransfer(Context context, String dbName, int dbVersion)
			throws SQLiteTransferException {
		if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 4) != null) {
			return (boolean) ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 4).accessFunc(4, new Object[]{context, dbName, new Integer(dbVersion)}, null);
		}
		// A missing database file always needs a copy, whatever version is stored.
		File databaseFile = context.getDatabasePath(dbName);
		if (databaseFile == null || !databaseFile.exists()) {
			return true;
		}

		int currentVersion = DBVersionConfig.getCurrentDBVersion(context);
		Map<String, Object> map = new HashMap<>();
		map.put("currentVersion", currentVersion);
		map.put("newVersionVersion", dbVersion);
		Shark.getConfiguration().getLog().trace("i18n.db.transfer.check", map);

		// Example: stored 3 and requested 4 gives a copy; 4 and 4 gives a skip; 5 and 4 logs a
		// refused downgrade and skips, so the device keeps its newer file.
		if (currentVersion < dbVersion) {
			return true;
		} else {
			if (currentVersion > dbVersion) {
				Log.e("SharkDB", String.format("can not do downgrade for db: %s " +
						",current version: %d , new version(from dbconfig): %d", dbName, currentVersion, dbVersion));
			}
			return false;
		}
	}

	/**
	 * 删除数据库附属文件
	 */
	private static void deleteDbExtraFile(Context context, String dbName) {
		if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 2) != null) {
			ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 2).accessFunc(2, new Object[]{context, dbName}, null);
			return;
		}
		// Each suffix is appended to the absolute database path, so a database at P has side files
		// P-wal, P-shm and P-journal.
		String[] extraFileSuffixArray = new String[] { "-wal", "-shm", "-journal" };
		//打印日志用
		StringBuilder builder = new StringBuilder();

		try {
			for (String suffix : extraFileSuffixArray) {
				File file = new File(context.getDatabasePath(dbName).getAbsolutePath() + suffix);
				if (file.exists()) {
					// The result of delete is not checked; the builder collects the names of files
					// found, for the trace below.
					file.delete();
					builder.append(file.getName()).append(",");
					String.format("DB rollback file %s deleted", file.getName());
				}
			}

			Map<String, Object> map = new HashMap<>();
			map.put("deletedFile", builder.toString());
			Shark.getConfiguration().getLog().trace("i18n.db.transfer.delete.rollback.file", map);
		} catch (Throwable ex) {
			Map<String, Object> map = new HashMap<>();
			map.put("error", ex.getMessage());
			Shark.getConfiguration().getLog().trace("i18n.db.transfer.delete.rollback.file", map);

		}
	}

}
