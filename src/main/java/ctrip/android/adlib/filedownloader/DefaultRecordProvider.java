/*
 * Stores download progress records (CallSnapshot) in a SharedPreferences file named
 * "download.info", one JSON string per record under the record's key. saveCall serializes a
 * snapshot, and getCallByKey and getCallByType parse records back. Any stored record that fails to
 * parse is deleted as it is read. The read and write methods lock on the static DB_LOCK and reopen
 * the preferences through AdFileDownloader.getContext() with MODE_MULTI_PROCESS, so that context
 * must be set before they run. Each method first delegates to an ASMUtils handler when one is
 * returned for its index.
 */
package ctrip.android.adlib.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.AdStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final public class DefaultRecordProvider implements DownloadRecordProvider {
    /**
     * Static, so all instances in the process share one lock over the same preferences file.
     */
    private static final Object DB_LOCK = new Object();
    private static final String NAME = "download.info";

    /**
     * These names are the stored JSON fields. Renaming one makes older records fail to parse, and
     * the getters then delete them.
     */
    private static final String KEY = "key";
    private static final String RANGE_END = "range_end";
    private static final String RANGE_START = "range_start";
    private static final String RANGE_LOCAL = "range_local";
    private static final String REMOTE_SIZE = "remote_size";
    private static final String FILE_PATH = "file_path";
    private static final String URL = "url";
    private static final String TYPE = "type";
    private static final String TAG = "tag";

    private SharedPreferences mSp;

    public DefaultRecordProvider(Context context) {
        // Only gives mSp an initial value; the locked methods replace it with preferences obtained
        // from AdFileDownloader's context.
        mSp = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    private static String convertCallSnapshotToJson(CallSnapshot callSnapshot) throws JSONException {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 6) != null)
            return (String) ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 6).accessFunc(6, new Object[]{callSnapshot}, null);

        Precondition.checkNotNull(callSnapshot);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(KEY, callSnapshot.getKey());
        jsonObj.put(URL, callSnapshot.getUrl());
        jsonObj.put(TYPE, callSnapshot.getType());
        jsonObj.put(TAG, callSnapshot.getTag());

        // Each range array is first encoded to a JSON string by AdStringUtil and stored as a
        // string field, not as a JSON array. The decode side mirrors this.
        String rangeEndStr = AdStringUtil.encodeJsonFromLongArray(callSnapshot.getRangeEnd());
        String rangeStartStr = AdStringUtil.encodeJsonFromLongArray(callSnapshot.getRangeStart());
        String rangeLocalStr = AdStringUtil.encodeJsonFromLongArray(callSnapshot.getRangeLocal());
        jsonObj.put(RANGE_END, rangeEndStr);
        jsonObj.put(RANGE_START, rangeStartStr);
        jsonObj.put(RANGE_LOCAL, rangeLocalStr);

        jsonObj.put(REMOTE_SIZE, callSnapshot.getRemoteSize());
        jsonObj.put(FILE_PATH, callSnapshot.getFilePath());
        return jsonObj.toString();
    }

    /**
     * Returns null when the text is malformed or any field is missing, because getString and
     * getLong throw JSONException. The getters treat that null as a corrupt record.
     */
    private static CallSnapshot convertJsonToCallSnapshot(String json) {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 7) != null)
            return (CallSnapshot) ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 7).accessFunc(7, new Object[]{json}, null);

        try {
            JSONObject jsonObj = new JSONObject(json);
            String key = jsonObj.getString(KEY);
            String url = jsonObj.getString(URL);
            String type = jsonObj.getString(TYPE);
            String tag = jsonObj.getString(TAG);

            String jsonRangeEnd = jsonObj.getString(RANGE_END);
            String jsonRangeStart = jsonObj.getString(RANGE_START);
            String jsonRangeLocal = jsonObj.getString(RANGE_LOCAL);

            long[] rangesEnd = AdStringUtil.decodeLongArrayFromJson(jsonRangeEnd);
            long[] rangesStart = AdStringUtil.decodeLongArrayFromJson(jsonRangeStart);
            long[] rangesLocal = AdStringUtil.decodeLongArrayFromJson(jsonRangeLocal);

            String filePath = jsonObj.getString(FILE_PATH);
            long totalLength = jsonObj.getLong(REMOTE_SIZE);

            // The constructor's argument order differs from the field order in the JSON: start,
            // end, local, then path, size and tag.
            return new CallSnapshot(key, type, url, rangesStart, rangesEnd, rangesLocal, filePath, totalLength, tag);
        } catch (JSONException e) {
            return null;
        }

    }

    /**
     * Not under DB_LOCK, and uses whatever mSp was last assigned. commit() writes before
     * returning.
     */
    @VisibleForTesting
    public void clearAll() {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 5) != null) {
            ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 5).accessFunc(5, new Object[0], this);
            return;
        }

        SharedPreferences.Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public @Nullable
    CallSnapshot getCallByKey(String key) {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 1) != null)
            return (CallSnapshot) ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 1).accessFunc(1, new Object[]{key}, this);

        synchronized (DB_LOCK) {
            // Checked inside the lock, so a null key fails while holding DB_LOCK.
            Precondition.checkNotNull(key);
            mSp = AdFileDownloader.getContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            String info = mSp.getString(key, null);
            @Nullable CallSnapshot snapshot = null;
            if (info != null) {
                snapshot = convertJsonToCallSnapshot(info);
                if (snapshot == null) {
                    // Deletes the unreadable record. removeCall locks DB_LOCK again on the same
                    // thread, which is allowed because Java monitors are reentrant, and the method
                    // still returns null.
                    removeCall(key);
                }
            }

            return snapshot;
        }
    }

    @Override
    public List<CallSnapshot> getCallByType(String type) {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 4) != null)
            return (List<CallSnapshot>) ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 4).accessFunc(4, new Object[]{type}, this);

        synchronized (DB_LOCK) {
            Precondition.checkNotNull(type);
            mSp = AdFileDownloader.getContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            Map<String, ?> allEntries = mSp.getAll();
            List<CallSnapshot> result = new ArrayList<>();
            // Parses every stored record to filter by type, so the cost grows with the number of
            // records. The result order follows the map's iteration, not save order.
            for (String key : allEntries.keySet()) {
                String info = mSp.getString(key, null);
                if (info != null) {
                    CallSnapshot snapshot = convertJsonToCallSnapshot(info);
                    if (snapshot == null) {
                        removeCall(key);
                        continue;
                    }

                    // Matching is exact and case-sensitive; a snapshot with a null type never
                    // matches.
                    if (type.equals(snapshot.getType()))
                        result.add(snapshot);
                }
            }

            return result;
        }
    }

    @Override
    public void removeCall(String key) {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 3) != null) {
            ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 3).accessFunc(3, new Object[]{key}, this);
            return;
        }

        synchronized (DB_LOCK) {
            mSp = AdFileDownloader.getContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSp.edit();
            editor.remove(key);
            // commit() writes synchronously, so the record is gone before the lock is released.
            editor.commit();
        }
    }

    @Override
    public void saveCall(CallSnapshot callSnapshot) {
        if (ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 2) != null) {
            ASMUtils.getInterface("843d3efd12826c9f74dc5cc27c82db23", 2).accessFunc(2, new Object[]{callSnapshot}, this);
            return;
        }

        synchronized (DB_LOCK) {
            mSp = AdFileDownloader.getContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSp.edit();
            try {
                // When serialization throws JSONException, nothing is put. The commit below then
                // leaves any earlier record under this key unchanged.
                String infoStr = convertCallSnapshotToJson(callSnapshot);
                editor.putString(callSnapshot.getKey(), infoStr);
            } catch (JSONException ignored) {
            }

            editor.commit();
        }
    }
}
