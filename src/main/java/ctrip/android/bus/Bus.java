/*
 * Routes a call named by a business name or URL to a registered BusObject, which BusManager finds
 * by the host part parsed from that name or URL. The synchronous calls look the object up and
 * invoke it directly, returning null when none is found. The asynchronous variants give
 * BusManager.asyncFindBusObject an AsyncBusObjectCallback, and the job runs only inside that
 * callback. Every entry point and callback first asks ASMUtils.getInterface for a dispatcher; when
 * one is returned, the whole call goes to its accessFunc and the local body is skipped. Lookups
 * can only succeed for objects registered beforehand.
 */
package ctrip.android.bus;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Désignation d'une plateforme d'appel de fonction de service.
 */

public class Bus {

    /** Enregistrer l'objet de service pour une utilisation ultérieure */
    public static synchronized boolean register(BusObject busObject) {
        // The index given to getInterface is repeated as accessFunc's first argument, with the
        // parameters packed in declared order; the Object result is unboxed to boolean, so a null
        // return would throw.
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 1);
        if (iChangeDispatcher != null) {
            return (boolean) iChangeDispatcher.accessFunc(1, new Object[]{busObject}, null);
        }
        // The static synchronized modifier serializes register calls made through Bus only, not
        // lookups or direct BusManager calls.
        return BusManager.register(busObject);
    }

    /**
     * Not synchronized, so lookups are not ordered against concurrent register calls made through
     * Bus.
     */
    public static BusObject findBusObject(String host) {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 2);
        if (iChangeDispatcher != null) {
            return (BusObject) iChangeDispatcher.accessFunc(2, new Object[]{host}, null);
        }
        return BusManager.findBusObject(host);
    }

    /** Dispositif d'envoi de données, nécessite que l'objet de service soit préinscrit */
    public static Object callData(Context context, String bizName, Object... params) {

        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 5);
        if (iChangeDispatcher != null) {
            // The varargs array travels as one element of the packed array, not spread into
            // separate entries.
            return iChangeDispatcher.accessFunc(5, new Object[]{context, bizName, params}, null);
        }
        LogUtil.d("Bus", "callData:" + bizName);

        Object result = null;
        try {
            // Only the host parsed from bizName selects the object, but doDataJob receives the
            // full bizName and the params unchanged.
            BusObject busObject = BusManager.findBusObject(BusManager.parseBizNameHost(bizName));
            if (busObject != null)
                result = busObject.doDataJob(context, bizName, params);
            else {
                // Aucun objet de service trouvé : trace de développement avec les paramètres
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("bizName", bizName);
                StringBuilder stringBuilder = new StringBuilder();
                // Entries are joined with no separator; for params ("a", null, 3) the trace reads
                // "class java.lang.String:anullclass java.lang.Integer:3", and an empty or null
                // array gives an empty string.
                if (params != null && params.length > 0) {
                    for (Object param : params) {
                        if (null == param) {
                            stringBuilder.append("null");
                            continue;
                        }
                        stringBuilder.append(param.getClass()).append(":").append(param);
                    }
                }
                maps.put("params", stringBuilder.toString());
                UBTLogUtil.logDevTrace("o_bus_calldata_not_found", maps);

            }
        } catch (Exception e) {
            // Any exception from the lookup or the job is swallowed here, so the caller gets the
            // same null as when no object exists or the job returns null.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appeler l'interface de l'objet enregistré en fonction du nom de l'interface, et exécuter les tâches asynchrones de cette interface
     */
    public static void asyncCallData(final Context context, final String bizName,
                                     final BusObject.AsyncCallResultListener listener, final Object... params) {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 3);
        if (iChangeDispatcher != null) {
            iChangeDispatcher.accessFunc(3, new Object[]{context, bizName, listener, params}, null);
            return;
        }
        // The callback captures the final parameters; when the object comes back null nothing runs
        // and the listener is never called.
        BusManager.AsyncBusObjectCallback callback = new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(BusObject busObject) {
                IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("6f030d3da15e83175aa19824800f8dd2", 1);
                if (iChangeDispatcher != null) {
                    // Callbacks use their own dispatcher key and pass the callback itself as the
                    // last accessFunc argument, where the static methods pass null.
                    iChangeDispatcher.accessFunc(1, new Object[]{busObject}, this);
                    return;
                }
                if (busObject != null)
                    busObject.doAsyncDataJob(context, bizName, listener, params);
            }
        };
        // This overload uses asyncFindBusObject without the mustHaveResult flag.
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), callback);
    }

    public static void asyncCallData(final Context context, final String bizName, final boolean mustHaveResult,
                                     final BusObject.AsyncCallResultListener listener, final Object... params) {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 4);
        if (iChangeDispatcher != null) {
            // The boolean is packed as a Byte, 1 for true and 0 for false, rather than as a
            // Boolean.
            iChangeDispatcher.accessFunc(4, new Object[]{context, bizName, Byte.valueOf(mustHaveResult ? (byte) 1 : (byte) 0), listener, params}, null);
            return;
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("bizName", bizName);
        // The flag is traced under the key autoDownload as the string "true" or "false", then
        // passed to the asyncFindBusObject overload below.
        maps.put("autoDownload", mustHaveResult + "");
        UBTLogUtil.logDevTrace("o_app_bus_asyncCallData", maps);
        BusManager.AsyncBusObjectCallback callback = new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(BusObject busObject) {
                IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("9ae3ea09fde1825c9f2890af6681eeb5", 1);
                if (iChangeDispatcher != null) {
                    iChangeDispatcher.accessFunc(1, new Object[]{busObject}, this);
                    return;
                }
                if (busObject != null)
                    busObject.doAsyncDataJob(context, bizName, listener, params);
            }
        };
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), mustHaveResult, callback);
    }

    /**
     * Exécuter l'action en arrière-plan
     */
    public static void callDataOnBackground(final Context context, final String bizName, final BusObject.AsyncCallResultListener onDataJobFinished, final Object... params) {
        final IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 6);
        if (iChangeDispatcher != null) {
            iChangeDispatcher.accessFunc(6, new Object[]{context, bizName, onDataJobFinished, params}, null);
            return;
        }
        LogUtil.d("Bus", "callDataOnBackground:" + bizName + "," + onDataJobFinished);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("bizName", bizName);
        UBTLogUtil.logDevTrace("o_app_bus_callDataOnBackground", maps);
        BusManager.AsyncBusObjectCallback callback = new BusManager.AsyncBusObjectCallback() {

            @Override
            public void onFindBusObject(final BusObject busObject) {
                IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("05fa46a937120eb27bf71d990d788795", 1);
                if (iChangeDispatcher != null) {
                    iChangeDispatcher.accessFunc(1, new Object[]{busObject}, this);
                    return;
                }
                LogUtil.d("Bus", "callDataOnBackground callback:" + bizName + "," + busObject);
                if (busObject != null) {
                    // The synchronous doDataJob runs inside the Runnable given to
                    // ThreadUtils.post, so the job executes wherever that utility runs it; if the
                    // object is null, nothing is posted and the listener is never called.
                    ThreadUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("6ffb85b9cafc61f444ddf6783c7d2dae", 1);
                            if (iChangeDispatcher != null) {
                                // The array is empty because run takes no parameters; the Runnable
                                // itself is passed as the last argument.
                                iChangeDispatcher.accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // Unlike callData, there is no try/catch here and a missing object
                            // leaves no trace.
                            Object result = busObject.doDataJob(context, bizName, params);
                            if (onDataJobFinished != null) {
                                // The listener always gets an empty string as its first argument,
                                // followed by the job's result, which may be null.
                                onDataJobFinished.asyncCallResult("", result);
                            }
                        }
                    });
                }
            }
        };
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), callback);
    }

    /**
     * Appel de l'ouverture du service pour la résolution des données correspondantes en fonction des paramètres de l'URL.
     */
    public static void asyncCallURL(Context context, String url, BusObject.AsyncCallResultListener onDataJobFinished) {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 7);
        if (iChangeDispatcher != null) {
            iChangeDispatcher.accessFunc(7, new Object[]{context, url, onDataJobFinished}, null);
            return;
        }
        // The lookup is synchronous; only the work inside doAsyncURLJob is left to the object, and
        // with no object the listener is never called.
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(url));
        if (busObject != null)
            busObject.doAsyncURLJob(context, url, onDataJobFinished);
    }

    /**
     * Appel de l'ouverture du service pour la résolution des données correspondantes en fonction des paramètres de l'URL.
     */
    public static Object callURL(Context context, String url) {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c", 8);
        if (iChangeDispatcher != null) {
            return iChangeDispatcher.accessFunc(8, new Object[]{context, url}, null);
        }
        Object result = null;
        // The host parsed from the URL selects the object, which receives the full URL; null is
        // returned when no object is registered for that host.
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(url));
        if (busObject != null)
            result = busObject.doURLJob(context, url);

        return result;
    }
}
