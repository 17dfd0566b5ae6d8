/*
 * Shows lines of a test log file on a debug page, optionally filtered by substring. onCreateView
 * wires two buttons. Clear overwrites the file with empty content. Read loads the file, splits it
 * into lines, keeps only lines containing the trimmed filter text when one is entered, and shows
 * the result. The first read creates LogListViewAdapter and attaches it; later reads swap the
 * adapter's list and notify it, and logListHasInit records which case applies. Every method and
 * click handler first checks ASMUtils and forwards the call when a replacement is returned.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.util.TestLogFile;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class LogFragment extends Fragment {
    private Button bt_readLog;
    private Button bt_clearLog;
    private EditText et_filterText;
    private ListView logListView;

    /**
     * Captured in onCreateView and read by the adapter's getView, which builds each row's TextView
     * with it.
     */
    private Context context;
    private List<String> logList = new ArrayList<String>();
    private LogListViewAdapter logListAdapter;
    /**
     * Stays false until the first read. Until then logListAdapter is null and the list view has no
     * adapter.
     */
    private boolean logListHasInit = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the forwarded path, no buttons are wired and the returned View is used as is.
        if (ASMUtils.getInterface("ded9d5fced2245dae909c4fde57d060b", 1) != null) {
            return (View) ASMUtils.getInterface("ded9d5fced2245dae909c4fde57d060b", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View fragmentView = inflater.inflate(R.layout.fragment_log, container, false);

        context = getContext();

        logListView = (ListView) fragmentView.findViewById(R.id.logfragment_lv_log);
        if (logListHasInit) {
            logListView.setAdapter(logListAdapter);
        }
        et_filterText = (EditText) fragmentView.findViewById(R.id.logfragment_et_filterlog);

        bt_clearLog = (Button) fragmentView.findViewById(R.id.logfragment_bt_clearlog);
        bt_clearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("46089a1a5c268958ff5107dcf79c8866", 1) != null) {
                    ASMUtils.getInterface("46089a1a5c268958ff5107dcf79c8866", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                //清空log,新建log文件
                TestLogFile.writeToSDCardFile("UBTTest", "UBTtestLogFile.txt", "", false);
            }
        });

        bt_readLog = (Button) fragmentView.findViewById(R.id.logfragment_bt_readlog);
        bt_readLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("ca54f9d735faee3a2b96bf971f016fec", 1) != null) {
                    ASMUtils.getInterface("ca54f9d735faee3a2b96bf971f016fec", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The file is read again on every click, so rows reflect its contents at that
                // moment.
                String string = TestLogFile.readFile("UBTTest", "UBTtestLogFile.txt");

                // String.split drops trailing empty strings: "a\nb\n" gives two rows. An empty
                // file gives a single empty row.
                List<String> listResult = new ArrayList<>(Arrays.asList(string.split("\n")));

                // The filter is trimmed and matched case-sensitively. For example, " click "
                // becomes "click" and keeps "onclick 3" but drops "Click 4". A blank filter keeps
                // every line.
                String filterText = et_filterText.getText().toString().trim();
                if (!TextUtils.isEmpty(filterText)) {
                    List<String> listFilterResult = new ArrayList<>();

                    Iterator<String> iterator = listResult.iterator();
                    while (iterator.hasNext()) {
                        String item = iterator.next();

                        if (item != null && item.contains(filterText)) {
                            listFilterResult.add(item);
                        }
                    }

                    listResult = listFilterResult;
                }

                // Reusing the existing adapter avoids resetting the ListView's adapter on every
                // read. Only the first read attaches one; a recreated view gets it in onCreateView.
                if (logListHasInit) {
                    logListAdapter.logitemsList = listResult;
                    logListAdapter.notifyDataSetChanged();
                } else {
                    logListAdapter = new LogListViewAdapter(listResult);
                    logListView.setAdapter(logListAdapter);
                    logListHasInit = true;
                }
            }
        });

        return fragmentView;
    }

    /**
     * An inner class, so getView can use the fragment's context and the read handler can replace
     * logitemsList directly.
     */
    public class LogListViewAdapter extends BaseAdapter {
        private List<String> logitemsList;

        public LogListViewAdapter(List<String> _logitemsList) {
            this.logitemsList = _logitemsList;
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 1) != null) {
                return (Integer) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 1).accessFunc(1, new Object[0], this);
            }

            return logitemsList.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 2) != null) {
                return ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 2).accessFunc(2, new Object[]{position}, this);
            }

            return logitemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 3) != null) {
                return (Long) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 3).accessFunc(3, new Object[]{position}, this);
            }

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 4) != null) {
                return (View) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }

            TextView tv;
            // Each row is a plain TextView built in code. The single-argument setTextSize reads 10
            // as scaled pixels.
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv.setTextSize(10);

            tv.setText(logitemsList.get(position));
            return tv;
        }
    }
}
