/*
 * Stand-in for the Android support library's ActivityCompat (com.android.support, served only by
 * Google's own repository, not Maven Central): arouter-api 1.5.2 starts every routed activity
 * through these two calls. They start the activity through the platform, as on any API level
 * the app runs on.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
