/*
 * A developer fragment built in code with a text field, a button and a status line, with no layout
 * file. A tap trims the field's text and passes it to fetch. fetch asks the package manager for
 * the newest package of that product and writes progress into the status line. The download result
 * is posted to the UI thread before the status view is touched.
 */
package ctrip.android.devtools.pkg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.android.pkg.Error;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Developer screen that fetches the newest offline package of a product (e.g. an RN module)
 * from the package service at once, ignoring the download switches, and shows the outcome.
 */
public class FetchPkgFragment extends Fragment {

    public static final String TAG = "FetchPkgFragment";

    private EditText productNameEdit;
    private TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels with the screen density; for example, density 2.0 gives 32 px
        // of padding on each side.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        productNameEdit = new EditText(inflater.getContext());
        productNameEdit.setHint("产品名, 如 rn_xxx");
        productNameEdit.setSingleLine(true);
        layout.addView(productNameEdit);
        Button fetchButton = new Button(inflater.getContext());
        fetchButton.setText("下载最新包");
        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a name typed with stray spaces still matches; an entry of only spaces
                // counts as empty in fetch.
                fetch(productNameEdit.getText().toString().trim());
            }
        });
        layout.addView(fetchButton);
        statusView = new TextView(inflater.getContext());
        layout.addView(statusView);
        return layout;
    }

    private void fetch(final String productName) {
        // An empty name stops here with a prompt, and no request is made.
        if (TextUtils.isEmpty(productName)) {
            statusView.setText("请输入产品名");
            return;
        }
        statusView.setText("下载中: " + productName);
        PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true, new PackageDownloadListener() {
            @Override
            public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
                // The base listener's handling runs first, then the status update is queued.
                super.onPackageDownloadCallback(packageModel, error);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable, which runs some time after the
                        // request was made.
                        if (statusView == null) {
                            return;
                        }
                        // An error takes precedence over any package model. On success the package
                        // URL is appended only when a model came back; with a null model the
                        // status is just the name and the done text.
                        if (error != null) {
                            statusView.setText(productName + " 失败: " + error.code + " " + error.desc);
                        } else {
                            statusView.setText(productName + " 完成" + (packageModel != null ? ": " + packageModel.pkgURL : ""));
                        }
                    }
                });
            }
        });
    }
}
