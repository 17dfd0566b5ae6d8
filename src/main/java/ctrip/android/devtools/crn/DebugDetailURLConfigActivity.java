/*
 * A debug screen for editing a list of per-module host and port rules that redirect React Native
 * bundle URLs to a local server. The rules live in the static urlMapping list, which is shared by
 * the editing UI and the static rewrite path (getSwapUrl, interruptIfNeed), so the rewrite still
 * works after the activity is gone. onCreate reloads the list from the "RNDebugSetting"
 * preferences, and refresh builds one row per item. bindView writes every edit straight back into
 * that row's item. Submit calls saveConfig, which installs a URL replacement provider and stores
 * the list as JSON. Every method first checks ASMUtils for a patch and delegates to it when one is
 * registered.
 */
package ctrip.android.devtools.crn;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.devtools.R;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DebugDetailURLConfigActivity extends CtripBaseActivity {

    /**
     * Only used to read "isRNDevSwitch" for the switch bar's initial state.
     */
    private SharedPreferences mSettings;


    private CtripSettingSwitchBar mSwichMockConfig;
    private TextView mSubmmit;
    private EditText mHostAddress;
    private LinearLayout mContainer;
    private View mAddConfig;
    /**
     * Rows edit these items in place, so the list always holds what was last typed. onCreate
     * replaces it with the stored copy, and getSwapUrl does the same whenever the list is empty.
     */
    private static List<RNConfigItem> urlMapping = new ArrayList<>();

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // hotfix dispatch: a registered patch replaces this method body
            if (ASMUtils.getInterface("a0ae80cc96e9cf7da600b0b93a8f8722", 1) != null) {
                ASMUtils.getInterface("a0ae80cc96e9cf7da600b0b93a8f8722", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Only the submit button is handled here. It saves the whole shared list, including
            // rows the user left blank, and then closes the screen.
            if (v.getId() == R.id.rn_dev_submit) {
                persistConfig(getUrlMapping());

                // The host field's context is this activity, so the toast is shown before finish()
                // tears the screen down.
                Toast.makeText(getHostAddress(DebugDetailURLConfigActivity.this).getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * The raw List return type lets the add-button listener append RNConfigItem objects without a
     * cast.
     */
    public static List getUrlMapping() {
        return urlMapping;
    }

    /**
     * Static accessors like this one, getContainer and getHostAddress let the anonymous listeners
     * reach private members of a given activity instance.
     */
    public static View createItemView(DebugDetailURLConfigActivity debugDetailURLConfigActivity, RNConfigItem hostMock) {
        return debugDetailURLConfigActivity.newItem(hostMock);
    }

    /**
     * Fills one inflated row from its item and keeps the item in sync from then on. Each watcher
     * stores the field's full text on afterTextChanged, so no separate read-back is needed before
     * saving.
     */
    private void bindView(View view, final RNConfigItem config) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 4) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 4).accessFunc(4, new Object[]{view, config}, this);
            return;
        }
        final EditText moduleEdit = view.findViewById(R.id.mModuleName);
        final EditText hostEdit = view.findViewById(R.id.mHost);
        final EditText portEdit = view.findViewById(R.id.mPort);
        final CtripSimpleSwitch switchUI = view.findViewById(R.id.mSwitchUI);
        // The fields are filled before any watcher is attached, so this initial fill never writes
        // back into the item.
        moduleEdit.setText(config.module);
        hostEdit.setText(config.host);
        portEdit.setText(config.port);
        switchUI.setChecked(config.on);

        hostEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 1) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 1)
                            .accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 2) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 2)
                            .accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 3) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                // The host is kept exactly as typed; createHostWithPort adds a scheme later if
                // none is given.
                config.host = s.toString();
            }
        });


        portEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 1) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 1)
                            .accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 2) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 2)
                            .accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 3) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                config.port = s.toString();
            }
        });

        moduleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 1) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 1)
                            .accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 2) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 2)
                            .accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 3) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                config.module = s.toString();
            }
        });

        portEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 1) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 1)
                            .accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 2) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 2)
                            .accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 3) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                config.port = s.toString();
            }
        });
        switchUI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("808579c2f63764a561fdc813e78603f7", 1) != null) {
                    ASMUtils.getInterface("808579c2f63764a561fdc813e78603f7", 1)
                            .accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Toggling also copies the current host and port text into the item, and the
                // module text into moduleName, so the item matches the row at the moment it is
                // enabled.
                config.on = isChecked;
                config.host = hostEdit.getText().toString();
                config.port = portEdit.getText().toString();
                config.moduleName = moduleEdit.getText().toString();
            }
        });
    }

    public static LinearLayout getContainer(DebugDetailURLConfigActivity debugDetailURLConfigActivity) {
        return debugDetailURLConfigActivity.mContainer;
    }

    /**
     * The public entry point the submit handler uses to reach the private saveConfig.
     */
    public static void persistConfig(List list) {
        saveConfig(list);
    }

    public static EditText getHostAddress(DebugDetailURLConfigActivity debugDetailURLConfigActivity) {
        return debugDetailURLConfigActivity.mHostAddress;
    }

    /**
     * Returns the original URL unless an enabled rule matches its module. Inputs starting with
     * "http" are returned as they are, so only relative bundle paths are ever rewritten.
     */
    public static String getSwapUrl(String url) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 9) != null) {
            return (String) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 9)
                    .accessFunc(9, new Object[]{url}, null);
        }
        if (url.startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        List<String> pathSegments = uri.getPathSegments();

        // A URL with no path segments has no module name to match, so it is returned unchanged.
        if (pathSegments == null || pathSegments.isEmpty()) {
            return url;
        }

        // For example, "/rn_a/main.js?x=1" gives the segments [rn_a, main.js], so the module is
        // "rn_a". "/data/p/q/r/s/rn_b/main.js" has seven segments, so index 5 gives "rn_b".
        String moduleName = pathSegments.get(0);
        // paths under /data/ carry the module name in the sixth segment
        if (url.startsWith("/data/") && pathSegments.size() > 5) {
            moduleName = pathSegments.get(5);
        }

        // Loading here lets the rewrite work in a process where this screen was never opened. It
        // also replaces the shared list with whatever is stored in preferences.
        if (urlMapping == null || urlMapping.size() == 0) {
            urlMapping = readConfig();
        }
        // The first enabled item whose module is "*" or equals the module name wins, so list order
        // decides between overlapping rules.
        for (RNConfigItem item : urlMapping) {
            if (item.on && ("*".equals(item.module) || moduleName.equals(item.module))) {
                String localHost = item.createHostWithPort();

                StringBuilder urlBuilder = new StringBuilder(localHost);
                urlBuilder.append("index.android.bundle?");
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null) {
                    for (String queryParameterName : queryParameterNames) {
                        urlBuilder.append("&" + queryParameterName + "=" + uri.getQueryParameter(queryParameterName));
                    }
                }

                return urlBuilder.toString();
            }
        }
        // No enabled rule matched, so the bundle is loaded from its usual location.
        return url;
    }


    /**
     * A wrapper around getSwapUrl that never throws. Any exception during rewriting, such as a
     * fastjson parse failure inside readConfig, falls back to the original URL.
     */
    public static String interruptIfNeed(String absoluteUrl) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 8) != null) {
            return (String) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 8)
                    .accessFunc(8, new Object[]{absoluteUrl}, null);
        }
        String result;
        try {
            result = getSwapUrl(absoluteUrl);
        } catch (Exception e) {
            e.printStackTrace();
            result = absoluteUrl;
        }

        // The toast appears only when the URL actually changed. It is posted to the main looper
        // because this method may be called from a background loading thread, where a toast cannot
        // be shown directly.
        if (!result.equals(absoluteUrl)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("db453257d02c47cd3db52d1ea88c08ae", 1) != null) {
                        ASMUtils.getInterface("db453257d02c47cd3db52d1ea88c08ae", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CommonUtil.showToast("已经拦截");
                }
            });

        }
        return result;
    }

    /**
     * The row is inflated with a null parent; the caller must add it to mContainer itself.
     */
    private View newItem(final RNConfigItem config) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 3) != null) {
            return (View) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 3)
                    .accessFunc(3, new Object[]{config}, this);
        }
        View view = View.inflate(this, R.layout.debug_rn_config_proxy_item, null);
        bindView(view, config);
        return view;
    }


    /**
     * A single redirect rule, stored as JSON through its public fields. A new item has null
     * strings and is off, so getSwapUrl skips it until it is switched on.
     */
    public static class RNConfigItem {
        public String moduleName;
        public String module;

        public String host;
        public String port;

        public boolean on;

        private RNConfigItem() {
        }

        public String createHostWithPort() {
            if (ASMUtils.getInterface("2901c068dd5b067d9fec279150ac57ce", 1) != null) {
                return (String) ASMUtils.getInterface("2901c068dd5b067d9fec279150ac57ce", 1)
                        .accessFunc(1, new Object[0], this);
            }
            if (host.startsWith("http")) {
                return host + ":" + port + "/";
            }
            return "http://" + host + ":" + port + "/";
        }

    }

    /**
     * A missing or empty preference yields a list holding one blank, disabled item, so the screen
     * always starts with at least one editable row.
     */
    private static List<RNConfigItem> readConfig() {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 6) != null) {
            return (List) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 6)
                    .accessFunc(6, new Object[0], null);
        }
        // It uses the application context because this is also called from static code where no
        // activity may exist.
        String sp = FoundationContextHolder.getApplication().getSharedPreferences("RNDebugSetting", Context.MODE_PRIVATE).getString("rn_url_mapping", "");
        if (TextUtils.isEmpty(sp)) {
            List<RNConfigItem> list = new ArrayList<>();
            list.add(new RNConfigItem());
            return list;
        }
        // The anonymous TypeReference subclass keeps the element type, so fastjson builds
        // RNConfigItem objects rather than generic maps.
        List<RNConfigItem> obj = JSON.parseObject(sp, new TypeReference<List<RNConfigItem>>() {
        });
        return obj;
    }

    /**
     * Rebuilds every row from urlMapping. Removing the old rows first keeps a repeated call from
     * showing duplicates.
     */
    private void refresh() {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 2) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mContainer.removeAllViews();

        for (RNConfigItem hostMock : urlMapping) {
            View view = newItem(hostMock);
            mContainer.addView(view);
        }
    }


    /**
     * Installs the provider before writing the preferences, so rewriting is in effect for the rest
     * of this process even before the asynchronous disk write finishes.
     */
    private static void saveConfig(List<RNConfigItem> urlMapping) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 7) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 7).accessFunc(7, new Object[]{urlMapping}, null);
            return;
        }
        RNUtils.setUrlReplaceProvider(new RNUtils.UrlReplaceProvider() {
            @Override
            public String replaceUrl(String url) {
                if (ASMUtils.getInterface("0e11a47d22e1e772385344b065010822", 1) != null) {
                    return (String) ASMUtils.getInterface("0e11a47d22e1e772385344b065010822", 1)
                            .accessFunc(1, new Object[]{url}, this);
                }
                // This reads the static urlMapping at call time, not the saved argument, so later
                // edits to the shared list change rewriting immediately.
                return getSwapUrl(url);
            }
        });
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the JSON holds every item, including disabled ones.
        FoundationContextHolder.getApplication().getSharedPreferences("RNDebugSetting", Context.MODE_PRIVATE).edit().putString("rn_url_mapping", JSON.toJSONString(urlMapping)).apply();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 1) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Rows left unsaved from an earlier visit are dropped here; the list is reloaded from
        // preferences at the end of onCreate.
        urlMapping.clear();
        setContentView(R.layout.debug_rn_ip_config_layout);

        mContainer = findViewById(R.id.mContainer);
        mSettings = FoundationContextHolder.getApplication().getSharedPreferences("RNDebugSetting", Context.MODE_PRIVATE);
        mHostAddress = (EditText) findViewById(R.id.rn_dev_host_address);

        mSwichMockConfig = (CtripSettingSwitchBar) findViewById(R.id.is_open_rn_dev_config);
        // The switch bar's initial state comes from "isRNDevSwitch" and defaults to off.
        mSwichMockConfig.setSwitchChecked(mSettings.getBoolean("isRNDevSwitch", false));

        mSubmmit = findViewById(R.id.rn_dev_submit);

        mSubmmit.setOnClickListener(mOnClickListener);

        mAddConfig = findViewById(R.id.mAddConfig);
        mAddConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("25a97fc25372cbd07977d5f1ac27cce8", 1) != null) {
                    ASMUtils.getInterface("25a97fc25372cbd07977d5f1ac27cce8", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Adding a rule appends a blank item to the shared list and a matching row,
                // without rebuilding the other rows, so their focus and cursor stay as they were.
                RNConfigItem item = new RNConfigItem();
                getUrlMapping().add(item);
                View view = createItemView(DebugDetailURLConfigActivity.this, item);
                getContainer(DebugDetailURLConfigActivity.this).addView(view);
            }
        });

        // Loading happens after the views are wired up, and refresh must follow because the rows
        // are built only from urlMapping.
        urlMapping = readConfig();
        refresh();

    }

    @Override
    public void onResume() {
        // Apart from the patch check, onResume only defers to the base activity.
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 5) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onResume();
    }


}
