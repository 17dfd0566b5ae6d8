/*
 * Sends compile configurations to a bound HermesService over AIDL and passes its completion
 * callbacks on to the app. The single instance starts binding when it is created. Until the
 * connection arrives, configs wait in a delay queue that onServiceConnected replays once it has
 * the remote interface. Each public operation goes to the remote interface when one exists and
 * otherwise only edits the queue or local files. Every method first asks ASMUtils for a handler
 * under its key and index; when one exists, the call goes to that handler and the body is skipped.
 */
package ctrip.android.hermes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HermesCompile {

    /**
     * Comes from the first getInstance call and is used for every bind; contexts passed by later
     * callers are ignored.
     */
    private Context mApplicationCtx;
    /**
     * Non-null only from a connection until the next disconnect, dead binding or null binding;
     * every operation branches on it.
     */
    private volatile IHermesAidlInterface mHermesAidlInterface;
    /**
     * Read each time a completion arrives, so a callback set after binding still receives results.
     */
    private OnHermesCompileDoneCallback mHermesCompileDone;
    /**
     * Holds configs waiting for the service; runCompileTask keeps it free of duplicates and the
     * connection handler empties it after replay.
     */
    private List<String> mDelayCompileQueue = Collections.synchronizedList(new LinkedList<String>());

    private static volatile HermesCompile sInstance;

    /**
     * Double-checked locking creates the instance once, and creating it also starts the bind.
     */
    public static HermesCompile getInstance(Context context) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 1) != null) {
            return (HermesCompile) ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (sInstance == null) {
            synchronized (HermesCompile.class) {
                if (sInstance == null) {
                    sInstance = new HermesCompile(context);
                }
            }
        }
        return sInstance;
    }

    private HermesCompile(Context context) {
        mApplicationCtx = context;
        startCompileService();
    }

    private void startCompileService() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 2) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (mApplicationCtx != null) {
            Intent intent = new Intent(mApplicationCtx, HermesService.class);
            // BIND_AUTO_CREATE starts the service if needed; the result arrives later in
            // mServiceConnection.
            mApplicationCtx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 1) != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 1).accessFunc(1, new Object[]{componentName, iBinder}, this);
                return;
            }
            // The interface is set before the replay below so that runCompileTask sends queued
            // configs to the service instead of queueing them again.
            mHermesAidlInterface = IHermesAidlInterface.Stub.asInterface(iBinder);
            try {
                // A RemoteException here is only printed, and the queue is still replayed.
                mHermesAidlInterface.registerCompileDone(new ICompileAidlInterface.Stub() {

                    @Override
                    public void onHermesCompileDone(String compiledPath, int compileResult, long timeCost) throws RemoteException {
                        if (ASMUtils.getInterface("ae14035af69544b36f0f36e46de91574", 1) != null) {
                            ASMUtils.getInterface("ae14035af69544b36f0f36e46de91574", 1).accessFunc(1, new Object[]{compiledPath, new Integer(compileResult), new Long(timeCost)}, this);
                            return;
                        }
                        try {
                            // Exceptions from the app's callback are caught and printed here, so
                            // they do not escape this method.
                            if (HermesCompile.this.mHermesCompileDone != null) {
                                HermesCompile.this.mHermesCompileDone.onHermesCompileDone(compiledPath, compileResult, timeCost);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Each queued config is sent in insertion order through runCompileTask, whose results
            // are not checked.
            if (HermesCompile.this.mDelayCompileQueue != null) {
                synchronized (HermesCompile.this.mDelayCompileQueue) {
                    if (!HermesCompile.this.mDelayCompileQueue.isEmpty()) {
                        for (String data : HermesCompile.this.mDelayCompileQueue) {
                            HermesCompile.this.runCompileTask(data);
                        }

                        // Cleared after the loop rather than during it, because removing items while
                        // iterating the list would throw ConcurrentModificationException.
                        HermesCompile.this.mDelayCompileQueue.clear();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 2) != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 2).accessFunc(2, new Object[]{name}, this);
                return;
            }
            // Clearing the interface makes the next runCompileTask queue its config and bind
            // again.
            mHermesAidlInterface = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            if (ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 3) != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 3).accessFunc(3, new Object[]{name}, this);
                return;
            }
            mHermesAidlInterface = null;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            if (ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 4) != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 4).accessFunc(4, new Object[]{name}, this);
                return;
            }
            mHermesAidlInterface = null;
        }
    };

    /**
     * Returns the service's answer when connected. Returns false for empty input, for a config
     * that was only queued and when the remote call fails.
     */
    public boolean runCompileTask(final String config) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 4) != null) {
            return (Boolean) ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 4).accessFunc(4, new Object[]{config}, this);
        }
        boolean result = false;

        if (TextUtils.isEmpty(config)) {
            return false;
        }
        IHermesAidlInterface hermesAidlInterface;
        synchronized (mDelayCompileQueue) {
            hermesAidlInterface = mHermesAidlInterface;
            if (hermesAidlInterface == null) {
                // The contains check keeps one entry per config string, so two calls with the same
                // config queue it once.
                if (!mDelayCompileQueue.contains(config)) {
                    mDelayCompileQueue.add(config);
                }
            }
        }
        if (hermesAidlInterface == null) {
            // Asks for a new bind on every queued call while unbound.
            startCompileService();
        } else {
            try {
                result = hermesAidlInterface.runCompileTask(config);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void stopCompileTaskAndProcess(String taskString) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 6) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 6).accessFunc(6, new Object[]{taskString}, this);
            return;
        }
        // Without a connection only the local queue is edited, which drops the matching pending
        // config.
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopCompileTaskAndProcess(taskString);

            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            mDelayCompileQueue.remove(taskString);
        }
    }

    public void removeCompileTask(String taskString) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 5) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 5).accessFunc(5, new Object[]{taskString}, this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.removeCompileTask(taskString);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            mDelayCompileQueue.remove(taskString);
        }
    }

    public void stopAllTaskAndProcess() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 9) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopAllTaskAndProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            // While unbound, clearing the queue drops every config that would have been replayed.
            mDelayCompileQueue.clear();
        }
    }

    public void exitCompileProcess() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 10) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                // The completion listener is unregistered first and then the exit is requested; an
                // exception from the first call skips the second.
                mHermesAidlInterface.unregisterCompileDone();
                mHermesAidlInterface.exitCompileProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            mDelayCompileQueue.clear();
        }
    }

    /**
     * Removes a file or a whole directory tree depth first, because a directory is deleted only
     * after its children. Delete results are ignored.
     */
    private void deleteFolderAndFile(final File file) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 7) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 7).accessFunc(7, new Object[]{file}, this);
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null or empty listing leads straight to deleting the directory itself.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteFolderAndFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * The service does the reset when connected; otherwise it is done here on disk. For workspace
     * "ws" that removes ws/_crn_config_v4 and the trees ws/hbc-modules and ws/hbc-modules-bak.
     */
    public void resetBusinessWorkSpace(String businessWorkSpace) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 8) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 8).accessFunc(8, new Object[]{businessWorkSpace}, this);
            return;
        }
        if (TextUtils.isEmpty(businessWorkSpace)) {
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.resetBusinessWorkSpace(businessWorkSpace);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {

            File configFile = new File(businessWorkSpace + "/_crn_config_v4");
            if (configFile.exists()) {
                configFile.delete();
            }

            File hbcFile = new File(businessWorkSpace + "/hbc-modules");
            if (hbcFile.exists()) {
                deleteFolderAndFile(hbcFile);
            }

            File hbcBakFile = new File(businessWorkSpace + "/hbc-modules-bak");
            if (hbcBakFile.exists()) {
                deleteFolderAndFile(hbcBakFile);
            }
        }

    }

    /**
     * May be set at any time; setting it to null makes later completions go unreported.
     */
    public void setHermesCompileDoneCallback(OnHermesCompileDoneCallback hermesCompileDoneCallback) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 3) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 3).accessFunc(3, new Object[]{hermesCompileDoneCallback}, this);
            return;
        }
        mHermesCompileDone = hermesCompileDoneCallback;
    }
}
