/*
 * Configures and starts CTUIWatch for the application. It registers which activity classes count
 * as CRN or H5 pages, excludes one activity by name, and installs a callback that, when
 * LogUtil.xlgEnabled() is true, toasts each successful page's measured display time. It also marks
 * some view classes as directly shown and supplies the JS used inside web views, read from the
 * h5_common package. Classes looked up by name are optional and a missing one is only logged. Any
 * other exception aborts the rest of the setup after printing its stack trace.
 */
package ctrip.android.common;

import android.app.Application;
import android.text.TextUtils;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashSet;

public class  UIWatchInit {
	
	public static void initUIWatch(Application app){
		// When ASMUtils provides a handler, it receives the Application and none of the local
		// setup runs.
		if (ASMUtils.getInterface("34ebd2ba431f6ea7eb16ccc5f2476f37", 1) != null) {
			ASMUtils.getInterface("34ebd2ba431f6ea7eb16ccc5f2476f37", 1).accessFunc(1, 
					new java.lang.Object[]{app}, (java.lang.Object)null);
			return;
		}
		
		try {
			CTUIWatch.CTUIWatchConfigBuilder builder = new CTUIWatch.CTUIWatchConfigBuilder();
            builder.addCrnBaseClass(CRNBaseActivity.class);
            // The first missing class skips the remaining lookups in this block. If HomeActivity
            // is absent, none of the three web-view activities are registered.
            try {
				builder.addCrnBaseClass(Class
						.forName("com.ctrip.ct.ui.activity.HomeActivity"));
				builder.addH5BaseClass(Class
						.forName("com.ctrip.ct.ui.activity.HomeWebViewActivity"));
				builder.addH5BaseClass(Class
						.forName("com.ctrip.ct.ui.activity.WebViewActivity"));
				builder.addH5BaseClass(Class
						.forName("com.ctrip.ct.ui.activity.SimpleWebViewActivity"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
            // Added outside the lookup block, so H5Container is always registered even when a
            // named class is missing.
            builder.addH5BaseClass(H5Container.class);
            // Debug output of the watcher follows the same switch that gates the toast below.
            builder.setDEBUG(LogUtil.xlgEnabled());
            
            // Activities listed here are excluded from watching; matching is by the class-name
            // string.
            HashSet<String> blackList = new HashSet<>();
            blackList.add("sdk.meizu.auth.ui.AuthActivity");
            builder.setWatchBlackList(blackList);
            
            // The config is built here, so every builder call must come before this line to take
            // effect.
            CTUIWatch.getInstance().init(app, builder.build(), new WatchCallback() {
                
                @Override
                public void startCheck() {
                    // Without a handler this hook does nothing locally.
                    if (ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 1) != null) {
                        ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 1).accessFunc(1, 
                                new java.lang.Object[0], (java.lang.Object)this);
                    }
                    
                }
                
                @Override
                public void callback(final WatchEntry wEntry) {
                    if (ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 2) != null) {
                        ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 2).accessFunc(2, 
                                new java.lang.Object[]{wEntry}, (java.lang.Object)this);
                        return;
                    }
                    
                    // Entries with a non-empty error type, null entries, or a disabled log switch
                    // produce no toast.
                    if (wEntry!=null&&TextUtils.isEmpty(wEntry.getErrorType())&& LogUtil.xlgEnabled()){
                        // The cast to float keeps fractions. Start 1000, finish 3500 and offset
                        // 200 give (2500 + 200) / 1000 = 2.7, shown as seconds.
                        final float costTime = ((float)(wEntry.getFinishTime() - wEntry.getStartTime()+wEntry.getTimeOffset()))/1000;
                        // The toast is posted to the UI thread whichever thread delivers the
                        // callback; wEntry and costTime are final for capture.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("9cfda9961dc553546e8a04f2bd4fe500", 1) != null) {
                                    ASMUtils.getInterface("9cfda9961dc553546e8a04f2bd4fe500", 1).accessFunc(1, 
                                            new java.lang.Object[0], (java.lang.Object)this);
                                    return;
                                }
                                
                                // The toast shows the page type, the elapsed seconds and how many
                                // checks were made.
                                CommonUtil.showSingleToast(wEntry.getPageType()+"页面显示时间："+costTime+"秒,检测了"+wEntry.getCheckTimes()+"次");
                            }
                        });
                    }
                }
            });
            // Set after init; direct-show views are registered on Watch statically rather than
            // through the builder.
            Watch.addDirectShowViewClass(CtripUnitedMapView.class);
            
            try {
				// Optional like the activity lookups; if it is missing, only this registration is
				// skipped.
				Watch.addDirectShowViewClass(Class
						.forName("com.ctrip.ct.ui.widget.FullScreenFrameLayout"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
            
            // The provider is consulted whenever the watcher needs the script, so each call
            // repeats the steps below.
            CTUIWatch.getInstance().setUIWatchJsProvider(new WebviewWatchExecutor.UIWatchJSProvider() {
                @Override
                public String getUIWatchJS() {
                    if (ASMUtils.getInterface("3a71e16169bd1485ade8dc34c032780d", 1) != null) {
                        return (String) ASMUtils.getInterface("3a71e16169bd1485ade8dc34c032780d", 1).accessFunc(1, 
                                new java.lang.Object[0], (java.lang.Object)this);
                    }
                    
                    // Installing the package first makes sure its directory is populated before
                    // the file is looked up.
                    PackageInstallManager.installPackageForProduct("h5_common");
                    String js = null;
                    String dir = PackageUtil.getHybridModuleDirectoryPath("h5_common");
                    File file = new File(dir + "/uiwatch.js");
                    // If uiwatch.js is absent the provider returns null; nothing is cached between
                    // calls.
                    if (file.exists()){
                        js = FileUtil.file2String(file);
                    }
                    return js;
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
