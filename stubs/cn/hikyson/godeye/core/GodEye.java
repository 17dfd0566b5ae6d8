/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the engine that the app starts once; here it only remembers the application,
 * no monitor runs.
 */
package cn.hikyson.godeye.core;

import android.app.Application;

public class GodEye {
    private static final GodEye INSTANCE = new GodEye();

    private Application application;

    public static GodEye instance() {
        return INSTANCE;
    }

    public synchronized GodEye init(Application application) {
        this.application = application;
        return this;
    }
}
