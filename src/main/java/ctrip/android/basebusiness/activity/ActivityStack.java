package ctrip.android.basebusiness.activity;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's open base activities, oldest first. */
public class ActivityStack {

    /** What the stack needs from a page: its id and url, and a way to close it. */
    public interface ActivityProxy {
        String getActivityPageUrl();

        String getActivityID();

        void setActivityID(String activityID);

        void finishActivity(boolean isExit);

        /** The page is shown again after a later page closed, with that page's result. */
        void onPopBack(String callBack, JSONObject resultJson);
    }

    private static final List<ActivityProxy> stack = new ArrayList<>();
    private static int nextId = 0;

    public static synchronized void addActivity(ActivityProxy activity) {
        if (activity == null || stack.contains(activity)) {
            return;
        }
        if (activity.getActivityID() == null || activity.getActivityID().length() == 0) {
            activity.setActivityID(String.valueOf(++nextId));
        }
        stack.add(activity);
    }

    public static synchronized void removeActivity(ActivityProxy activity) {
        stack.remove(activity);
    }

    /** The ids of the open pages, oldest first. */
    public static synchronized ArrayList<String> getActivityStackList() {
        ArrayList<String> ids = new ArrayList<>();
        for (ActivityProxy proxy : stack) {
            ids.add(proxy.getActivityID());
        }
        return ids;
    }

    /** Page launches use the platform's default window animation. */
    public static void overrideWindowAnim(Intent intent, Activity activity) {
    }
}
