/*
 * Builds the app-download dialog in code, wires its button to the shared APK downloader and shows
 * it from the constructor, so creating an instance is enough to display it. On each click, the
 * button's state picks the action: pause, resume, install or start a download. A model without an
 * APK link still shows the dialog, but its button does nothing.
 */
package ctrip.android.adlib.nativead.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.adlib.R;
import ctrip.android.adlib.downservice.AdApkDownloadUtil;
import ctrip.android.adlib.downservice.AdDownloadProgressButton;
import ctrip.android.adlib.nativead.model.AdApkDownModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;

/**
 * Dialog for an ad that promotes an app: the app's name and description and a download button
 * that starts, pauses and resumes the APK download and installs it when done. Shown on creation.
 */
public class AdDownLoadDialog extends Dialog {

    public AdDownLoadDialog(Context context, MaterialMetaModel model, String pageId) {
        super(context, R.style.AdDownApkDialog);
        final AdApkDownModel apk = model.adApkDownModel;
        // url is null when the model has no download data, and both the click handler and the
        // initial check test for this.
        final String url = apk == null ? null : apk.downUrl;
        // 16 dp converted to pixels; at density 3 the padding is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView name = new TextView(context);
        name.setText(apk == null ? "" : apk.appName);
        name.setTextColor(0xFF222222);
        TextView description = new TextView(context);
        description.setText(apk == null ? "" : apk.appDes);
        description.setTextColor(0xFF666666);
        final AdDownloadProgressButton button = new AdDownloadProgressButton(context);
        button.setCurrentText(context.getString(R.string.ad_down_install));
        root.addView(name);
        root.addView(description);
        // The button height is 44 dp, e.g. 88 px at density 2.
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * context.getResources().getDisplayMetrics().density)));
        setContentView(root);

        // The downloader is a shared instance, so these setters point it at this dialog's button,
        // app and tracking data before any click.
        final AdApkDownloadUtil downloader = AdApkDownloadUtil.getInstance();
        downloader.setContextButton(context, button);
        downloader.setAdApkModel(apk);
        downloader.setDownTrackUrls(model.downloadStart, model.downloadEnd, model.installComplete, model.trackingId, pageId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null) {
                    return;
                }
                // A click while downloading pauses and a click while paused resumes, and each sets
                // the new button state here right away. In the install state the click calls
                // doInstallApkUrl, and any other state starts downLoadApk.
                switch (button.getState()) {
                    case AdDownloadProgressButton.STATE_DOWNLOADING:
                        downloader.pauseDownload(url);
                        button.setState(AdDownloadProgressButton.STATE_PAUSE);
                        break;
                    case AdDownloadProgressButton.STATE_PAUSE:
                        downloader.resumeDownload(url);
                        button.setState(AdDownloadProgressButton.STATE_DOWNLOADING);
                        break;
                    case AdDownloadProgressButton.STATE_INSTALL:
                        downloader.doInstallApkUrl(url);
                        break;
                    default:
                        downloader.downLoadApk(url);
                        break;
                }
            }
        });
        // The download state is checked only when there is a URL, and before the dialog appears.
        if (url != null) {
            downloader.checkButton(url, false);
        }
        show();
    }
}
