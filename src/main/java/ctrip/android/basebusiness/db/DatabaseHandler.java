package ctrip.android.basebusiness.db;

import android.content.Context;

/** A business module's database, which brings its tables up to date when the module starts. */
public interface DatabaseHandler {

    void upgradeDatabase(Context context);
}
