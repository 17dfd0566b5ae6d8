/*
 * Hosts the developer tools screen. onCreate inflates the layout and wires a key-value panel that
 * reads and writes CTKVStorage entries by domain, key and chosen type; setupViewsForCommon then
 * attaches handlers for the WebSocket debug server, the log and profiling switches, WebDAV,
 * package fetching, file browsing and client identifiers. Most switches persist their state in the
 * SharedPreferences returned by CRNDebugTool.getCRNSP and relabel their buttons from that state
 * after each click. A local broadcast carrying the WebSocket status action triggers
 * updateConnectStatus, which redraws the connection label from CRNLogClient. Every method and
 * listener first checks for an ASMUtils redirect and skips its own body if one exists.
 */
package ctrip.android.devtools.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.devtools.R;
import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.webdav.activity.WebDAVServerActivity;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.LocalGeneratedClientID;
import ctrip.android.tools.monitor.AppInfoDumper;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;

/**
 * 开发者工具，主功能页面，展示所有可调试功能
 */
public class DevToolsActivity extends CtripBaseActivity {
    /**
     * Key in the CRN debug preferences that holds the WebSocket log switch; isLogOpen reads it and
     * the log button flips it.
     */
    public static final String WS_LOG_SWITCH = "ws_log_switch";
    /**
     * Key in the same preferences that the CRN profile button writes with the inverse of the state
     * it read before the click.
     */
    public static final String CRN_WS_DEBUG_SWITCH = "crn_ws_debug_switch";
    /**
     * Set to this in onCreate; listeners and the receiver use it as the Context for intents,
     * toasts and the clipboard.
     */
    private Context context;

    public EditText wsServerEdit;
    public TextView logStatusText;
    public Button customWsServerButton;
    public Button defaultWsServerButton;
    public Button logSwitchButton;
    public Button webDavButton;
    public Button incrementButton;
    public Button crnProfileButton;
    public Button memoryProfileButton;
    public Button fileBrowserButton;
    public Button clientIdButton;

    // 创建KV存储面板的控件
    public EditText kvDomainEdit;
    public EditText kvKeyEdit;
    public EditText kvValueEdit;
    public Spinner valueTypeSpinner;
    public Button kvGetButton;
    public Button kvSetButton;

