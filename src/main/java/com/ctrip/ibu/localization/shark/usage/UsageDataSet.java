/*
 * Buffers key-usage records in memory and writes them in batches to a SQLite database through a
 * greenDAO session. It also lets the sender read unsent rows, mark them as sent, and keep the time
 * of the last upload. The private constructor opens the database and loads the sender statistic,
 * then counts down mIsInited, which every worker task and synchronized accessor awaits first. add,
 * flush, count and modelsForCount all run on singleService, one task at a time and in the order
 * they were submitted. Each public method first asks ASMUtils for a handler and, if one exists,
 * hands the call to it and skips its own body.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DatabaseMonitor;
import com.ctrip.ibu.localization.shark.dao.usage.SenderStatistic;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsageDao;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoMaster;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoSession;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class UsageDataSet {


  /**
   * Batch threshold: add writes the cache to the database only once it holds more than 50 entries,
   * that is, when the 51st is added.
   */
  private static final int DB_TRANSACTION_OFFSET = 50;
  private static final String SHARK_USAGE_DB = "SharkUsage.db";
  /**
   * Created when the class initializes, so the database is opened the first time UsageDataSet is
   * used, on whatever thread touches it. Shark.getContext() must already be usable at that point.
   */
  private static final UsageDataSet sInstance = new UsageDataSet();
  /**
   * Plain HashSet with no locking; the shown code reads and writes it only from tasks running on
   * singleService.
   */
  private final Set<SharkUsage> mMemoryCachedQueue = new HashSet<>();
  private final ExecutorService singleService;

  /**
   * Counted down at the end of the constructor even when opening the database fails, so later
   * awaits never block on that failure.
   */
  private CountDownLatch mIsInited;
  private SenderStatistic senderStatistic;

  private UsageDaoSession mDaoSession;

  private UsageDataSet() {
    this.singleService = Executors.newSingleThreadExecutor();
    this.mIsInited = new CountDownLatch(1);
    if (mDaoSession == null) {
      // If opening fails, the error is traced and mDaoSession stays null. Later tasks in add,
      // count, flush and modelsForCount then throw inside their try blocks and take their error
      // paths.
      try {
        final Context context = Shark.getContext();
        // If an ASMUtils handler exists it replaces table creation; otherwise the default greenDAO
        // schema creation runs.
        UsageDaoMaster.OpenHelper helper = new UsageDaoMaster.OpenHelper(context, SHARK_USAGE_DB, null) {
          @Override
          public void onCreate(Database db) {
            if (ASMUtils.getInterface("4faf0a017451566e8cb5d9e910ceb954", 1) != null) {
              ASMUtils.getInterface("4faf0a017451566e8cb5d9e910ceb954", 1).accessFunc(1, new Object[]{db}, this);
              return;
            }

            super.onCreate(db);
          }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        mDaoSession = new UsageDaoMaster(db).newSession();
      } catch (Exception e) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("reason", e.getMessage());
        Shark.getConfiguration().getLog().trace("key.shark.usage.db.getwritable.error", logMap);
      }
    }
    if (senderStatistic == null) {
      try {
        // Uses the first stored SenderStatistic row. When the table is empty or the session is
        // null the lookup throws, and a fresh SenderStatistic is used instead.
        senderStatistic = mDaoSession.getSenderStatisticDao().queryBuilder().list().get(0);
      } catch (Exception e) {
        senderStatistic = new SenderStatistic();
      }
    }
    this.mIsInited.countDown();
  }

  public static UsageDataSet getInstance() {
    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 1) != null) {
      return (UsageDataSet) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 1).accessFunc(1, new Object[0], null);
    }

    return sInstance;
  }

  public void add(final SharkUsage usage) {
    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 4) != null) {
      ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 4).accessFunc(4, new Object[]{usage}, this);
      return;
    }
    singleService.execute(new Runnable() {
      @Override
      public void run() {
        if (ASMUtils.getInterface("838d0a9a2a0e3f990e505fbafcc90e0f", 1) != null) {
          ASMUtils.getInterface("838d0a9a2a0e3f990e505fbafcc90e0f", 1).accessFunc(1, new Object[0], this);
          return;
        }
        try {
          mIsInited.await();
          // Marking the record unsent lets count and modelsForCount find it once it has been
          // written to the database.
          usage.setIsRecentlySended(false);
          mMemoryCachedQueue.add(usage);
          // With 50 cached records nothing is written; the 51st add writes all 51 in one
          // transaction. The cache is cleared only after the insert succeeds, so on an exception
          // the entries stay and are written again with the next batch.
          if (mMemoryCachedQueue.size() > DB_TRANSACTION_OFFSET) {
            AbstractDao abstractDao = mDaoSession.getSharkUsageDao();
            DatabaseMonitor dbMonitor = DatabaseMonitor.createTransactionPerformanceMonitor(
                "i18n.shark.performance.sharkUsageAdd", mMemoryCachedQueue.size());
            dbMonitor.transactionBegin();
            abstractDao.insertOrReplaceInTx(mMemoryCachedQueue);
            dbMonitor.transactionEnd();
            mMemoryCachedQueue.clear();
          }
        } catch (Exception e) {
          Log.e("ibu.i18n.usage", e.getMessage());
          Map<String, Object> logMap = new HashMap<>();
          logMap.put("reason", e.getMessage());
          Shark.getConfiguration().getLog().trace("key.shark.usage.db.add.error", logMap);
        }
      }
    });
  }

  public long count() {

    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 6) != null) {
      return (long) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 6).accessFunc(6, new Object[0], this);
    }
    long queryCount;
    try {
      final Future<Long> future = singleService.submit(new Callable<Long>() {
        @Override
        public Long call() {
          if (ASMUtils.getInterface("f8136ba5a55269b7d450ab358cd8ffc2", 1) != null) {
            return (Long) ASMUtils.getInterface("f8136ba5a55269b7d450ab358cd8ffc2", 1).accessFunc(1, new Object[0], this);
          }

          try {
            mIsInited.await();
            // Pending total is the unsent database rows plus the cached records: 120 unsent rows
            // and 7 cached records give 127. On error it returns 0, which makes sendTask stop
            // early.
            return mDaoSession.getSharkUsageDao().queryBuilder().where(SharkUsageDao.Properties.IsRecentlySended.eq(false)).buildCount().count()
                + mMemoryCachedQueue.size();
          } catch (Exception e) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("reason", e.getMessage());
            Shark.getConfiguration().getLog().trace("key.shark.usage.db.count.error", logMap);
            return 0L;
          }
        }
      });
      // Blocks the caller until the single worker has finished every earlier task and then this
      // query.
      queryCount = future.get();
    } catch (InterruptedException | ExecutionException e) {
      Log.e("ibu.i18n.usage", e.getMessage());
      queryCount = 0;
    }
    return queryCount;
  }

  public void flush(final Set<SharkUsage> usages) {

    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 5) != null) {
      ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 5).accessFunc(5, new Object[]{usages}, this);
      return;
    }
    singleService.execute(new Runnable() {
      @Override
      public void run() {
        if (ASMUtils.getInterface("caf2c6585b1b0dbcbd9f297cd0726b07", 1) != null) {
          ASMUtils.getInterface("caf2c6585b1b0dbcbd9f297cd0726b07", 1).accessFunc(1, new Object[0], this);
          return;
        }
        try {
          mIsInited.await();
          // Sets the sent flag on the caller's records, then upserts them, so stored rows become
          // sent and records that were still only cached are written as already sent. Removing
          // them from the cache afterwards keeps the next batch from writing them back as unsent.
          for (SharkUsage usage : usages) {
            usage.setIsRecentlySended(true);
          }
          DatabaseMonitor dbMonitor = DatabaseMonitor.createTransactionPerformanceMonitor("SharkUsageClear", usages.size());
          dbMonitor.transactionBegin();
          mDaoSession.getSharkUsageDao().insertOrReplaceInTx(usages);
          dbMonitor.transactionEnd();
          mMemoryCachedQueue.removeAll(usages);
        } catch (Exception e) {
          Log.e("ibu.i18n.usage", e.getMessage());
          Map<String, Object> logMap = new HashMap<>();
          logMap.put("reason", e.getMessage());
          Shark.getConfiguration().getLog().trace("key.shark.usage.db.flush.error", logMap);
        }
      }
    });
  }

  /**
   * Synchronized and run on the caller's thread, not on singleService. Returns the statistic
   * loaded in the constructor or set by refreshSendedTimestamp, or 0 if the wait is interrupted.
   */
  public synchronized long getLatestSendTimeStamp() {

    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 2) != null) {
      return (long) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 2).accessFunc(2, new Object[0], this);
    }
    try {
      mIsInited.await();
      return senderStatistic.getLastSendTimeStamp();
    } catch (InterruptedException exception) {
      return 0;
    }
  }

  public Set<SharkUsage> modelsForCount(final int count) {

    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 7) != null) {
      return (Set<SharkUsage>) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 7).accessFunc(7, new Object[]{count}, this);
    }
    Set<SharkUsage> result = new HashSet<>();
    try {
      final Future<Set<SharkUsage>> future = singleService.submit(new Callable<Set<SharkUsage>>() {
        @Override
        public Set<SharkUsage> call() {
          if (ASMUtils.getInterface("8417d24fbea35eab6d3596e514faa91b", 1) != null) {
            return (Set<SharkUsage>) ASMUtils.getInterface("8417d24fbea35eab6d3596e514faa91b", 1).accessFunc(1, new Object[0], this);
          }
          try {
            mIsInited.await();
            // Starts with every cached record and then adds up to count unsent rows, so the result
            // can exceed count: 40 cached records plus a limit of 300 can give 340.
            Set<SharkUsage> usages = new HashSet<>(mMemoryCachedQueue);
            usages.addAll(mDaoSession.getSharkUsageDao().queryBuilder().where(SharkUsageDao.Properties.IsRecentlySended.eq(false)).limit(count).build().list());
            return usages;
          } catch (Exception e) {
            Log.e("ibu.i18n.usage", e.getMessage());
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("reason", e.getMessage());
            Shark.getConfiguration().getLog().trace("key.shark.usage.db.modelsForCount.error", logMap);
            return new HashSet<>();
          }
        }
      });
      result.addAll(future.get());
    } catch (InterruptedException | ExecutionException e) {
      Log.e("ibu.i18n.usage", e.getMessage());
      // On interruption or task failure the caller gets an empty set.
      result.clear();
    }
    return result;
  }

  public synchronized void refreshSendedTimestamp(long timestamp) {

    if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 3) != null) {
      ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 3).accessFunc(3, new Object[]{timestamp}, this);
      return;
    }
    try {
      mIsInited.await();
      // The in-memory statistic is updated before it is stored, so later getLatestSendTimeStamp
      // calls see the new value without reloading it.
      senderStatistic.setLastSendTimeStamp(timestamp);
      mDaoSession.getSenderStatisticDao().insertOrReplace(senderStatistic);
    } catch (Exception exception) {
      Log.e("ibu.i18n.usage", exception.getMessage());
    }
  }
}
