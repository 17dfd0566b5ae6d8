/*
 * Routes Android runtime-permission results back to the H5WebView's bridge listeners, so that a
 * page's pending request (location, QR scan, liveness, phone call, device info, contacts,
 * calendar) goes ahead once the user answers. The permissions dispatcher calls the four callbacks.
 * Each callback first hands the call to the interface ASMUtils returns for its index, when there
 * is one, and then stops. Otherwise the grant path matches each permission name and request code
 * to a listener fetched from the web view, and replays the URL command that listener already
 * holds. The fragment is held weakly and only gates the callbacks; the web view is held strongly.
 */
package ctrip.android.view.h5v2.view.impl;

import android.Manifest;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5CalendarEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.hy.H5HyGeoLocationEventListener;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;

import java.lang.ref.WeakReference;

public class ImplPermissionListener implements PermissionListener {

    /**
     * Weak, so this listener does not keep a destroyed fragment alive; once the reference is
     * cleared, every callback returns without acting.
     */
    private WeakReference<H5Fragment> mFragmentWeakReference = null;
    /**
     * Held strongly and may be null, so every branch checks it before fetching a listener.
     */
    private H5WebView mWebView;

    public ImplPermissionListener(H5Fragment fragment, H5WebView webView) {
        mFragmentWeakReference = new WeakReference<>(fragment);
        mWebView = webView;
    }

    @Override
    public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
        // When ASMUtils returns an interface for this key and index 1, the arguments are boxed
        // into an array and the call goes there instead of running the body below.
        if (ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 1) != null) {
            ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 1).accessFunc(1, new Object[]{requestCode, grantResults, permission}, this);
            return;
        }
        if (mFragmentWeakReference.get() == null) {
            return;
        }

        // A null or empty grant list has nothing to route, so no listener is touched.
        if (permission == null || permission.length <= 0) {
            return;
        }

        // Each granted name is tested against every block on its own. For example, one callback
        // granting location and camera under request code 2 runs only the QR scan, because
        // location acts only for codes 1 and 17.
        for (int i = 0; i < permission.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission[i])) {
                // Code 1 resumes the locate request through the H5 locate listener, and code 17
                // does the same through the Hy geolocation listener; any other code ignores this
                // grant.
                if (requestCode == 1) {
                    if (mWebView != null) {
                        H5LocateEventListener locateEventListener = mWebView.getLocateEventListener();
                        if (locateEventListener != null) {
                            locateEventListener.startLocate(locateEventListener.getUrlCommand());
                        }
                    }
                } else if (requestCode == 17) {
                    if (mWebView != null) {
                        H5HyGeoLocationEventListener h5HyGeoLocationEventListener = mWebView.getHyGeoLocationEventListener();
                        if (h5HyGeoLocationEventListener != null) {
                            h5HyGeoLocationEventListener.startLocate(h5HyGeoLocationEventListener.getUrlCommand());
                        }
                    }
                }
            }
            // The util listener must exist even for code 8, which then uses the Hy business
            // listener instead. Code 18 restarts liveness with true to report the grant.
            if (Manifest.permission.CAMERA.equalsIgnoreCase(permission[i])) {
                if (mWebView != null && mWebView.getUtilEventListener() != null) {
                    if (requestCode == 2) {
                        mWebView.getUtilEventListener().startScanQRCode(mWebView.getUtilEventListener().getUrlCommand());
                    } else if (requestCode == 8) {
                        if (mWebView.getHyBusinessEventListener() != null) {
                            mWebView.getHyBusinessEventListener().startScanQRCode(mWebView.getHyBusinessEventListener().getUrlCommand());
                        }
                    } else if (requestCode == 18) {
                        mWebView.getUtilEventListener().startLiveNessFromCallback(mWebView.getUtilEventListener().getUrlCommand(), true);
                    }
                }
            }

            // Runs for any request code and places the call the util listener had waiting.
            if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission[i])) {
                if (mWebView != null && mWebView.getUtilEventListener() != null) {
                    mWebView.getUtilEventListener().callPhoneAfterPermission(mWebView.getUtilEventListener().getUrlCommand());
                }
            }

            // Code 3 answers through the business listener, code 16 through the Hy app listener.
            if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission[i])) {
                if (requestCode == 3) {
                    if (mWebView != null && mWebView.getBusinessEventListener() != null) {
                        mWebView.getBusinessEventListener().getDeviceInfoByFragment(mWebView.getBusinessEventListener().getUrlCommand());
                    }
                } else if (requestCode == 16) {
                    if (mWebView != null && mWebView.getHyAppEventListener() != null) {
                        mWebView.getHyAppEventListener().getDeviceInfoByFragment(mWebView.getHyAppEventListener().getUrlCommand());
                    }
                }
            }

            // Code 5 reads contacts through the business listener, code 9 through the Hy tool
            // listener.
            if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission[i])) {
                if (requestCode == 5) {
                    if (mWebView != null && mWebView.getBusinessEventListener() != null) {
                        mWebView.getBusinessEventListener().readContact();
                    }
                } else if (requestCode == 9) {
                    if (mWebView != null && mWebView.getHyToolEventListener() != null) {
                        mWebView.getHyToolEventListener().readContact();
                    }
                }
            }

            // As with the phone call, any request code adds the pending calendar entry.
            if (Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permission[i])) {
                if (mWebView != null) {
                    H5CalendarEventListener calendarListener = mWebView.getCalendarEventListener();
                    if (calendarListener != null) {
                        calendarListener.addCalendarAfterPermission(calendarListener.getUrlCommand());
                    }
                }
            }
        }
    }

    /**
     * Only a denied camera request with code 18 is answered: liveness is restarted with false, so
     * the page learns of the refusal. Every other denial is dropped without effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... perms) {
        if (ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 2) != null) {
            ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 2).accessFunc(2, new Object[]{requestCode, grantResults, perms}, this);
            return;
        }
        if (mFragmentWeakReference.get() == null) {
            return;
        }

        if (perms != null && perms.length > 0) {
            for (int i = 0; i < perms.length; i++) {
                if (Manifest.permission.CAMERA.equalsIgnoreCase(perms[i])) {
                    //fail
                    if (mWebView != null && mWebView.getUtilEventListener() != null) {
                        if (requestCode == 18) {
                            mWebView.getUtilEventListener().startLiveNessFromCallback(mWebView.getUtilEventListener().getUrlCommand(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows no rationale UI. It asks again at once for the same permissions under the same request
     * code, through the fragment, and does nothing without a live fragment or with no permissions.
     */
    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean showDialog, String... perms) {
        if (ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 3) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, before being handed on.
            ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 3).accessFunc(3, new Object[]{requestCode, new Byte(showDialog ? (byte) 1 : (byte) 0), perms}, this);
            return;
        }
        H5Fragment h5Fragment = mFragmentWeakReference.get();
        if ( h5Fragment == null) {
            return;
        }

        if (perms != null && perms.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(h5Fragment, requestCode, perms);
        } else {
            return;
        }
    }

    /**
     * Only the ASMUtils hand-off runs here; when no interface is returned, the error has no
     * effect.
     */
    @Override
    public void onPermissionsError(int requestCode, int[] grantResults, String errCode, String... permission) {
        if (ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 4) != null) {
            ASMUtils.getInterface("0a66d42b8e2c2ac84c56512239b9cd9b", 4).accessFunc(4, new Object[]{requestCode, grantResults, errCode, permission}, this);
            return;
        }
    }
}
