/*
 * One H5 business job of the pay part (a code an H5 page asks the app to run, e.g. start the
 * payment code or verify a fingerprint). It runs for the H5 page's fragment or activity; the
 * container activity is what the jobs show their pages and dialogs on.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public abstract class AbstractJob {

    protected H5Fragment h5Fragment;
    /** The same fragment, under the name the jobs use. */
    protected H5Fragment fragment;
    protected Activity activity;
    /** The same activity, as the context the jobs start pages and services from. */
    protected Context context;
    /** The activity the H5 page runs in, when it is a FragmentActivity. */
    protected FragmentActivity h5Container;
    protected String businessCode = "";

    public AbstractJob(H5Fragment h5Fragment) {
        this.fragment = this.h5Fragment = h5Fragment;
        this.activity = h5Fragment == null ? null : h5Fragment.getActivity();
        this.h5Container = h5Fragment == null ? null : h5Fragment.getActivity();
        this.context = this.activity;
    }

    public AbstractJob(Activity activity) {
        this.activity = activity;
        this.h5Container = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        this.context = activity;
    }

    public AbstractJob(H5Fragment h5Fragment, String businessCode) {
        this(h5Fragment);
        this.businessCode = businessCode == null ? "" : businessCode;
    }

    public AbstractJob(Activity activity, String businessCode) {
        this(activity);
        this.businessCode = businessCode == null ? "" : businessCode;
    }

    /** The activity the job was started from. */
    public Activity getActivity() {
        return activity;
    }

    /** Runs the job with the H5 page's parameters and answers through {@code listener}. */
    public abstract void doJob(JSONObject inJsonObj, H5BusinessJob.BusinessResultListener listener);
}
