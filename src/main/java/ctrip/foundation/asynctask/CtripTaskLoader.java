package ctrip.foundation.asynctask;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * An AsyncTaskLoader whose background work is told the loader's id.
 */
public abstract class CtripTaskLoader<D> extends AsyncTaskLoader<D> {

    public CtripTaskLoader(Context context) {
        super(context);
    }

    @Override
    public D loadInBackground() {
        return loadInBackground(getId());
    }

    public abstract D loadInBackground(int id);
}
