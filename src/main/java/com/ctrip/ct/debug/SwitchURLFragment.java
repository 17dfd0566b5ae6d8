/*
 * Debug screen for choosing which base URL the app loads. onCreate reads the saved URL set (or a
 * built-in default list) and the lock flag from one SharedPreferences file. onCreateView binds
 * them to a ListView, the current-URL label and a lock switch. Typing a URL and pressing the
 * button, or tapping a list entry, stores it under current_url_key and calls restartApp, which
 * clears cookies and cached state and relaunches BusinessActivity. A long press on an entry offers
 * copy or delete.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.widget.CopyDeletePopupWindow;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ct.util.Utils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SwitchURLFragment extends BaseFragment {
    private EditText mEditText;
    private Button goBt;
    private TextView tvCurURL;
    private ListView mListview;
    private SharedPreferences mSharePref;
    /**
     * Built once from urlSet in onCreate and handed to the adapter as its backing list, so
     * adapter.remove in onDelete also removes from this list.
     */
    public List<String> urlList;

    /**
     * Persisted set of known URLs. Every change replaces it with a copy, and the whole set is
     * written back under switch_urls_share_pre_key.
     */
    private Set<String> urlSet;

    private ArrayAdapter adapter;
    private Switch lockSwitch;
    private TextView lock_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils returns a handler for this method, that handler runs with the same
        // arguments and the body below is skipped. The same guard opens every method and callback
        // in this file.
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 1) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // All of this screen's state lives in this one preference file: the URL set, the current
        // URL and the lock flag.
        mSharePref = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
        urlSet = SharedPrefUtils.getStringSet(mSharePref, "switch_urls_share_pre_key", null);
        // Null means no set has been saved yet. The built-in list is then used in memory and is
        // only written once a URL is added or deleted.
        if (urlSet == null) {
            String[] urlArry = new String[]{
                    "https://corp.travel.example/m/",
                    "https://corp.travel.example/g/",
                    "https://corp.fat4.qa.travel.example/d/",
                    "https://corp.fat4.qa.travel.example/m/",
                    "https://corp.fat11.qa.travel.example/d/",
                    "https://corp.fat11.qa.travel.example/m/",
                    "https://corp.fat25.qa.travel.example/d/",
                    "https://corp.fat24.qa.travel.example/m/",
                    "https://corp.fat25.qa.travel.example/m/",
                    "https://corp.fat92.qa.travel.example/d/",
                    "https://corp.fat92.qa.travel.example/m/",
            };

            urlSet = new HashSet<>(Arrays.asList(urlArry));
        }
        // HashSet iteration order is unspecified, so the rows may appear in a different order from
        // the array above.
        urlList = new ArrayList<>(urlSet);
        // Restores the global lock flag here so that onCreateView can read it when setting the
        // switch.
        CorpDebugConstants.LockURL = SharedPrefUtils.getBoolean(mSharePref, "isLock", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 2) != null) {
            return (View) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_switch_url_debug, container, false);
        mEditText = (EditText) view.findViewById(R.id.edit_tx);
        goBt = (Button) view.findViewById(R.id.go_bt);
        goBt.setOnClickListener(new BtClickListener());
        mListview = (ListView) view.findViewById(R.id.listview);
        // The adapter wraps urlList itself rather than a copy, so removals through it change
        // urlList too.
        adapter = new ArrayAdapter<String>(mContext, R.layout.switch_url_item, urlList);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new ItemClickListener());
        mListview.setOnItemLongClickListener(new ItemLongClickListener());
        tvCurURL = (TextView) view.findViewById(R.id.current_url_tv2);
        // Shown when no URL has been chosen yet; it is the same as the first built-in entry.
        String defaultURL = "https://corp.travel.example/m/";
        String curURL = SharedPrefUtils.getString(mSharePref, "current_url_key", defaultURL);
        tvCurURL.setText(curURL);

        lockSwitch = (Switch) view.findViewById(R.id.lock_switch);
        lock_tv = (TextView) view.findViewById(R.id.lock_tv);
        // The switch state and label are set before the listener is attached, so this initial
        // setChecked does not write the preference again.
        if (CorpDebugConstants.LockURL) {
            lockSwitch.setChecked(true);
            lock_tv.setText(mContext.getResources().getString(R.string.lock_url));
        } else {
            lockSwitch.setChecked(false);
            lock_tv.setText(mContext.getResources().getString(R.string.unlock_url));
        }

        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("038665cd059dfee15cee1e8db343e6ba", 1) != null) {
                    ASMUtils.getInterface("038665cd059dfee15cee1e8db343e6ba", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Each toggle updates the global flag and the label, then persists the flag under
                // isLock so that onCreate restores it next time.
                if (isChecked) {
                    CorpDebugConstants.LockURL = true;
                    lock_tv.setText(mContext.getResources().getString(R.string.lock_url));
                } else {
                    CorpDebugConstants.LockURL = false;
                    lock_tv.setText(mContext.getResources().getString(R.string.unlock_url));
                }
                SharedPrefUtils.putBoolean(mSharePref, "isLock", CorpDebugConstants.LockURL);
            }
        });
        return view;
    }

    private boolean checkURL(String url) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 5) != null) {
            return (boolean) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 5).accessFunc(5, new Object[]{url}, this);
        }
        Pattern mPattern = Pattern.compile("^http(s?)://.+");
        Matcher mMatcher = mPattern.matcher(url);
        return mMatcher.matches();
    }

    private String extendURL(String url) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 6) != null) {
            return (String) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 6).accessFunc(6, new Object[]{url}, this);
        }
        if (!url.endsWith("/") ) {
            url = url + "/";
        }
        return url;
    }

    private void showSoftInputFromWindow() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 3) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Runs 300 ms later. Focus is enabled and requested on the field before showSoftInput is
        // called for that same view.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c5fa3304aa7157ce39d0686d841038c8", 1) != null) {
                    ASMUtils.getInterface("c5fa3304aa7157ce39d0686d841038c8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 300);
    }

    public class BtClickListener implements View.OnClickListener {
        private BtClickListener() {}

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("77a7304d3ef398580c78aae194c6cb27", 1) != null) {
                ASMUtils.getInterface("77a7304d3ef398580c78aae194c6cb27", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Empty input is ignored without feedback. Input that fails checkURL only shows a
            // toast and changes nothing.
            String url = mEditText.getText().toString();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (checkURL(url)) {
                url = extendURL(url);
                // Copies the set before adding, so the set read in onCreate is never altered in
                // place. Re-entering an existing URL adds nothing new.
                urlSet = new HashSet<>(urlSet);
                urlSet.add(url);
                SharedPrefUtils.putStingSet(mSharePref, "switch_urls_share_pre_key", urlSet);
                // The typed URL becomes the current one before restartApp reloads the app.
                SharedPrefUtils.putString(mSharePref, "current_url_key", url);
                CorpEngine.getInstance().updateHomeLocation(url);
                restartApp();
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void restartApp() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 4) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Clears cookies, then dispatches the storage-delete and cache-clear handlers through
        // Leoma. All of this happens before any activity is relaunched.
        CookieUtils.removeAllCookie();

        LeomaInteractionBean deleteBean = new LeomaInteractionBean();
        deleteBean.setHandler("NativeStorage.storage_delete");
        deleteBean.setInterAction(1);
        Leoma.getInstance().LeomaInterActionDispatcher(deleteBean, null);

        LeomaInteractionBean clearCacheBean = new LeomaInteractionBean();
        clearCacheBean.setHandler("DeviceApp.app_clear_cache");
        clearCacheBean.setInterAction(1);
        Leoma.getInstance().LeomaInterActionDispatcher(clearCacheBean, null);

        // Closes every other activity in the stack, leaving only this fragment's host, which is
        // finished in the delayed step below.
        ActivityStack.Instance().popAllExcept(getActivity());

        // A Handler created this way binds to the calling thread's Looper; from a click that is
        // the main thread. The relaunch runs there 300 ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("336c01e83a59af10339a20c58a382f40", 1) != null) {
                    ASMUtils.getInterface("336c01e83a59af10339a20c58a382f40", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // CLEAR_TOP closes anything above an existing BusinessActivity in the task. The
                // null checks cover the fragment having been detached during the delay.
                if (getContext() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), BusinessActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 300);
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        private ItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("1f865eb2ab68025f9b96f6b9754d23a9", 1) != null) {
                ASMUtils.getInterface("1f865eb2ab68025f9b96f6b9754d23a9", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            // Each row is the TextView from switch_url_item, so its text is the URL itself. The
            // URL is stored, passed to CorpEngine as the home location, and then the app restarts.
            TextView textView = (TextView) view;
            String urlText = textView.getText().toString();
            SharedPrefUtils.putString(mSharePref, "current_url_key", urlText);
            CorpEngine.getInstance().updateHomeLocation(urlText);
            restartApp();
        }
    }

    /**
     * Keeps the popup and the URL of the most recently long-pressed row. onCopy and onDelete act
     * on that URL, and each long press replaces both.
     */
    public class ItemLongClickListener implements AdapterView.OnItemLongClickListener, CopyDeletePopupWindow.CopyDeleteListener {

        private CopyDeletePopupWindow mPopupWindow;

        private String urlSelected = "";

        private ItemLongClickListener() {}

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 1) != null) {
                return (boolean) ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            }
            // A new popup is created for every long press, offset 550 px right and 200 px up from
            // the row. Returning true consumes the press, so no item click follows.
            mPopupWindow = new CopyDeletePopupWindow(mContext);
            mPopupWindow.setListener(this);
            mPopupWindow.showAsDropDown(view, 550, -200);
            urlSelected = ((TextView) view).getText().toString();
            return true;
        }

        @Override
        public void onCopy() {
            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 2) != null) {
                ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 2).accessFunc(2, new Object[0], this);
                return;
            }
            Utils.copy(mContext, urlSelected);
            mPopupWindow.dismissPopupWindow();
        }

        @Override
        public void onDelete() {
            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 3) != null) {
                ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 3).accessFunc(3, new Object[0], this);
                return;
            }
            // Removes the URL from the adapter and its backing urlList, then from a fresh copy of
            // urlSet, which is persisted. The current_url_key value is left unchanged.
            adapter.remove(urlSelected);
            urlSet = new HashSet<>(urlSet);
            urlSet.remove(urlSelected);
            SharedPrefUtils.putStingSet(mSharePref, "switch_urls_share_pre_key", urlSet);
            mPopupWindow.dismissPopupWindow();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 7) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // No cleanup beyond the base class is done here.
        super.onDestroy();
    }
}
