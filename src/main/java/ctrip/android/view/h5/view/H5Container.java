/*
 * Reads the launch intent once in onCreate and copies its values into a new Bundle. That Bundle
 * goes into the fragment's constructor only when no fragment is already registered under
 * H5Fragment.TAG. The fragment is kept in h5Fragment. Activity results and first back-key presses
 * are forwarded to it. The URL this activity reports as its page URL is the one it was launched
 * with.
 */
package ctrip.android.view.h5.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.view.h5.R;

/**
 * Activity of the v1 web container: it hosts one H5Fragment and hands it the launching intent's
 * extras (the URL under "load url", page name, title and display flags) as the fragment's
 * arguments. Results, the back key and the page URL are passed to and taken from that fragment.
 */
public class H5Container extends CtripBaseActivity {
    public static final String URL_LOAD = "load url";
    public static final String PAGE_NAME = "page name";
    public static final String URL_TITLE = "url title";
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";
    public static final String HIDE_NAVBAR_AND_BACK_ALWAYS = "hide_navbar_and_back_always";
    public static final String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    public static final String SHOW_LOADING = "show_loading";
    public static final String LOADING_TIPS = "LOADING_TIPS";

    public H5Fragment h5Fragment;
    /**
     * The URL the container was started with (the debug window reads it by reflection).
     */
    public String loadURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // loadURL is set before super.onCreate runs, so getLoadURL and getActivityPageUrl already
        // return it during that call.
        loadURL = intent.getStringExtra(URL_LOAD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_container_layout);
        Bundle args = new Bundle();
        args.putString(URL_LOAD, loadURL);
        args.putString(STRING_DATA_TO_LOAD, intent.getStringExtra(STRING_DATA_TO_LOAD));
        args.putString(HTML_DATA_TO_LOAD, intent.getStringExtra(HTML_DATA_TO_LOAD));
        args.putString(PAGE_NAME, intent.getStringExtra(PAGE_NAME));
        args.putString(URL_TITLE, intent.getStringExtra(URL_TITLE));
        args.putString(LOADING_TIPS, intent.getStringExtra(LOADING_TIPS));
        // When an extra is absent, the nav bar stays visible and the loading view is shown,
        // because the defaults are false and true.
        args.putBoolean(HIDE_NAVBAR_FLAG, intent.getBooleanExtra(HIDE_NAVBAR_FLAG, false));
        args.putBoolean(SHOW_LOADING, intent.getBooleanExtra(SHOW_LOADING, true));
        args.putBoolean(HIDE_NAVBAR_AND_BACK_ALWAYS, intent.getBooleanExtra(HIDE_NAVBAR_AND_BACK_ALWAYS, false));
        // After a recreation the fragment manager has already restored the fragment under this
        // tag. Returning here avoids adding a second copy, and the Bundle just built goes unused.
        h5Fragment = (H5Fragment) getSupportFragmentManager().findFragmentByTag(H5Fragment.TAG);
        if (h5Fragment != null) {
            return;
        }
        h5Fragment = new H5Fragment(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.h5FragmentView, h5Fragment, H5Fragment.TAG);
        // This commit is accepted even after the activity's state has been saved, but then the add
        // may not survive a later restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (h5Fragment != null) {
            h5Fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press reaches the fragment, since repeats have a nonzero count. A true
        // answer consumes the key; false falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && h5Fragment != null) {
            if (h5Fragment.onKeyBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getActivityPageUrl() {
        // The URL reported is always the launch URL, not the URL the page has navigated to since.
        return getLoadURL();
    }

    public String getLoadURL() {
        return loadURL;
    }
}
