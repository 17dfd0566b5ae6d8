/*
 * Keeps a registry from host name to BusObject and builds the objects for the hosts in a fixed
 * table on their first lookup. register stores objects in the static hostMap and calls
 * troogleBundleCreated once for each new host. findBusObject and the async lookups check hostMap
 * first, then build the listed class by reflection and use it only if Bus.register accepts it.
 * Every method first asks ASMUtils.getInterface for a handler under its own index, and a non-null
 * handler's accessFunc runs in place of the body.
 */
package ctrip.android.common.bus;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.bus.BusObjectProvider;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BusInit implements BusObjectProvider {

    /**
     * Static, so all BusInit instances share one registry; register stores lowercased keys, and
     * the lookups check it with the host lowercased.
     */
    private static final Map<String, BusObject> hostMap = new HashMap<>();
    /**
     * Hosts whose object can be built on demand; each listed class must be a BusObject with a
     * public constructor taking the host String, or building it fails.
     */
    private static final Map<String, BundleItem> bundleMap = new HashMap<>();

    static {
        bundleMap.put("reactnative", new BundleItem("reactnative", "ctrip.android.reactnative.bus.CRNBusObject"));
        bundleMap.put("payment", new BundleItem("payment", "ctrip.android.pay.view.bus.PaymentBusObject"));
        bundleMap.put("payLight", new BundleItem("payLight", "ctrip.android.pay.light.bus.LightPayBusObject"));
        bundleMap.put("liveness", new BundleItem("liveness", "ctrip.android.pay.facekitwrap.LivenessWrapBusObject"));
        bundleMap.put("livenessUnderlying", new BundleItem("livenessUnderlying", "ctrip.android.pay.facekit.LivenessBusObject"));
        bundleMap.put("hybrid", new BundleItem("hybrid", "com.ctrip.ct.model.hybird.HybridBus"));
        bundleMap.put("login", new BundleItem("login", "ctrip.android.login.bus.LoginBusObject"));
        bundleMap.put("tester", new BundleItem("tester", "ctrip.android.tester.bus.TesterBusObject"));
        bundleMap.put("call", new BundleItem("call", "ctrip.android.common.bus.CallBusObject"));
    }

    public BusInit() {
    }

    @Override
    public boolean register(BusObject busObject) {
        if (ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 1) != null) {
            return (boolean) ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 1).accessFunc(1, new Object[]{busObject}, this);
        }
        if (busObject == null) {
            LogUtil.d("Bus", "register BusObject error:" + busObject);
            return false;
        }
        // Lowercasing makes "Payment" and "payment" the same key.
        String host = busObject.getHost().toLowerCase();
        // A repeated host only logs and skips troogleBundleCreated; the put below still replaces
        // the stored object, and true is returned.
        if (hostMap.containsKey(host)) {
            LogUtil.d("Bus", host + " :已注册，不可重复注册");
        } else {
            busObject.troogleBundleCreated();
            LogUtil.d("Bus", "troogleBundleCreated on register:" + busObject.getHost() + ", pid:" + android.os.Process.myPid());
        }
        hostMap.put(host, busObject);
        return true;
    }

    @Override
    public BusObject findBusObject(String host) {
        if (ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 2) != null) {
            return (BusObject) ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 2).accessFunc(2, new Object[]{host}, this);
        }
        // An object already in hostMap is returned as it is and is not rebuilt by reflection.
        if (host != null && hostMap.containsKey(host.toLowerCase())) {
            return hostMap.get(host.toLowerCase());
        } else {
            BundleItem bundleItem = bundleMap.get(host);
            if (bundleItem == null) {
                return null;
            }
            try {
                // Example: a first lookup of "payment" misses hostMap, finds its class name in
                // bundleMap, constructs it with "payment", and returns it only if Bus.register
                // reports true.
                Class classBusObject = Class.forName(bundleItem.bundleClassName);
                Constructor constructor = classBusObject.getConstructor(String.class);
                BusObject busObject = (BusObject) constructor.newInstance(host);
                if (Bus.register(busObject)) {
                    return busObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void asyncFindBusObject(Context context, String host, boolean async, BusManager.AsyncBusObjectCallback callback) {
        if (ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 4) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 or 0.
            ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 4).accessFunc(4, new Object[]{context, host, new Byte(async ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
        // With no handler, the lookup goes to the three-argument overload.
        asyncFindBusObject(context, host, callback);
    }

    @Override
    public void asyncFindBusObject(Context context, String host, BusManager.AsyncBusObjectCallback callback) {
        if (ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 3) != null) {
            ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 3).accessFunc(3, new Object[]{context, host, callback}, this);
            return;
        }
        // Follows findBusObject, but hands the result to callback on the calling thread; a host
        // missing from the table gets null.
        if (host != null && hostMap.containsKey(host.toLowerCase())) {
            callback.onFindBusObject(hostMap.get(host.toLowerCase()));
        } else {
            BundleItem bundleItem = bundleMap.get(host);
            if (bundleItem == null) {
                callback.onFindBusObject(null);
                return;
            }
            BusObject result = null;
            try {
                Class classBusObject = Class.forName(bundleItem.bundleClassName);
                Constructor constructor = classBusObject.getConstructor(String.class);
                BusObject busObject = (BusObject) constructor.newInstance(host);
                if (Bus.register(busObject)) {
                    result = busObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFindBusObject(result);
        }
    }


    /**
     * Pairs a table key with the class name to load; the lookups read only bundleClassName.
     */
    public static class BundleItem {
        public String bundleName;
        public String bundleClassName;

        public BundleItem(String bundleName, String bundleClassName) {
            this.bundleName = bundleName;
            this.bundleClassName = bundleClassName;
        }
    }
}
