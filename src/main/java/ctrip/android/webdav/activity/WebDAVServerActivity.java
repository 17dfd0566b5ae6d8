/*
 * Shows the WebDAV screen and lets the user start the shared server. onCreate inflates the layout;
 * when WebDAVUtilities.SERVER is already set, it only shows the address and returns without wiring
 * the button. Otherwise a click checks the network and reads the Wi-Fi IP into
 * WebDAVUtilities.WEB_DAV_IP. It then creates and starts a WebDavServer on the fixed port, stores
 * it in WebDAVUtilities.SERVER, updates the labels and records a "webdavserver" flag in
 * preferences. Those statics are shared with WebDAVUtilities.startWServer, so a server started by
 * either path is seen by the other through them.
 */
package ctrip.android.webdav.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.webdav.R;
import ctrip.android.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class WebDAVServerActivity extends Activity{
    private static final String TAG = "WebDAVServerActivity";
    private ImageButton mImageButtonStart = null;
    private TextView mTextViewStatus = null;
    private TextView mTextViewTip = null;

    /**
     * Static accessors that the anonymous click listener uses to reach the views of the activity
     * it belongs to.
     */
    public static TextView getTextViewTip(WebDAVServerActivity paramWebDAVServerActivity) {
        return paramWebDAVServerActivity.mTextViewTip;
    }

    public static TextView getTextViewStatus(WebDAVServerActivity paramWebDAVServerActivity) {
        return paramWebDAVServerActivity.mTextViewStatus;
    }

    public void onCreate(Bundle paramBundle)
    {
        // A handler registered for index 1 replaces the whole setup, including super.onCreate.
        if (ASMUtils.getInterface("9399528432b45246d0776aea9ba80ad2", 1) != null) {
            ASMUtils.getInterface("9399528432b45246d0776aea9ba80ad2", 1).accessFunc(1, new Object[] { paramBundle }, this);
            return;
        }
        super.onCreate(paramBundle);
        setContentView(R.layout.common_activity_web_davserver);
        this.mImageButtonStart = ((ImageButton)findViewById(R.id.imageButton));
        this.mTextViewStatus = ((TextView)findViewById(R.id.textView));
        this.mTextViewTip = ((TextView)findViewById(R.id.textViewTip));
        // The address label stays hidden until a server is known to be running.
        this.mTextViewStatus.setVisibility(View.GONE);

        if(WebDAVUtilities.SERVER != null){
            mTextViewTip.setText(R.string.webdav_started);
            mTextViewStatus.setText("WebDAV Server available on:\r\n" + "http://" + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT);
            mTextViewStatus.setVisibility(View.VISIBLE);
            return;
        }

        this.mImageButtonStart.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                if (ASMUtils.getInterface("2edcb96f2a780312aa04a394c24bdda0", 1) != null) {
                    ASMUtils.getInterface("2edcb96f2a780312aa04a394c24bdda0", 1).accessFunc(1, new Object[] { paramView }, this);
                    return;
                }
                try
                {
                    LogUtil.e("WebDAVServerActivity", "begin");

                    // Any active network passes this check, not only Wi-Fi.
                    if (!WebDAVUtilities.checkEnable(WebDAVServerActivity.this))
                    {
                        Toast.makeText(WebDAVServerActivity.this.getApplicationContext(), R.string.webdav_wifi_unavailable, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The result is written to the shared static before the null check, so a
                    // failed lookup leaves WEB_DAV_IP null for every reader.
                    WebDAVUtilities.WEB_DAV_IP = WebDAVUtilities.getLocalIpAddress(WebDAVServerActivity.this);
                    if (WebDAVUtilities.WEB_DAV_IP == null)
                    {
                        Toast.makeText(WebDAVServerActivity.this.getApplicationContext(), R.string.webdav_get_ip_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try
                    {
                        File  f = WebDAVServerActivity.this.getFilesDir();
                        // The parent of the files directory, the app's data directory, is the root
                        // directory handed to the server.
                        f = f.getParentFile();

                        // SERVER is assigned before startServer, so a failing start relies on the
                        // catch below to reset it to null; otherwise onCreate would later treat
                        // the server as running.
                        WebDAVUtilities.SERVER = new WebDavServer(WebDAVUtilities.WEB_DAV_IP, WebDAVUtilities.WEB_DAV_LISTEN_PORT, f);
                        WebDAVUtilities.SERVER.startServer();

                        WebDAVServerActivity.getTextViewTip(WebDAVServerActivity.this).setText(R.string.webdav_started);
                        WebDAVServerActivity.getTextViewStatus(WebDAVServerActivity.this).setText("WebDAV Server available on:\r\n" + "http://" + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT);
                        WebDAVServerActivity.getTextViewStatus(WebDAVServerActivity.this).setVisibility(View.VISIBLE);

                        // The flag is only ever set to true here, and it is written only when not
                        // already set; commit writes synchronously.
                        SharedPreferences sp = WebDAVServerActivity.this.getSharedPreferences("Ctrip.WebDAV", Context.MODE_PRIVATE);
                        boolean serverSwith = sp.getBoolean("webdavserver",false);
                        if(!serverSwith){
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("webdavserver", true);
                            editor.commit();
                        }
                    }
                    catch (IOException localIOException)
                    {
                        // Clearing SERVER lets a later click try again.
                        WebDAVUtilities.SERVER = null;
                        Toast.makeText(WebDAVServerActivity.this.getApplicationContext(), R.string.webdav_start_failed, Toast.LENGTH_SHORT).show();
                        localIOException.printStackTrace();
                        LogUtil.e(TAG, localIOException.getMessage(), localIOException);
                    }
                }
                catch (Exception localException)
                {
                    // Any other exception, such as one from a view or preferences call, is only
                    // logged, and the user sees no message.
                    localException.printStackTrace();
                    LogUtil.e(TAG, localException.getMessage(), localException);
                }
            }
        });
    }
}
