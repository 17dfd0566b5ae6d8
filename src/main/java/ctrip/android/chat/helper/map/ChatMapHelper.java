/*
 * Host side of the IM map helper. chooseLocation opens LocChooseActivity and waits for its
 * CHAT_ACTION_LOCATION_INFO broadcast (JSON {"location":{lat,lng,poiname,address,...}}), which
 * it hands to the callback once; showLocation opens LocShowActivity on the given point.
 */
package ctrip.android.chat.helper.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;

import ctrip.android.imbridge.callback.CTIMMapCallback;
import ctrip.android.imbridge.helper.CTIMMapHelper;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.map.CTIMLatLng;
import ctrip.android.imbridge.model.map.MapModel;

public class ChatMapHelper extends CTIMMapHelper {

    /**
     * Broadcast action carrying the chosen place; its "location_info" extra holds the JSON.
     */
    static final String ACTION_LOCATION_INFO = "CHAT_ACTION_LOCATION_INFO";

    /**
     * The receiver is registered on the application context, so it outlives the activity that
     * called chooseLocation.
     */
    private final Context appContext;
    /** The receiver of the last chooser opened; a chooser left with Back never sends, so the next call drops it. */
    private BroadcastReceiver receiver;

    public ChatMapHelper(Context context) {
        // Falls back to the given context when it has no application context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void chooseLocation(Context context, final CTIMMapCallback callback) {
        // A receiver of an earlier chooser still waiting is dropped, so only the latest call's
        // callback can get a result.
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        // Without a callback no receiver is registered, but the chooser still opens.
        if (callback != null) {
            appContext.registerReceiver(receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // Unregistered on the first broadcast, so the callback runs at most once per
                    // chooseLocation.
                    appContext.unregisterReceiver(this);
                    receiver = null;
                    MapModel model = null;
                    try {
                        // A missing extra or bad JSON throws and is caught, leaving model null; a
                        // JSON without a "location" object leaves it null too.
                        JSONObject location = new JSONObject(intent.getStringExtra("location_info")).optJSONObject("location");
                        if (location != null) {
                            model = new MapModel();
                            // optDouble gives NaN for an absent "lat" or "lng".
                            model.latitude = location.optDouble("lat");
                            model.longitude = location.optDouble("lng");
                            model.title = location.optString("poiname");
                            model.address = location.optString("address");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // SUCCESS only when a "location" object was read; otherwise FAILED with a null
                    // model.
                    callback.onMapResult(model != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, model);
                }
            }, new IntentFilter(ACTION_LOCATION_INFO));
        }
        Intent intent = new Intent(context, LocChooseActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showLocation(Context context, MapModel model) {
        // No model means no point to show, so nothing opens.
        if (model == null) {
            return;
        }
        Intent intent = new Intent(context, LocShowActivity.class);
        intent.putExtra(LocShowActivity.LATITUDE, model.latitude);
        intent.putExtra(LocShowActivity.LONGITUDE, model.longitude);
        intent.putExtra(LocShowActivity.ADDRESS, model.address);
        // the chooser sends its centre as GCJ02
        intent.putExtra(LocShowActivity.COOTYPE, CTIMLatLng.LatLngType.GCJ02.getType());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
