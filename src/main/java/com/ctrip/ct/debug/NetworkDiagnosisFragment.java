/*
 * Builds a plain-text network diagnosis report for the domain shown in an edit field. The domain
 * is read from shared preferences when the view is created. Pressing start clears the previous
 * report, shows a progress dialog and calls initData, which requests the carrier name, launches
 * MyAsyncTask to run ping in the background and appends device and network details to the shared
 * builder. When the task finishes, it dismisses the dialog and puts the whole builder into the
 * result TextView. Each method defers to a handler from ASMUtils.getInterface when one exists.
 */
package com.ctrip.ct.debug;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.DialogUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public class NetworkDiagnosisFragment extends BaseFragment implements DialogInterface.OnCancelListener {

    /**
     * Report buffer shared by the click handler, initData and the background task; created in
     * onCreate and cleared on each start.
     */
    private StringBuilder sb;
    private EditText mEditText;
    private TextView mTextView;
    private Button btnStart;
    /**
     * Host part of the stored URL, captured in onCreateView and replaced by the field's text on
     * each start; MyAsyncTask pings this value.
     */
    private String currentDomain;
    /**
     * Stays empty until loadOperator runs from the permission callback; initData appends whatever
     * value it holds at that moment.
     */
    private String operator = "";

    private ProgressDialog pgdl;
    public static NetworkDiagnosisFragment newInstance() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 1) != null) {
            return (NetworkDiagnosisFragment) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 1)
                    .accessFunc(1, new Object[0], null);
        }

        return new NetworkDiagnosisFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 2) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 2)
                    .accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        sb = new StringBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 3) != null) {
            return (View) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 3)
                    .accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View view = inflater.inflate(R.layout.fragment_network_diagnosis_debug, container, false);
        mEditText = (EditText) view.findViewById(R.id.edittext);
        currentDomain = getCurrentDomain();
        mEditText.setText(currentDomain);
        mTextView = (TextView) view.findViewById(R.id.tv_ndf);
        btnStart = (Button) view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d7ce8a8806b091096946c9a9e471b87b", 1) != null) {
                    ASMUtils.getInterface("d7ce8a8806b091096946c9a9e471b87b", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                if (sb != null && sb.length() > 0) {
                    sb.delete(0, sb.length());
                }

                // With an empty field nothing starts and no dialog is shown, though the old report
                // is already cleared from the builder.
                if (!TextUtils.isEmpty(mEditText.getText())) {
                    currentDomain = mEditText.getText().toString();
                    pgdl = DialogUtils.showProgressDialog(mContext, mContext.getResources().getString(R.string.progress_message), NetworkDiagnosisFragment.this);
                    initData();
                }

            }
        });
        return view;
    }

    private String getCurrentDomain() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 5) != null) {
            return (String) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 5)
                    .accessFunc(5, new Object[0], this);
        }
        // Falls back to a built-in URL when no value is stored, so the field has a domain on first
        // use unless parsing fails.
        String url = SharedPrefUtils.getString(SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name"), "current_url_key", "https://travel.example/m/");
        int firstSplashIndex = url.indexOf("//");
        int secondSplashIndex = url.indexOf("/", firstSplashIndex + 2);
        if (firstSplashIndex >= 0 && secondSplashIndex >= 0) {
            return url.substring(firstSplashIndex + 2, secondSplashIndex);
        } else {
            return "";
        }
    }

    private void getOperator() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 7) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // The carrier is loaded whatever the permission outcome; granted and permissions are only
        // passed through.
        PermissionUtil.requestPermissions(getActivity(), 8, 0, (granted, permissions) -> {
            loadOperator(granted, permissions);
        });
    }

    private void initData() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 4) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // ping() only starts the task and returns; the lines below are appended at once on the
        // calling thread, while the task appends its ping output to the same builder when it finishes.
        getOperator();

        ping();

        sb.append("应用Code: TravelApp" + "\n");
        sb.append("应用名称: " + DeviceUtils.getPackageName() + "\n");
        sb.append("应用版本: " + DeviceUtils.getVersionCode(mContext) + "\n");
        sb.append("机器类型: " + "Android" + "\n");
        sb.append("系统版本: " + DeviceUtils.getReleaseVersion() + "\n");
        sb.append("机器ID: " + DeviceUtils.getAndroidId(mContext) + "\n");
        sb.append("运营商: " + operator + "\n");
        sb.append("系统语言: " + DeviceUtils.getSystemLanguage() + "\n");
        sb.append("MobileCountryCode:" + DeviceUtils.getNetworkCountryIso(mContext) + "\n");
        sb.append("\n\n");
        sb.append("诊断域名 " + mEditText.getText() + "..." + "\n");
        sb.append("当前是否联网: " + DeviceUtils.isNetworkEnabled(mContext) + "\n");
        sb.append("当前联网类型: " + DeviceUtils.getConnectedType(mContext) + "\n");
        sb.append("当前本机IP: " + DeviceUtils.getIPAddress() + "\n");
        sb.append("本地网关: " + DeviceUtils.getGateway() + "\n");
        sb.append("本地DNS: " + DeviceUtils.getDNSInfo() + "\n");
        sb.append("远端域名" + "\n");
        sb.append("DNS解析结果: " + "\n");
        sb.append("\n\n");
        sb.append("开始TCP连接测试..." + "\n\n\n");
        sb.append("开始ping..." + "\n");
    }

    private void loadOperator(boolean granted, List permissions) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 9) != null) {
            // granted reaches the handler as a Byte, 1 or 0.
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 9)
                    .accessFunc(9, new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permissions}, this);
            return;
        }

        operator = DeviceUtils.getOperator(mContext);
    }

    private void ping() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 6) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // A fresh task is made on each call, since an AsyncTask instance can execute only once.
        MyAsyncTask asyncTask = new MyAsyncTask();
        asyncTask.execute();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 8) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 8).accessFunc(8, new Object[]{dialog}, this);
        }
    }

    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Private, so only code in this fragment creates it, through ping.
         */
        private MyAsyncTask() {}

        private String pingResult;

        @Override
        public Void doInBackground(Void... voids) {
            if (ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 1) != null) {
                return (Void) ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 1)
                        .accessFunc(1, new Object[]{voids}, this);
            }

            // Runs off the main thread; the command's whole output is kept and appended on the
            // main thread, followed by the traceroute heading.
            pingResult = DeviceUtils.executeShellCommand("ping " + currentDomain);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 2) != null) {
                ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 2).accessFunc(2, new Object[]{aVoid}, this);
                return;
            }

            super.onPostExecute(aVoid);
            // Back on the main thread, this closes the dialog opened by the click handler and
            // shows the full report, including the lines appended by initData.
            DialogUtils.dismissProgressDialog(pgdl);
            sb.append(pingResult + "\n\n");
            sb.append("开始traceroute..." + "\n");
            mTextView.setText(sb.toString());
        }
    }
}
