package ctrip.foundation.pageflow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;

/**
 * Records the pages the user has seen since the app started: one line per resumed activity,
 * described by the registered providers (e.g. the H5 container gives its URL) or by its class
 * name. Crash reports and block traces read it.
 */
public class CTUserPageFlow {

    private static final int MAX_FLOW_SIZE = 50;
    private static volatile CTUserPageFlow instance;

    private final List<PageFlowInfoProvider> providers = new CopyOnWriteArrayList<>();
    private final List<String> launchPageFlow = new ArrayList<>();
    private boolean registered;

    /**
     * Describes the activities it knows; null for the others.
     */
    public interface PageFlowInfoProvider {
        String getPageInfo(Activity activity);

        PageFlowExtInfo getPageExtInfo(Activity activity);
    }

    /**
     * The details of one page, serialised into crash reports.
     */
    @ProguardKeep
    public static class PageFlowExtInfo {
        public String className;
        public String pageType;
        public String url;
        public String productName;
        public String pkgId;
    }

    public static CTUserPageFlow INSTANCE() {
        if (instance == null) {
            synchronized (CTUserPageFlow.class) {
                if (instance == null) {
                    instance = new CTUserPageFlow();
                }
            }
        }
        instance.register();
        return instance;
    }

    private synchronized void register() {
        if (registered) {
            return;
        }
        Application application = FoundationContextHolder.getApplication();
        if (application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityResumed(Activity activity) {
                addPage(getPageFlowInfo(activity));
            }
        });
    }

    private synchronized void addPage(String pageInfo) {
        launchPageFlow.add(pageInfo);
        if (launchPageFlow.size() > MAX_FLOW_SIZE) {
            launchPageFlow.remove(0);
        }
    }

    public void addPageFlowInfoProvider(PageFlowInfoProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    /** The first provider's description of the activity, else its class name. */
    public String getPageFlowInfo(Activity activity) {
        if (activity == null) {
            return "";
        }
        for (PageFlowInfoProvider provider : providers) {
            String info = provider.getPageInfo(activity);
            if (info != null) {
                return info;
            }
        }
        return activity.getClass().getCanonicalName();
    }

    /** The pages seen since start, oldest first (the last 50). */
    public synchronized List<String> getCurrentLaunchPageFlow() {
        return new ArrayList<>(launchPageFlow);
    }

    /**
     * Details of the activity in front: from the first provider that knows it, else its class
     * name with page type "Native"; null when no activity is in front.
     */
    public PageFlowExtInfo getCurrentPageFlowExtInfo() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        for (PageFlowInfoProvider provider : providers) {
            PageFlowExtInfo info = provider.getPageExtInfo(activity);
            if (info != null) {
                return info;
            }
        }
        PageFlowExtInfo info = new PageFlowExtInfo();
        info.className = activity.getClass().getCanonicalName();
        info.pageType = "Native";
        return info;
    }
}
