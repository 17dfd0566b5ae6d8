/*
 * Debug screen that reads an asset file line by line, turns each non-empty "api#switch" line into
 * a readable label, and lists the labels in a ListView. onCreate fills the data list through
 * initData before onCreateView builds the adapter over that same list, so the lifecycle order
 * matters. Every method first asks ASMUtils.getInterface for a handler under its own index; when
 * one is returned, the call goes to accessFunc and the local body is skipped.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ViewSwitchStatusFragment extends BaseFragment {
    /**
     * Rows shown by the list; created on first use in initData and given to the ArrayAdapter as
     * its backing list.
     */
    private List<String> data;
    private ListView mListView;

    private void initData() {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 4) != null) {
            ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // An existing list is kept, so a second run appends rather than replaces.
        if (data == null) {
            data = new ArrayList<>();
        }
        String line;
        // Both streams are closed by try-with-resources; a failure to open or read only logs the
        // stack trace and keeps the rows added so far.
        try (InputStream inputStream = mContext.getAssets().open("LeomaAPI.js")) {
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                while ((line = bufferedReader.readLine()) != null) {
                    // Blank lines are skipped and never reach parse.
                    if (!TextUtils.isEmpty(line)) {
                        data.add(parse(line));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ViewSwitchStatusFragment newInstance() {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 1) != null) {
            return (ViewSwitchStatusFragment) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 1)
                    .accessFunc(1, new Object[0], null);
        }
        ViewSwitchStatusFragment fragment = new ViewSwitchStatusFragment();
        return fragment;
    }

    private String parse(String origin) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 5) != null) {
            return (String) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 5)
                    .accessFunc(5, new Object[]{origin}, this);
        }
        // Only the first '#' splits the line, e.g. "getUser#1" gives "api -> getUser  开关 -> 1".
        int single = origin.indexOf("#");
        // No '#', or a '#' at index 0, yields null.
        if (single > 0) {
            return "api -> " + origin.substring(0, single) + "  开关 -> " + origin.substring(single + 1);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 2) != null) {
            ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 2)
                    .accessFunc(2, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 3) != null) {
            return (View) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 3)
                    .accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_view_switch_status_debug, container, false);
        mListView = view.findViewById(R.id.lv_switch_status);
        // The adapter works over the list itself, so its rows are whatever initData loaded in
        // onCreate.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.switch_url_item, data);
        mListView.setAdapter(adapter);
        return view;
    }

}
