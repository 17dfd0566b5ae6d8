/*
 * Shows a list of debug entries and routes each tap either to another activity, opened by class
 * name through the corp navigator, or to a click listener held by the entry. onCreate builds the
 * entry list and hands it to DebugAdapter, which binds each title and picks the action from the
 * entry's subtype. The QRCode entry registers a result callback before it starts the scanner, so
 * the scan result comes back into handleQrResult, which passes it to CorpDebugUtils and closes
 * this screen. makeHybridUbtRequest posts a fixed set of device fields to a URL the caller gives
 * and reports the outcome with a toast and a log.
 */
package com.ctrip.ct.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.baseqrcodelib.BaseQRScanActivity;
import ctrip.android.common.CommonHolder;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.pay.view.test.SettingCtripPayTestActivity;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugEnterActivity extends BaseCorpActivity {
    /**
     * Assigned in onCreate. It holds the list of debug entries.
     */
    private RecyclerView recyclerView;

    /**
     * Handler for the QRCode entry. The view is the tapped title, and its context is used to build
     * the intent.
     */
    private void openQrScanner(View view) {
        // When ASMUtils returns an interface for this key and index, the call and its arguments go
        // to accessFunc and the body below never runs. Every method in these files opens with the
        // same guard, each with its own index.
        if (ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 4) != null) {
            ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 4).accessFunc(4, new Object[]{view}, this);
            return;
        }
        try {
            // The callback is registered before the scanner starts, so that a result the scanner
            // delivers is routed to handleQrResult.
            BaseQRScanActivity.setBaseQRScanResultInterface(result -> handleQrResult(result));
            // The scanner class is looked up by name. If the class is absent,
            // ClassNotFoundException is only printed: the callback stays registered and nothing
            // opens.
            Intent intent = new Intent(view.getContext(), Class.forName("ctrip.android.baseqrcodelib.BaseQRScanActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts device and client identifiers to url. The response arrives asynchronously in one of
     * the two callback methods below.
     */
    private void makeHybridUbtRequest(String url) {
        if (ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 2) != null) {
            ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        SOAHTTPHelperV2.HttpCallback<JSONObject> callback = new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                if (ASMUtils.getInterface("90521af843aded6239ffdddb20c2fa32", 2) != null) {
                    ASMUtils.getInterface("90521af843aded6239ffdddb20c2fa32", 2).accessFunc(2, new Object[]{o}, this);
                    return;
                }
                ToastCompat.makeText(DebugEnterActivity.this, "makeHybridUbtRequest success", Toast.LENGTH_SHORT);
                // On success the whole response is logged at error level, tagged with the method
                // name.
                CorpLog.e("makeHybridUbtRequest", o.toJSONString());
            }

            @Override
            public void onFailed(BaseHTTPRequest req, Exception e) {
                if (ASMUtils.getInterface("90521af843aded6239ffdddb20c2fa32", 1) != null) {
                    ASMUtils.getInterface("90521af843aded6239ffdddb20c2fa32", 1).accessFunc(1, new Object[]{req, e}, this);
                    return;
                }
                // On failure only the exception message is shown. The request object is not
                // inspected.
                ToastCompat.makeText(DebugEnterActivity.this, "makeHybridUbtRequest fail, " + e.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        // Several fields are sent as empty strings. The client ID fills voip token, cid and token
        // alike, and pushSwitch is the only non-string value.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", "");
        map.put("MAC", "");
        map.put("voip token", ClientID.getClientID());
        map.put("sipID", "");
        map.put("appId", "5112");
        map.put("deviceType", "");
        map.put("cid", ClientID.getClientID());
        map.put("iDFA ", "");
        map.put("deviceName", "Android");
        map.put("sourceId", "8892");
        map.put("vendor", DeviceUtil.getDeviceBrand());
        map.put("OSVersion", DeviceUtil.getRomVersion());
        map.put("OS", "Android OS");
        map.put("token", ClientID.getClientID());
        map.put("appVersion", CommonHolder.INNER_VERSION);
        map.put("registWhenLogin", "");
        map.put("pushSwitch", 1);
        map.put("buildId", ct.feedback.business.config.Package.getPackageBuildID());
        map.put("preInstalledHybridList", "");

        // The request is built with a null first argument and then given the full url, so the
        // target comes only from the caller.
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(null, map);
        request.fullUrl(url);
        SOAHTTPHelperV2.getInstance().sendRequest(request, callback);
    }

    /**
     * Reached from the scanner's result callback. The activity finishes after handing the result
     * on, so this debug list does not stay open underneath.
     */
    private void handleQrResult(String result) {
        if (ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 5) != null) {
            ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 5).accessFunc(5, new Object[]{result}, this);
            return;
        }
        CorpDebugUtils.handleQrCodeResult(result);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 1) != null) {
            ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_activity_enter);

        // The inflated layout must contain a view with this id. Otherwise recyclerView is null and
        // the adapter calls that follow throw.
        recyclerView = findViewById(com.ctrip.ct.weichaitrip.R.id.recyclerView);

        DebugAdapter adapter = new DebugAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // List order is display order. Activity entries carry a class name that is resolved at tap
        // time, while listener entries carry the action itself.
        adapter.setModels(Arrays.asList(
                new DebugEnterActivityModel("环境切换", "com.ctrip.ct.debug.DebugEnvActivity"),
                new DebugEnterActivityModel("CRN测试", "com.ctrip.ct.debug.DebugCRNActivity"),
                new DebugEnterClickListenerModel("App基本信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("9340f00c5a9f1bb3788b2166ba0e551a", 1) != null) {
                            ASMUtils.getInterface("9340f00c5a9f1bb3788b2166ba0e551a", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // Because cancelable is false, the dialog can only be closed with its
                        // single neutral button.
                        new AlertDialog.Builder(DebugEnterActivity.this)
                                .setMessage("AppID: " + AppInfoConfig.getAppId()
                                        + "\nClientId: " + AppInfoConfig.getClientId()
                                        + "\nVersionName: " + AppInfoConfig.getAppVersionName()
                                        + "\nInnerVersion: " + AppInfoConfig.getAppInnerVersionCode()
                                        + "\nUserId: " + AppInfoConfig.getUserId()
                                        + "\nSystemCode: " + AppInfoConfig.getSystemCode()
                                )
                                .setCancelable(false)
                                .setNeutralButton("知道了", null)
                                .show();
                    }
                }),
                new DebugEnterClickListenerModel("QRCode", this::openQrScanner),
                new DebugEnterActivityModel("ABTest", "com.ctrip.ct.debug.DebugEnterActivity"),
                new DebugEnterClickListenerModel("Payment", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("15a48f659f2d7e316add20bf13edffd9", 1) != null) {
                            ASMUtils.getInterface("15a48f659f2d7e316add20bf13edffd9", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        Intent intent = new Intent(DebugEnterActivity.this, SettingCtripPayTestActivity.class);
                        startActivity(intent);
                    }
                }),
                new DebugEnterActivityModel("MobileConfig", "com.ctrip.ct.debug.DebugEnterActivity")
        ));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 3) != null) {
            // The dispatched result is cast to boolean, so accessFunc must return a Boolean here,
            // or the unboxing cast throws.
            return (boolean) ASMUtils.getInterface("c54a506787f17da79cec5b0c953d55e1", 3).accessFunc(3, new Object[]{keyCode, event}, this);
        }
        // Back finishes the activity. For every key, including back, the event is still passed to
        // super afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the title TextView of one row. The row layout must provide R.id.title, or title is
     * null when bound.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public TextView title;

        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * A non-static inner class, so it can only be created from an activity instance. It has no
     * rows until setModels is called.
     */
    public class DebugAdapter extends RecyclerView.Adapter<VH> {
        /**
         * Null until setModels runs, and it is stored as passed in, without a copy.
         */
        public List<DebugEnterModel> models;

        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 4) != null) {
                // The dispatched value is cast to int, so accessFunc must return an Integer for
                // this index.
                return (int) ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 4).accessFunc(4, new Object[]{}, this);
            }
            // A null list counts as zero rows, so the list shows nothing before setModels.
            return models != null ? models.size() : 0;
        }

        public void setModels(List<DebugEnterModel> models) {
            if (ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 1) != null) {
                ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 1).accessFunc(1, new Object[]{models}, this);
                return;
            }
            // Replacing the reference and notifying redraws every row. Later changes to the same
            // list object appear only after another notify.
            this.models = models;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            if (ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 3) != null) {
                ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 3).accessFunc(3, new Object[]{holder, position}, this);
                return;
            }
            // item is captured by the click listener below, so each row acts on the entry bound at
            // this position. Rebinding a recycled row replaces its listener.
            DebugEnterModel item = models.get(position);
            holder.title.setText(item.title);
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a88549afe24c27e7afd838881667a6ff", 1) != null) {
                        ASMUtils.getInterface("a88549afe24c27e7afd838881667a6ff", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The entry's subtype decides the action. A plain DebugEnterModel does nothing
                    // when tapped.
                    if (item instanceof DebugEnterActivityModel) {
                        try {
                            // The class name is resolved only on tap. A name with no class behind
                            // it only prints a stack trace. The raw Class cast passes any class
                            // through to navigation with the tab type.
                            ActNavigationModel model = new ActNavigationModel((Class) Class.forName(((DebugEnterActivityModel) item).className), NavigationType.tab);
                            model.setFinishSelf(true);

                            CorpActivityNavigator.getInstance().dispatchNavigation(model);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (item instanceof DebugEnterClickListenerModel) {
                        ((DebugEnterClickListenerModel) item).onClickListener.onClick(v);
                    }
                }
            });
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 2) != null) {
                // The dispatched value is cast to VH, so accessFunc must return a VH instance for
                // this index.
                return (VH) ASMUtils.getInterface("f6a69e107993820a269023765175bb02", 2).accessFunc(2, new Object[]{parent, viewType}, this);
            }
            // Inflated without a parent, so the layout params on the root of debug_enter_item are
            // not applied inside the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_enter_item, null);

            return new VH(view);
        }
    }

    /**
     * Base entry that holds only the row title. The adapter accepts any subtype but acts only on
     * the two subclasses below.
     */
    public static class DebugEnterModel {
        public String title;

        public DebugEnterModel(String title) {
            this.title = title;
        }
    }

    /**
     * Entry that opens an activity named by its fully qualified class name, resolved with
     * Class.forName when tapped.
     */
    public static class DebugEnterActivityModel extends DebugEnterModel {
        public String className;

        public DebugEnterActivityModel(String title, String className) {
            super(title);
            this.className = className;
        }
    }

    /**
     * Entry that runs its own listener, passing the tapped title view as the argument.
     */
    public static class DebugEnterClickListenerModel extends DebugEnterModel {
        public View.OnClickListener onClickListener;

        public DebugEnterClickListenerModel(String title, View.OnClickListener listener) {
            super(title);
            this.onClickListener = listener;
        }
    }
}
