/*
 * Parses two pipe-separated intent extras into a set of named locations, each holding HTTP and
 * SOTP header key/value maps, and lets the user pick one location from a single-choice list.
 * Picking a row makes the selection adapter call back into the activity, which records the name in
 * checkedLocationName and shows that location's headers in a second list. The OK button then
 * passes the chosen maps to CustomerHeaderManager and saves a flattened copy under the location
 * name. That saved copy is read back at the next start to show the current status.
 * solutionsHeadersMap is filled once in onCreate and only read afterwards.
 */
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtripNetworkDebugActivity extends CtripBaseActivity {
    private static final String tag = "CtripNetworkDebugActivity";
    /**
     * Intent extra key for the header config string, in the form Location^Type^Key^Value... with
     * entries separated by "|".
     */
    private static final String ConfigStr = "config";
    /**
     * Intent extra key for the alias string, in the form key^alias with entries separated by "|".
     */
    private static final String AliasStr = "alias";

    private Context context;
    private ListView headerInfoList;
    private ListView solutionInfoList;
    private Button okButton;
    private TextView statusTextView;
    /**
     * Location name, then "sotp" or "http", then header key to header value; every location parsed
     * in onCreate gets both inner maps, even when they are empty.
     */
    private Map<String, Map<String, Map<String, String>>> solutionsHeadersMap = new HashMap<>();
    /**
     * Stays empty until a row is picked, and the OK handler does nothing while it is empty.
     */
    private String checkedLocationName = "";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_ctrip_network_debug_activity);
        context = this;
        headerInfoList = (ListView)findViewById(R.id.header_info_list);
        solutionInfoList = (ListView)findViewById(R.id.solution_info_list);
        okButton = (Button)findViewById(R.id.ok_bt);
        statusTextView = (TextView)findViewById(R.id.header_switch_status);
        String config = getIntent().getStringExtra(ConfigStr).trim();
        String alias = getIntent().getStringExtra(AliasStr).trim();
        Map<String, String> aliasMap = new HashMap<>();
        // Alias parsing runs only when the string holds a "|", and any entry that does not split
        // into exactly two parts on "^" is skipped; for example "uid^X-Uid|" gives aliasMap {uid:
        // X-Uid}.
        if (!TextUtils.isEmpty(alias) && alias.contains("|")) {
            String[] aliasStr = alias.split("\\|");
            if((aliasStr != null) && aliasStr.length > 0) {
                for (int i = 0; i < aliasStr.length; i++){
                    if(!TextUtils.isEmpty(aliasStr[i])) {
                        String aliasSingleStr[] = aliasStr[i].split("\\^");
                        if (aliasSingleStr.length == 2) {
                            aliasMap.put(aliasSingleStr[0].trim(),aliasSingleStr[1].trim());
                        }
                    }
                }
            }
        }
        // Each "|" entry becomes one location. For example "A^http^k1^v1^sotp^k2^v2|" gives
        // location A with http {k1: v1} and sotp {k2: v2}.
        if (!TextUtils.isEmpty(config) && config.contains("|")) {
            String[] configStr = config.split("\\|");
            if((configStr != null) && configStr.length > 0) {
                for (int i = 0; i < configStr.length; i++){
                    if(!TextUtils.isEmpty(configStr[i])) {
                        //[Location^Type^Key^Value^Type^Key^Value...]
                        String newHeaderString[] = configStr[i].split("\\^", -1);
                        Map<String, Map<String, String>> typeMap = new HashMap<>();
                        Map<String, String> httpDataList = new HashMap<>();
                        Map<String, String> sotpDataList = new HashMap<>();
                        //index = 1 : start from Type
                        for (int j = 1; j + 2 < newHeaderString.length; j += 3) {
                            String aliasValue = newHeaderString[j+1];
                            //if there is alias, set alias
                            if (!TextUtils.isEmpty(aliasMap.get(aliasValue))) {
                                aliasValue = aliasMap.get(aliasValue);
                            }
                            // The type is matched ignoring case, and groups whose type is neither
                            // sotp nor http are dropped.
                            if ("sotp".equalsIgnoreCase(newHeaderString[j])) {
                                //key & value
                                sotpDataList.put(aliasValue, newHeaderString[j+2]);
                            } else if ("http".equalsIgnoreCase(newHeaderString[j])) {
                                httpDataList.put(aliasValue, newHeaderString[j+2]);
                            }
                        }
                        //scheme
                        typeMap.put("sotp", sotpDataList);
                        typeMap.put("http", httpDataList);
                        // A repeated location name replaces the maps stored under the earlier
                        // entry.
                        solutionsHeadersMap.put(newHeaderString[0], typeMap);
                    }
                }
            }
        }
        // The list order follows the HashMap key set, not the order the locations had in the
        // config string.
        List<String> locations = new ArrayList<>(solutionsHeadersMap.keySet());
        // The callback fires when a radio button is clicked, and it replaces the header list
        // adapter with one built from that location's maps.
        CheckedListViewAdapter listViewAdapter = new CheckedListViewAdapter(context, locations, new CheckedListViewAdapter.RefreshHeaderInfo() {
            @Override
            public void refresh(String name) {
                Map<String, Map<String, String>> typeMap = solutionsHeadersMap.get(name);
                checkedLocationName = name;
                headerInfoList.setAdapter(new HeadInfoListViewAdapter(typeMap));
            }
        });
        solutionInfoList.setAdapter(listViewAdapter);
        solutionInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getView tags each row with its RadioButton, so a tap anywhere on the row is
                // forwarded as a click on the button; callOnClick needs API level 15.
                if (view != null && view.getTag() != null && view.getTag() instanceof RadioButton && android.os.Build.VERSION.SDK_INT >= 15) {
                    RadioButton radioButton = (RadioButton)view.getTag();
                    radioButton.callOnClick();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(checkedLocationName)) {
                    StringBuilder httpList = new StringBuilder();
                    StringBuilder sotpList = new StringBuilder();
                    Map<String, String> dataMap0 = null;
                    Map<String, String> dataMap1 = null;
                    // use to judge whether  select "close"
                    if ("关闭堡垒测试".equals(checkedLocationName)){
                        statusTextView.setText("关闭");
                    } else {
                        // A name missing from the map also leaves both maps null, and the status
                        // text is not changed.
                        Map<String, Map<String, String>> dataMap1Temp = solutionsHeadersMap.get(checkedLocationName);
                        if (dataMap1Temp != null && !dataMap1Temp.isEmpty()) {
                            dataMap1 = dataMap1Temp.get("http");
                            dataMap0 = dataMap1Temp.get("sotp");
                            // Each entry is written as "key^value|", trimmed, the same shape as
                            // the parsed config; the order follows HashMap iteration.
                            for (String key: dataMap1.keySet()) {
                                httpList.append(String.format("%s^%s",key.trim(),dataMap1.get(key).trim()));
                                httpList.append("|");
                            }
                            for (String key: dataMap0.keySet()) {
                                sotpList.append(String.format("%s^%s",key.trim(),dataMap0.get(key).trim()));
                                sotpList.append("|");
                            }
                            statusTextView.setText("开启");
                        }
                    }
                    // These are set before saving, and in the close or unknown cases they are
                    // null.
                    CustomerHeaderManager.getInstance().setTargetHttpHeaderMap(dataMap1);
                    CustomerHeaderManager.getInstance().setTargetSotpHeaderMap(dataMap0);
                    String httpListStr = httpList.toString();
                    String sotpListStr = sotpList.toString();
                    Map<String, String> headerListStr = new HashMap<>();
                    headerListStr.put("Location", checkedLocationName);
                    // The trailing "|" from the last appended entry is removed; an empty string
                    // stays empty.
                    headerListStr.put("HTTPHeaderInfo", httpListStr.endsWith("|") ? httpListStr.substring(0, httpListStr.length() - 1) : httpListStr);
                    headerListStr.put("SOTPHeaderInfo", sotpListStr.endsWith("|") ? sotpListStr.substring(0, sotpListStr.length() - 1) : sotpListStr);
                    CustomerHeaderManager.getInstance().saveHeaderInfoToSP(headerListStr);
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The status shows the location saved by an earlier OK press, and it counts as off when
        // nothing was saved or the saved name is the close location.
        String location = CustomerHeaderManager.getInstance().getCustomerHeaderSP().getString("Location","");
        if (!TextUtils.isEmpty(location) && !"关闭堡垒测试".equals(location)) {
            statusTextView.setText("已开启，"+location);
        } else {
            statusTextView.setText("关闭");
        }
    }

    /**
     * A single-choice list of location names, with the checked state kept per position and
     * reported through RefreshHeaderInfo.
     */
    public static class CheckedListViewAdapter extends BaseAdapter {
        private Context context;
        /**
         * Keyed by the position as a string. After any click, exactly one key is true.
         */
        private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        private ArrayList<String> items = new ArrayList<String>();
        private RefreshHeaderInfo refreshHeaderInfo;
        public CheckedListViewAdapter(Context context, List<String> list, RefreshHeaderInfo dataChange) {
            refreshHeaderInfo = dataChange;
            this.context = context;
            items.addAll(list);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each row and its RadioButton are built fresh and their
            // checked state comes only from states.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            TextView tv = new TextView(context);
            tv.setText(items.get(position));
            tv.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(15, 10, 0, 0);
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayout.addView(tv, param);

            RadioButton cBox = new RadioButton(context);
            // Not focusable, so the row itself still receives the ListView item click.
            cBox.setFocusable(false);
            RelativeLayout.LayoutParams cBoxParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cBoxParam.setMargins(0, 0, 30, 0);
            cBoxParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(cBox, cBoxParam);

            if (android.os.Build.VERSION.SDK_INT >= 21) {
                cBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#0086f6")));
            }

            cBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All known positions are cleared before the clicked one is set, and
                    // notifyDataSetChanged redraws every row from states, so only one button shows
                    // as checked.
                    for (String key : states.keySet()) {
                        states.put(key,false);
                    }
                    states.put(String.valueOf(position), true);
                    CheckedListViewAdapter.this.notifyDataSetChanged();
                    if (refreshHeaderInfo != null) {
                        refreshHeaderInfo.refresh(items.get(position));
                    }
                }
            });
            boolean res = false;
            // A position seen for the first time is recorded as false, so later clicks can clear
            // it in the loop above.
            if (states.get(String.valueOf(position)) == null || !states.get(String.valueOf(position)))
            {
                states.put(String.valueOf(position), false);
                res = false;
            }
            else
                res = true;

            cBox.setChecked(res);
            // The tag is how the activity's item click listener finds this button.
            relativeLayout.setTag(cBox);
            return relativeLayout;
        }

        public interface RefreshHeaderInfo {
            void refresh(String name);
        }
    }

    /**
     * A non-static inner class, because getView uses the activity's context field. It turns a
     * location's maps into one single-entry map per header.
     */
    public class HeadInfoListViewAdapter extends BaseAdapter {

        private ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

        public HeadInfoListViewAdapter(Map<String, Map<String, String>> datas) {
            // Both "http" and "sotp" must be present when the map is non-empty, which onCreate
            // guarantees. HTTP rows come first, then SOTP, each key prefixed with its type.
            if (datas != null && !datas.isEmpty()) {
                Map<String, String> dataMap1 = datas.get("http");
                Map<String, String> dataMap0 = datas.get("sotp");
                for (String key: dataMap1.keySet()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("[HTTP]"+key,dataMap1.get(key));
                    items.add(map);
                }
                for (String key: dataMap0.keySet()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("[SOTP]"+key,dataMap0.get(key));
                    items.add(map);
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            Map<String, String> data = items.get(position);
            String key = "";
            String value = "";
            if (data != null && data.size() > 0) {
                // Each row map holds exactly one entry, so this loop just pulls out that entry's
                // key and value.
                for (String keyTemp : data.keySet()) {
                    key = keyTemp;
                    value = data.get(keyTemp);
                }
            }
            TextView header = new TextView(context);
            header.setText(key);
            header.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayout.addView(header, param1);

            TextView headerInfo = new TextView(context);
            headerInfo.setText(value);
            headerInfo.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(headerInfo, param);

            return relativeLayout;
        }

    }
}
