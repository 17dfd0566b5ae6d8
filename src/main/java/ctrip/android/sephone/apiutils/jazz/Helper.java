/*
 * Creates objects from a class name using the current application's class loader. Each method
 * first asks ASMUtils.getInterface for a replacement and, if one is returned, forwards the call to
 * its accessFunc instead.
 */
package ctrip.android.sephone.apiutils.jazz;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.sephone.api.Instance;

public class Helper {
    public Helper() {
    }

    public static ClassLoader getClassLoader() {
        if (ASMUtils.getInterface("3d6d1e807ff73de5e7dd51e05e1fe35f", 1) != null) {
            return (ClassLoader) ASMUtils.getInterface("3d6d1e807ff73de5e7dd51e05e1fe35f", 1).accessFunc(1, new Object[0], null);
        }
        return Instance.getCurrentApplication().getClassLoader();
    }

    public static Object newInstance(String className) {
        Object o = null;

        if (ASMUtils.getInterface("3d6d1e807ff73de5e7dd51e05e1fe35f", 2) != null) {
            return ASMUtils.getInterface("3d6d1e807ff73de5e7dd51e05e1fe35f", 2).accessFunc(2, new Object[]{className}, null);
        }
        try {
            // Uses the public no-arg constructor. Any failure, such as an unknown class or a
            // throwing constructor, leaves o null, so callers must check for null.
            o = getClassLoader().loadClass(className).newInstance();
        } catch (Exception e) {

        }
        return o;
    }
}
