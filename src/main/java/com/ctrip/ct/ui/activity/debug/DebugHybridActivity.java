/*
 * Debug screen for loading a hybrid page by path: the path typed into an EditText is kept in
 * private SharedPreferences and refilled on the next launch. Pressing the button saves the path,
 * hides the input controls, and adds a HybridFragment to hybrid_container that loads the hybrid
 * module base URL joined with that path. Each method first checks ASMUtils for a replacement
 * registered under its index and, when one is present, returns its result instead of running its
 * own body.
 */
package com.ctrip.ct.ui.activity.debug;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.ui.fragment.HybridFragment;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.url.H5URL;

public class DebugHybridActivity extends BaseCorpWebActivity {

    /**
     * Preferences file shared by getSaveIp and saveIP; both use the key hybrid_test_url inside it.
     */
    public static final String HYBRID_SP_NAME = "hybrid_sp_name";

    private EditText editText;
    private FrameLayout hybridContainer;
    private Button openHybridBtn;
    /**
     * Returns the last saved path, or the built-in shuttle page path when nothing has been saved
     * yet.
     */
    private String getSaveIp() {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 5) != null) {
            return (String) ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 5).accessFunc(5, new Object[0], this);
        }
        SharedPreferences sh = getSharedPreferences(HYBRID_SP_NAME, MODE_PRIVATE);
        return sh.getString("hybrid_test_url","/corp_car_hybrid/Car/Shuttle/Shuttle.html");
    }

    private void openHybridPage(String url) {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 7) != null) {
            ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 7).accessFunc(7, new Object[]{url}, this);
            return;
        }
        // Swaps the editing controls for the page container, so once a page is opened the screen
        // offers no way back to the input field.
        hybridContainer.setVisibility(View.VISIBLE);
        openHybridBtn.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        HybridFragment hybridFragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_loading", false);
        args.putBoolean("hide nav bar flag", true);
        hybridFragment.setArguments(args);
        hybridFragment.updateIndex(0);
        hybridFragment.setArguments(args);
        hybridFragment.setContext(this);
        hybridFragment.initCorpWebView();
        // The base URL is fetched with a null argument and joined to the typed path by plain
        // string concatenation.
        String hybridUrl = H5URL.getHybridModuleURL(null);
        // Drops one trailing slash so that a base ending in "/" plus a path starting with "/",
        // such as the default, joins with a single slash instead of two.
        if (hybridUrl.endsWith("/")) {
            hybridUrl = hybridUrl.substring(0, hybridUrl.length() - 1);
        }
        hybridFragment.loadUrl(hybridUrl + url);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.hybrid_container, hybridFragment);
        transaction.show(hybridFragment);
        // Commits even after the activity state has been saved, so no exception is thrown, but the
        // added fragment may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stores the field's raw text without trimming; apply writes to disk in the background, and an
     * empty field is saved as an empty path.
     */
    private void saveIP() {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 6) != null) {
            ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 6).accessFunc(6, new Object[0], this);
            return;
        }
        SharedPreferences sh = getSharedPreferences(HYBRID_SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();// 获取编辑器
        editor.putString("hybrid_test_url", editText.getText().toString());
        editor.apply();
    }

    @Override
    public void setContentView() {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 3) != null) {
            ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 3).accessFunc(3, new Object[0], this);
            return;
        }
        setContentView(R.layout.activity_debug_hybrid);
    }

    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 1) != null) {
            return (Fragment) ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 1).accessFunc(1, new Object[0], this);
        }
        return null;
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 2) != null) {
            return (Fragment) ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 2).accessFunc(2, new Object[]{new Integer(index)}, this);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 4) != null) {
            ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // These lookups run after super.onCreate and need the activity_debug_hybrid views to be in
        // place by then, or editText would be null on the next line.
        editText = findViewById(R.id.hybridUrl);
        editText.setText(getSaveIp());
        hybridContainer = findViewById(R.id.hybrid_container);
        openHybridBtn = findViewById(R.id.open);
        openHybridBtn.setOnClickListener(view -> {
            if (ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 8) != null) {
                ASMUtils.getInterface("4bcb4424b9d72829e6884e1276a460a8", 8).accessFunc(8, new Object[]{view}, this);
                return;
            }
            // Saving before opening means the path last opened is the one prefilled on the next
            // launch.
            saveIP();
            openHybridPage(editText.getText().toString());
        });
    }
}