    public static final String tag = "DevToolsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect exists, even super.onCreate is skipped, so the redirect must carry out
        // the whole creation itself.
        if(ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",1) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }


        // The layout must be set before the findViewById calls below, otherwise every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_tools);
        context = this;

        // 初始化通用组件
        wsServerEdit = (EditText) findViewById(R.id.devtools_wsserver_et);
        logStatusText = (TextView) findViewById(R.id.devtools_wslog_status_tv);

        customWsServerButton = (Button) findViewById(R.id.devtools_custom_wsserver_bt);
        defaultWsServerButton = (Button) findViewById(R.id.devtools_default_wsserver_bt);
        logSwitchButton = (Button) findViewById(R.id.devtools_log_wsserver_bt);
        webDavButton = (Button) findViewById(R.id.devtools_webdav_bt);
        incrementButton = (Button) findViewById(R.id.devtools_increment_bt);
        crnProfileButton = (Button) findViewById(R.id.devtools_log_enablecrnprofile_bt);
        memoryProfileButton = (Button) findViewById(R.id.devtools_log_enablecpuprofile_bt);
        fileBrowserButton = (Button) findViewById(R.id.devtools_filebrowser_bt);
        clientIdButton = (Button) findViewById(R.id.devtools_client_id);

        kvDomainEdit = (EditText) findViewById(R.id.devtools_kv_domain);
        kvKeyEdit = (EditText) findViewById(R.id.devtools_kv_key);
        kvValueEdit = (EditText) findViewById(R.id.devtools_kv_value);

        // The get and set switches match these labels by exact string, so renaming one here sends
        // that type to their default branch.
        String[] items = {"String", "Long", "Int", "Boolean"};
        valueTypeSpinner = (Spinner) findViewById(R.id.devtools_kv_value_type);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        valueTypeSpinner.setAdapter(adapter);

        kvGetButton = (Button) findViewById(R.id.devtools_kv_get);
        kvGetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("60b114312acff3a1b662c65dc0c70836",1) != null) {
                    ASMUtils.getInterface("60b114312acff3a1b662c65dc0c70836",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                // With an empty domain or key, the lookup and toast are skipped; value stays null
                // and the log line prints "null".
                String domain = kvDomainEdit.getText().toString();
                String key = kvKeyEdit.getText().toString();
                Object value = null;
                if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(key)) {
                    // Each type reads with a fixed default (empty string, 0L, 0 or false), so a
                    // missing key looks the same as a stored default; an absent Int key, for
                    // example, shows "0".
                    String typeString = valueTypeSpinner.getSelectedItem().toString();
                    switch (typeString) {
                        case "String":
                            value = CTKVStorage.getInstance().getString(domain, key,"");
                            break;
                        case "Long":
                            value = CTKVStorage.getInstance().getLong(domain, key, 0L);
                            break;
                        case "Int":
                            value = CTKVStorage.getInstance().getInt(domain, key, 0);
                            break;
                        case "Boolean":
                            value = CTKVStorage.getInstance().getBoolean(domain, key, false);
                            break;
                        default:
                            value = "Unknow type:"+typeString;
                            break;
                    }
                    CommonUtil.showToast(String.valueOf(value));
                    kvValueEdit.setText(String.valueOf(value));
                }
                LogUtil.d(tag, String.format("KVStorage get domain:%s, key:%s, value:%s", domain, key, String.valueOf(value)));
            }
        });

        kvSetButton = (Button) findViewById(R.id.devtools_kv_set);
        kvSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("85a81c02ae8c1bc5ec8efcaac70793c9",1) != null) {
                    ASMUtils.getInterface("85a81c02ae8c1bc5ec8efcaac70793c9",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                String domain = kvDomainEdit.getText().toString();
                String key = kvKeyEdit.getText().toString();
                boolean retValue = false;
                String retInfo = "";
                // For Long and Int the text must be an in-range decimal number, or
                // parseLong/parseInt throws NumberFormatException. Boolean.parseBoolean stores
                // true only for "true" in any letter case, and false for anything else, including
                // an empty field.
                String valueString = kvValueEdit.getText().toString();
                if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(key)) {
                    String typeString = valueTypeSpinner.getSelectedItem().toString();
                    try {
                    switch (typeString) {
                        case "String":
                            retValue = CTKVStorage.getInstance().setString(domain, key, valueString);
                            break;
                        case "Long":
                            retValue = CTKVStorage.getInstance().setLong(domain, key, Long.parseLong(valueString));
                            break;
                        case "Int":
                            retValue = CTKVStorage.getInstance().setInt(domain, key, Integer.parseInt(valueString));
                            break;
                        case "Boolean":
                            retValue = CTKVStorage.getInstance().setBoolean(domain, key, Boolean.parseBoolean(valueString));
                            break;
                        default:
                            retValue = false;
                            retInfo = " Unknow type:"+typeString;
                            break;
                    }
                    } catch (NumberFormatException e) {
                        retValue = false;
                        retInfo = " Invalid number:" + valueString;
                    }
                    // A successful Int write shows "set succeed? true"; the default branch appends
                    // its note, giving "set succeed? false Unknow type:..." instead.
                    retInfo = "set succeed? " + retValue + retInfo;
                    CommonUtil.showToast(retInfo);
                }
                // Logged even when domain or key is empty, in which case retInfo is still the
                // empty string.
                LogUtil.d(tag, String.format("KVStorage set domain:%s, key:%s, value:%s, info:%s", domain, key, valueString, retInfo));
            }
        });

        // updateConnectStatus draws the label once now; later changes arrive through the broadcast
        // registered below.
        setupViewsForCommon();
        updateConnectStatus();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this process reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void setKV(String kvContent) {
        if(ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",2) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",2).accessFunc(2, new Object[]{kvContent}, this);
            return;
        }

    }

    /**
     * Any intent with the WebSocket status action causes a fresh read of CRNLogClient's
     * availability; the label is built from that read, not from the intent's extras.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ASMUtils.getInterface("a5aefb502f83c615f6c27f38a26c6b7e",1) != null) {
                ASMUtils.getInterface("a5aefb502f83c615f6c27f38a26c6b7e",1).accessFunc(1, new Object[]{context,intent}, this);
                return;
            }


            intent.getStringExtra("status");
            intent.getStringExtra("msg");
            updateConnectStatus();
        }
    };

    /**
     * Returns false when the key has never been written, so the log switch starts off.
     */
    private boolean isLogOpen() {
        if(ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",5) != null) {
            return (boolean) ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",5).accessFunc(5, new Object[]{}, this);
        }


        return CRNDebugTool.getCRNSP().getBoolean(WS_LOG_SWITCH, false);
    }

    private void setupViewsForCommon() {
        if(ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",3) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",3).accessFunc(3, new Object[]{}, this);
            return;
        }


        // A stored ws-debug-server value takes precedence; the built-in URL is shown only when
        // nothing has been saved yet.
        String defaultUrl = "ws://10.3.220.138:5389";
        wsServerEdit.setText(CRNDebugTool.getCRNSP().getString("ws-debug-server", defaultUrl));
        customWsServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("22f044f866242c4c007078ba1458ad7f",1) != null) {
                    ASMUtils.getInterface("22f044f866242c4c007078ba1458ad7f",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                // commit writes synchronously, so the edited URL is stored before
                // CRNLogClient.restart runs and the status label is redrawn.
                SharedPreferences.Editor editor = CRNDebugTool.getCRNSP().edit();
                editor.putString("ws-debug-server", wsServerEdit.getText().toString()).commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();

            }
        });
        defaultWsServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("9343ce289e9e524703968b3a6d61969a",1) != null) {
                    ASMUtils.getInterface("9343ce289e9e524703968b3a6d61969a",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                SharedPreferences.Editor editor = CRNDebugTool.getCRNSP().edit();
                // Same sequence as the custom button, but it stores the built-in default URL and
                // replaces whatever was typed.
                editor.putString("ws-debug-server", "ws://10.3.220.138:5389").commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();

            }
        });

        // The label names the action the next click will take: "close" while the switch is on,
        // "open" while it is off.
        logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
        logSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("c6f37f75e6aa04ec89861e46229d6438",1) != null) {
                    ASMUtils.getInterface("c6f37f75e6aa04ec89861e46229d6438",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                SharedPreferences.Editor editor = CRNDebugTool.getCRNSP().edit();
                // apply updates the in-memory preferences at once, so the isLogOpen call on the
                // next line already sees the flipped value even though the disk write finishes
                // later.
                editor.putBoolean(WS_LOG_SWITCH, !isLogOpen()).apply();
                logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        webDavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("dfc0253902d91cb78f89c4ddefbe9ec7",1) != null) {
                    ASMUtils.getInterface("dfc0253902d91cb78f89c4ddefbe9ec7",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                // Only opens the WebDAV server screen; this click does not start the server
                // itself.
                Intent intent = new Intent(context, WebDAVServerActivity.class);
                startActivity(intent);
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("8c23f4e3948489f05d45a65a33af85d6",1) != null) {
                    ASMUtils.getInterface("8c23f4e3948489f05d45a65a33af85d6",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                // A new fragment instance is created on each click; it is not shown when no
                // support FragmentManager is available.
                FetchPkgFragment fragment = new FetchPkgFragment();
                if(getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, FetchPkgFragment.TAG);
                }
            }
        });

        // 设置CRNProfile开启动作
        crnProfileButton.setText(CRNDebugTool.isCRNLogOpen() ? "关闭CRNProfile" : "开启CRNProfile");
        crnProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("ce4702b7b49c89f3aff17f6ddcf49d70",1) != null) {
                    ASMUtils.getInterface("ce4702b7b49c89f3aff17f6ddcf49d70",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                try {
                    // Turning off only shows a toast saying a restart is needed; turning on calls
                    // the qrcode/crnProfileTool bus entry. Either way the stored switch becomes
                    // the inverse of this read: if it was open, false is stored and the button
                    // offers "开启CRNProfile".
                    boolean isOpen = CRNDebugTool.isCRNLogOpen();
                    if (isOpen) {
                        // 关闭CRNLog日志
                        ToastCompat.makeText(context, "已关闭CRN Require Profile, 重启App生效", 1);
                    } else {
                        // 打开log
                        Bus.callData(context, "qrcode/crnProfileTool");
                    }
                    CRNDebugTool.getCRNSP().edit().putBoolean(CRN_WS_DEBUG_SWITCH, !isOpen).commit();
                    crnProfileButton.setText(isOpen ? "开启CRNProfile" : "关闭CRNProfile");
                } catch (Exception e) {
                    // An exception from the bus call or the preference write is printed, and any
                    // steps after it, including the relabel, are skipped.
                    e.printStackTrace();
                }
            }
        });

        // 设置内存Profile开关
        memoryProfileButton.setText(AppInfoDumper.INSTANCE().isOpen() ? "关闭内存Profile" : "开启内存Profile");
        memoryProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("1cf0262377240d696cf8bdfe2f7f261c",1) != null) {
                    ASMUtils.getInterface("1cf0262377240d696cf8bdfe2f7f261c",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }


                // Flips the dumper's enabled state, then lets startDumperIfNeed decide whether to
                // run. Both labels below are re-read from their sources rather than inferred from
                // the click.
                AppInfoDumper.INSTANCE().enableDumper(!AppInfoDumper.INSTANCE().isOpen());
                AppInfoDumper.INSTANCE().startDumperIfNeed();
                memoryProfileButton.setText(AppInfoDumper.INSTANCE().isOpen() ? "关闭内存Profile" : "开启内存Profile");
                logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        fileBrowserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ASMUtils.getInterface("a7678f37d700de8f631d841b138d7f2d",1) != null) {
                    ASMUtils.getInterface("a7678f37d700de8f631d841b138d7f2d",1).accessFunc(1, new Object[]{view}, this);
                    return;
                }


                // Opens the file browser screen with this activity as the launching context.
                Intent intent = new Intent(context, DevToolsFileBrowserActivity.class);
                startActivity(intent);
            }
        });



        // 获取ClientID
        clientIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ASMUtils.getInterface("14666ddab54138709670c5e1228b4784",1) != null) {
                    ASMUtils.getInterface("14666ddab54138709670c5e1228b4784",1).accessFunc(1, new Object[]{view}, this);
                    return;
                }


                // Each identifier starts as an empty string. An exception stops the remaining
                // lookups, so later fields stay empty while earlier ones keep the values already
                // fetched.
                String client_id = "";
                String client_token = "";
                String ubt_vid = "";
                String auth = "";
                try {
                    client_id = ClientID.getClientID();
                    client_token = LocalGeneratedClientID.getLocalGeneratedClientID();
                    ubt_vid = UBTMobileAgent.getInstance().getVid();
                    auth=AppInfoConfig.getUserAuth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first lines end with CR LF and the last with LF only; the same text is both
                // shown and copied.
                final String info = String.format("client_id:%s;\r\nclient_token:%s;\r\nubt_vid:%s\r\nauth:%s\n",
                        client_id, client_token, ubt_vid,auth);
                AlertDialog.Builder dlg = new AlertDialog.Builder(DevToolsActivity.this);
                dlg.setMessage(info);
                dlg.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(ASMUtils.getInterface("38963b96b077a622d33bc7454476a86e",1) != null) {
                            ASMUtils.getInterface("38963b96b077a622d33bc7454476a86e",1).accessFunc(1, new Object[]{dialog,new Integer(which)}, this);
                            return;
                        }


                        // Copies the whole text block shown in the dialog, not just the client ID;
                        // nothing is copied if the clipboard service is unavailable.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setText(info);
                        }
                    }
                });
                AlertDialog alertDlg = dlg.create();
                // Tapping outside does not dismiss the dialog, but the back key still does because
                // it stays cancelable.
                alertDlg.setCanceledOnTouchOutside(false);
                alertDlg.setCancelable(true);
                alertDlg.show();
            }
        });
    }

    private void updateConnectStatus() {
        if(ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",4) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086",4).accessFunc(4, new Object[]{}, this);
            return;
        }


        // When CRNLogClient reports the server available, the label reads "WSLog连接状态 [已连接]";
        // otherwise it ends in "[已断开]".
        String statusText = String.format("WSLog连接状态 [%s]", CRNLogClient.isLogServerAvaiable() ? "已连接" : "已断开");
        logStatusText.setText(statusText);
    }
}
