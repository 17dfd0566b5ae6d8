/*
 * Persists download call snapshots in a SharedPreferences file, one entry per call key, with the
 * snapshot encoded as a JSON string. saveCall encodes and writes, getCallByKey and getCallByType
 * read and decode, and removeCall deletes. Any entry that no longer decodes is removed while it is
 * being read, so bad records clear themselves. All four record operations hold the class-wide
 * DB_LOCK and reload the preferences through FileDownloader.getContext() first, so that context
 * must be available before they are called. Each method first asks ASMUtils for a handler and, if
 * one is returned, forwards the call to it and skips its own body.
 */
package ctrip.business.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultRecordProvider implements DownloadRecordProvider {

    /**
     * Static, so every instance in the process serialises on the same monitor, not just on this
     * object.
     */
    private static final Object DB_LOCK = new Object();

    private static final String NAME = "download.info";

    private static final String KEY = "key";
    private static final String URL = "url";
    private static final String TYPE = "type";
    private static final String TAG = "tag";
    private static final String RANGE_START = "range_start";
    private static final String RANGE_END = "range_end";
    private static final String RANGE_LOCAL = "range_local";
    private static final String FILE_PATH = "file_path";
    private static final String REMOTE_SIZE = "remote_size";

    /**
     * Replaced on each record operation, so the instance opened by the constructor only serves
     * clearAll until another method runs.
     */
    private SharedPreferences mSp;

    public DefaultRecordProvider(Context context) {
        mSp = context.getSharedPreferences(NAME,
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    /**
     * Range arrays are first turned into JSON text by Utils and stored as string values, so the
     * stored object nests JSON inside strings; convertJsonToCallSnapshot reads them back with
     * getString for the same reason.
     */
    private static String convertCallSnapshotToJson(CallSnapshot snapshot) throws JSONException {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 6) != null) {
            return (String) ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 6).accessFunc(6, new Object[]{snapshot}, null);
        }
        // A null snapshot is stopped here, before any of its fields is read.
        Precondition.checkNotNull(snapshot);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY, snapshot.getKey());
        jsonObject.put(URL, snapshot.getUrl());
        jsonObject.put(TYPE, snapshot.getType());
        jsonObject.put(TAG, snapshot.getTag());
        String jsonEnds = Utils.encodeJsonFromLongArray(snapshot.getRangeEnds());
        String jsonStarts = Utils.encodeJsonFromLongArray(snapshot.getRangeStarts());
        String jsonLocals = Utils.encodeJsonFromLongArray(snapshot.getRangeLocals());
        jsonObject.put(RANGE_END, jsonEnds);
        jsonObject.put(RANGE_START, jsonStarts);
        jsonObject.put(RANGE_LOCAL, jsonLocals);
        jsonObject.put(REMOTE_SIZE, snapshot.getRemoteSize());
        jsonObject.put(FILE_PATH, snapshot.getFilePath());
        return jsonObject.toString();
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON or any of the nine keys is
     * missing or has the wrong type; callers treat that null as a record to delete.
     */
    private static CallSnapshot convertJsonToCallSnapshot(String json) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 7) != null) {
            return (CallSnapshot) ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 7).accessFunc(7, new Object[]{json}, null);
        }
        CallSnapshot snapshot;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.getString(KEY);
            String url = jsonObject.getString(URL);
            String type = jsonObject.getString(TYPE);
            String tag = jsonObject.getString(TAG);
            String localEndsJson = jsonObject.getString(RANGE_END);
            String localsStartsJson = jsonObject.getString(RANGE_START);
            String localsLocalsJson = jsonObject.getString(RANGE_LOCAL);
            long[] localsEnds = Utils.decodeLongArrayFromJson(localEndsJson);
            long[] localStarts = Utils.decodeLongArrayFromJson(localsStartsJson);
            long[] localLocals = Utils.decodeLongArrayFromJson(localsLocalsJson);
            String filePath = jsonObject.getString(FILE_PATH);
            long remoteSize = jsonObject.getLong(REMOTE_SIZE);
            // The constructor takes type before url and starts before ends, unlike the order the
            // fields were written in, so keep this argument order in step with CallSnapshot.
            snapshot = new CallSnapshot(key, type, url, localStarts, localsEnds, localLocals,
                    filePath, remoteSize, tag);
        } catch (JSONException e) {
            snapshot = null;
        }
        return snapshot;
    }

    @VisibleForTesting
    public void clearAll() {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 5) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // commit writes synchronously, so when this returns the file is already empty on disk.
        SharedPreferences.Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    @Nullable
    public CallSnapshot getCallByKey(String key) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 1) != null) {
            return (CallSnapshot) ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 1).accessFunc(1, new Object[]{key}, this);
        }
        synchronized (DB_LOCK) {
            Precondition.checkNotNull(key);
            Context context = FileDownloader.getContext();
            // With MODE_MULTI_PROCESS, asking for the preferences again lets Android reload the
            // file if another process changed it since the last call.
            mSp = context.getSharedPreferences(NAME,
                    Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            String json = mSp.getString(key, null);
            if (json != null) {
                CallSnapshot snapshot = convertJsonToCallSnapshot(json);
                if (snapshot == null) {
                    // removeCall takes DB_LOCK again, which works because Java monitors are
                    // reentrant for the thread that holds them. The null is still returned, so a
                    // broken record looks the same to the caller as an absent one.
                    removeCall(key);
                }
                return snapshot;
            } else {
                return null;
            }
        }
    }

    @Override
    public List<CallSnapshot> getCallByType(String type) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 4) != null) {
            return (List<CallSnapshot>) ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 4).accessFunc(4, new Object[]{type}, this);
        }
        synchronized (DB_LOCK) {
            Precondition.checkNotNull(type);
            final Context context = FileDownloader.getContext();
            mSp = context.getSharedPreferences(NAME,
                    Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            // Entries are stored by call key, not by type, so a lookup by type has to decode every
            // stored entry; its cost grows with the number of saved calls.
            Map<String, ?> values = mSp.getAll();
            List<CallSnapshot> result = new ArrayList<>();
            for (String key : values.keySet()) {
                String json = mSp.getString(key, null);
                if (json != null) {
                    CallSnapshot snapshot = convertJsonToCallSnapshot(json);
                    if (snapshot == null) {
                        removeCall(key);
                    } else {
                        // The match is on the decoded type and is case sensitive; with no match
                        // the result is an empty list, never null.
                        if (type.equals(snapshot.getType())) {
                            result.add(snapshot);
                        }
                    }
                }
            }
            return result;
        }
    }

    @Override
    public void removeCall(String key) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 3) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 3).accessFunc(3, new Object[]{key}, this);
            return;
        }
        synchronized (DB_LOCK) {
            final Context context = FileDownloader.getContext();
            mSp = context.getSharedPreferences(NAME,
                    Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            // Removing a key that is not present leaves the stored entries unchanged.
            SharedPreferences.Editor editor = mSp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    @Override
    public void saveCall(CallSnapshot snapshot) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 2) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 2).accessFunc(2, new Object[]{snapshot}, this);
            return;
        }
        synchronized (DB_LOCK) {
            final Context context = FileDownloader.getContext();
            mSp = context.getSharedPreferences(NAME,
                    Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSp.edit();
            try {
                // Saving under a key that is already present overwrites the earlier snapshot, so
                // each key holds at most one record.
                String json = convertCallSnapshotToJson(snapshot);
                editor.putString(snapshot.getKey(), json);
            } catch (JSONException e) {
                // On an encoding failure nothing is put, and the commit below writes an unchanged
                // editor, so any earlier record for that key stays as it was.
                e.printStackTrace();
            }
            editor.commit();
        }
    }


}
