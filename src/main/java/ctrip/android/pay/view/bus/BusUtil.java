/*
 * Resolves a string uri to a method on a given class that carries a BusMethod annotation, then
 * invokes it by reflection. A single lazily created instance keeps a cache per class that maps
 * each annotation uri to its Method. That cache entry is built once, either ahead of time by
 * initMethodCacheMap or on the first lookup in findMethod. callBusObject and asyncCallBusObject
 * look up the method, invoke it with the Class object as receiver, and report a uri that cannot be
 * resolved as BusMethodNotFoundException.
 */
package ctrip.android.pay.view.bus;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.pay.foundation.annotation.BusMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BusUtil {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BusUtil singleton = null;

    /**
     * The outer key is the scanned class and the inner map goes from BusMethod uri to Method. A
     * class with no annotated methods still gets an empty inner map, so it is never scanned again.
     */
    private HashMap<Class, HashMap<String, Method>> methodCacheMap = new HashMap();

    private BusUtil() {

    }

    /**
     * Returns the method registered under uri for targetClass, or null if there is none.
     * getDeclaredMethods only sees methods declared on the class itself, so inherited ones are
     * never found. If two methods share a uri, put keeps the one visited later.
     */
    private Method findMethod(Class targetClass, String uri) {
        // When ASMUtils returns a handler for this key and index, the arguments go to its
        // accessFunc and the rest of the body is skipped. The same guard opens every method below.
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 2) != null) {
            return (Method)ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 2).accessFunc(2, new Object[]{targetClass, uri}, this);
        }
        Method method = null;
        HashMap<String, Method> methodHashMap = null;
        synchronized (methodCacheMap) {
        if (methodCacheMap.get(targetClass) != null) {
            methodHashMap = methodCacheMap.get(targetClass);
        } else {
            synchronized (methodCacheMap){
                methodHashMap = new HashMap();
                Method[] methods = targetClass.getDeclaredMethods();
                for (Method classMethod : methods) {
                    Annotation annotation = classMethod.getAnnotation(BusMethod.class);
                    if (annotation != null) {
                        String methodUri = ((BusMethod)annotation).uri();
                        if (methodUri != null) {
                            methodHashMap.put(methodUri, classMethod);
                        }
                    }
                }
                methodCacheMap.put(targetClass, methodHashMap);
            }
        }
        }

        if (methodHashMap != null) {
            method = methodHashMap.get(uri);
        }

        return method;
    }

    /**
     * The unlocked check avoids locking after the first call. The second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static BusUtil getInstance() {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 1) != null) {
            return (BusUtil)ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 1).accessFunc(1, new Object[0], null);
        }
        if (singleton == null) {
            synchronized (BusUtil.class) {
                if (singleton == null) {
                    singleton = new BusUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Invokes the target with three arguments: context, listener, and the variadic values packed
     * into one Object[]. The target's parameters must therefore be (Context,
     * AsyncCallResultListener, Object[]).
     */
    public void asyncCallBusObject(Class targetClass, Context context, String uri, BusObject.AsyncCallResultListener listener, Object... objArray) throws BusMethodNotFoundException {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 5) != null) {
            ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 5).accessFunc(5, new Object[]{targetClass, context, uri, listener, objArray}, this);
            return;
        }
        if (uri == null) {
            throw new BusMethodNotFoundException("The bizName can't be null");
        }
        Method method = findMethod(targetClass, uri);
        if (method == null) {
            throw new BusMethodNotFoundException("Unable to find bus method '" + uri + "' in the class " + targetClass.getSimpleName());
        }
        try {
            // The receiver is the Class object, which reflection ignores only for static methods.
            // Invocation exceptions are printed and swallowed, so this method does not tell the
            // listener about them.
            method.invoke(targetClass, context, listener, objArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The synchronous counterpart: the target takes (Context, Object[]) and its return value is
     * passed back. A null uri, an unknown uri and an invocation that throws all end in the same
     * message-less exception, so callers cannot tell them apart.
     */
    public Object callBusObject(Class targetClass, Context context, String uri, Object... objArray) throws BusMethodNotFoundException {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 4) != null) {
            return ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 4).accessFunc(4, new Object[]{targetClass, context, uri, objArray}, this);
        }
        if (uri == null) {
            throw new BusMethodNotFoundException();
        }
        Method method = findMethod(targetClass, uri);
        if (method != null) {
            try {
                return method.invoke(targetClass, context, objArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed invocation is reported the same way as a missing method
        throw new BusMethodNotFoundException();
    }

    /**
     * Fills the cache entry for targetClass in advance, using the same scan as findMethod, so the
     * first lookup finds it ready. It returns early if the entry already exists.
     */
    public void initMethodCacheMap(Class targetClass) {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 3) != null) {
            ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 3).accessFunc(3, new Object[]{targetClass}, this);
            return;
        }
        //Core map has never been initiated
        if (methodCacheMap == null) {
            return;
        }

        //Uri map has been loaded already
        if (methodCacheMap.get(targetClass) != null) {
            return;
        }

        synchronized (methodCacheMap){
            // Checked again under the lock, because another thread may have filled the entry
            // between the unlocked check and taking the lock.
            if (methodCacheMap.get(targetClass) == null) {
                HashMap<String, Method> methodHashMap = null;
                methodHashMap = new HashMap();
                Method[] methods = targetClass.getDeclaredMethods();
                for (Method classMethod : methods) {
                    Annotation annotation = classMethod.getAnnotation(BusMethod.class);
                    if (annotation != null) {
                        String methodUri = ((BusMethod) annotation).uri();
                        if (methodUri != null) {
                            methodHashMap.put(methodUri, classMethod);
                        }
                    }
                }
                methodCacheMap.put(targetClass, methodHashMap);
            }
        }
    }
}
