/*
 * Shows the SDK's configuration as a two-section debug list: an "Info" header with fixed rows plus
 * a few selected config keys, then a "Config" header with every other key from ConfigManager's
 * developer config map. showData rebuilds the shared configItems list in place. onCreateView fills
 * it first and hands the same list to ListViewAdapter, and setUserVisibleHint rebuilds it each
 * time the page becomes visible and tells the adapter to redraw. Every method first asks ASMUtils
 * for a replacement under its class key and its own index; when one is returned, the call is
 * forwarded there and the body is skipped.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConfigFragment
        extends Fragment {

    private static final String tag = "UBTMobileAgent-ConfigFragment";

    /**
     * The single list that showData clears and refills and the adapter reads. Because it stays the
     * same object, the adapter sees every rebuild without being handed a new list.
     */
    private List<ConfigItem> configItems = new ArrayList<ConfigFragment.ConfigItem>();
    private ListView configListview;
    /**
     * setUserVisibleHint refreshes only once this is true. It is set in onCreate, while the
     * adapter that the refresh uses is created later, in onCreateView.
     */
    public boolean isCreated = false;
    private ListViewAdapter configListAdapter;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils returns an interface for this class key and index 1, accessFunc receives
        // the bundle and this fragment. In that case neither super.onCreate nor the flag
        // assignment below runs.
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 1) != null) {
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             final Bundle savedInstanceState) {
        // On the forwarded path, the View returned by accessFunc becomes the fragment's view and
        // the layout below is never inflated.
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 2) != null) {
            return (View) ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View fragmentView = inflater.inflate(R.layout.fragment_config, container, false);

        // Filling configItems before the adapter is built means the first layout pass already
        // shows both sections.
        showData();

        configListview = (ListView) fragmentView.findViewById(R.id.configfragment_lv_configlist);
        configListAdapter = new ListViewAdapter(configItems, getContext());
        configListview.setAdapter(configListAdapter);

        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 3) != null) {
            // The boolean is passed to accessFunc boxed as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 3).accessFunc(3, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the page becomes visible after onCreate and once onCreateView has
        // built the adapter. showData refills the list
        // in place, the assignment points the adapter at that same list, and notifyDataSetChanged
        // makes the ListView call getView again.
        if (isCreated && isVisibleToUser && configListAdapter != null) {
            showData();
            configListAdapter.itemList = configItems;
            configListAdapter.notifyDataSetChanged();
        }
        return;
    }

    private void showData() {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 4) != null) {
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 4).accessFunc(4, new Object[0], this);
            return;
        }

        Map<String, String> tmpMap = new HashMap<String, String>();
        // Copying into a fresh HashMap keeps the loop off the map ConfigManager returned. HashMap
        // order is undefined, so row order inside each section can differ between refreshes.
        tmpMap.putAll(ConfigManager.getInstance().getConfigInfoForDev());

        // Clearing first makes repeated calls replace the rows rather than append to them.
        configItems.clear();
        List<ConfigItem> infoList = new ArrayList<>();
        List<ConfigItem> configList = new ArrayList<>();

        // Header rows use the three-argument constructor with an empty value and showValue false,
        // which the adapter draws as section titles.
        infoList.add(new ConfigItem("Info", "", false));
        infoList.add(new ConfigItem("IsNew", "true"));
        infoList.add(new ConfigItem("sdkVer", "3.4.2.4"));
        infoList.add(new ConfigItem("env", UBTMobileAgent.getInstance().getCurrentEnv().toString()));

        configList.add(new ConfigItem("Config", "", false));

        for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
            ConfigItem item = new ConfigItem(entry.getKey(), entry.getValue());
            // Only these four keys join the Info section. For example, the map {ver, rev, appId}
            // yields Info, IsNew, sdkVer, env, ver, rev, then Config, appId: 8 rows, with ver and
            // rev in map order.
            if ("category".equals(entry.getKey())
                    || "ver".equals(entry.getKey())
                    || "rev".equals(entry.getKey())
                    || "update".equals(entry.getKey())) {
                infoList.add(item);
            } else {
                configList.add(item);
            }
        }

        // Appending infoList before configList keeps the Info section above the Config section on
        // every rebuild.
        configItems.addAll(infoList);
        configItems.addAll(configList);
    }

    /**
     * One list row: a key, a value, and whether the value is displayed. The two-argument
     * constructor defaults showValue to true, making the row an ordinary entry.
     */
    public static class ConfigItem {
        private String key;
        private String value;
        private boolean showValue;

        public ConfigItem(String key, String value) {
            this.key = key;
            this.value = value;
            this.showValue = true;
        }

        public ConfigItem(String key, String value, boolean showValue) {
            this.key = key;
            this.value = value;
            this.showValue = showValue;
        }

        public String getKey() {
            // The accessors use the same ASMUtils check under this nested class's own key, with
            // getters and setters numbered 1 to 6 in pairs.
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 1) != null) {
                return (String) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 1).accessFunc(1, new Object[0], this);
            }

            return key;
        }

        public void setKey(String key) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 2) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 2).accessFunc(2, new Object[]{key}, this);
                return;
            }

            this.key = key;
        }

        public String getValue() {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 3) != null) {
                return (String) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 3).accessFunc(3, new Object[0], this);
            }

            return value;
        }

        public void setValue(String value) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 4) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 4).accessFunc(4, new Object[]{value}, this);
                return;
            }

            this.value = value;
        }

        public boolean isShowValue() {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 5) != null) {
                // A forwarded result is cast to Boolean and unboxed, so accessFunc must return a
                // non-null Boolean here.
                return (Boolean) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 5).accessFunc(5, new Object[0], this);
            }

            return showValue;
        }

        public void setShowValue(boolean showValue) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 6) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 6).accessFunc(6, new Object[]{new Byte(showValue ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            this.showValue = showValue;
        }
    }

    /**
     * An inner class, so the fragment can assign itemList directly in setUserVisibleHint. Item ids
     * are simply positions.
     */
    public class ListViewAdapter extends BaseAdapter {
        private List<ConfigItem> itemList;
        private LayoutInflater mInflater;

        public ListViewAdapter(List<ConfigItem> _itemList, Context context) {
            this.itemList = _itemList;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 1) != null) {
                return (Integer) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 1).accessFunc(1, new Object[0], this);
            }

            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 2) != null) {
                return ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 2).accessFunc(2, new Object[]{position}, this);
            }

            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 3) != null) {
                return (Long) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 3).accessFunc(3, new Object[]{position}, this);
            }

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 4) != null) {
                return (View) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }

            // Each call inflates a fresh row with no parent. As a result, header styling applied
            // below never carries over to a value row.
            View v = mInflater.inflate(R.layout.item_config, null);
            ConfigItem item = itemList.get(position);

            TextView textViewKey = (TextView) v.findViewById(R.id.itme_config_tv_key);
            TextView textViewValue = (TextView) v.findViewById(R.id.itme_config_tv_value);

            textViewKey.setText(item.getKey());

            // Header rows get a bold red key. Their value view is set INVISIBLE rather than GONE,
            // so it keeps its space in the row.
            if (!item.isShowValue()) {
                textViewKey.getPaint().setFakeBoldText(true);
                textViewKey.setTextColor(Color.RED);
                textViewValue.setVisibility(View.INVISIBLE);
            } else {
                textViewValue.setText(item.getValue());
            }

            return v;
        }
    }
}
