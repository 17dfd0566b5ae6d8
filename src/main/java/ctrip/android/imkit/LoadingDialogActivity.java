/*
 * A see-through screen with a spinner, put over IM pages while they wait on a long step; it
 * registers itself as BaseActivity.loadingInstance so that BaseActivity.clearLoading can close it.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ProgressBar progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        BaseActivity.loadingInstance = this;
    }

    public void finishLoading() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (BaseActivity.loadingInstance == this) {
            BaseActivity.loadingInstance = null;
        }
        super.onDestroy();
    }
}
