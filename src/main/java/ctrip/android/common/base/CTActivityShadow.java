/*
 * Implements the ActivityShadow hooks that CtripBaseActivity calls during its lifecycle. Every
 * hook first asks ASMUtils for a handler under a fixed key and a per-method index, passing the
 * arguments (booleans boxed as a Byte 1 or 0) together with this. Most hooks have no local body,
 * so without a handler they do nothing or return null. Local behaviour exists only in a few
 * places: onActivityResult forwards to CtripActivityResultManager, onKeyDown turns the back key
 * into a fragment pop or an activity finish, and initDebugView can attach a floating debug button.
 * dialogFragmentTags is the one piece of state, exposed directly through getDialogFragmentTags.
 */
package ctrip.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.R;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

public class CTActivityShadow implements ActivityShadow {

	/**
	 * A public, mutable list; getDialogFragmentTags hands out this same instance, so tags that
	 * callers add are what onKeyDown later scans, from the last entry to the first.
	 */
	public ArrayList<String> dialogFragmentTags = new ArrayList<String>();
	
	
	
	/**
	 * dataType is autoboxed for the handler; without one the caller always receives null.
	 */
	@Override
	public Object supportBaseDataByType(int dataType) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 16) != null) {
			return ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 16).accessFunc(16, 
					new java.lang.Object[]{dataType}, this);
		}
		
		return null;
	}

	@Override
	public ArrayList<String> getDialogFragmentTags() {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 15) != null) {
			return (ArrayList<String>) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 15).accessFunc(15, 
					new java.lang.Object[0], this);
		}
		
		// Returns the field itself, not a copy, so callers that change the list change the
		// shadow's state.
		return dialogFragmentTags;
	}

	/**
	 * The flag reaches only a handler, as a Byte of 1 or 0; no local state changes.
	 */
	@Override
	public void setNeedRemoveCacheBean(boolean b) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 17) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 17).accessFunc(17, 
					new java.lang.Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
		}
		
		
	}

	/**
	 * Hook for a handler only; with none, no record is saved here.
	 */
	@Override
	public void saveUserRecord(CtripBaseActivity ctripBaseActivity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 18) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 18).accessFunc(18, 
					new java.lang.Object[]{ctripBaseActivity}, this);
		}
		
		
	}

	/**
	 * The menu hooks here and below only forward the activity and menu to a handler; they never
	 * change the menu themselves.
	 */
	@Override
	public void onPrepareOptionsMenu(CtripBaseActivity ctripBaseActivity,
			Menu menu) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 19) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 19).accessFunc(19, 
					new java.lang.Object[]{ctripBaseActivity, menu}, this);
		}
		
		
	}

	@Override
	public void onOptionsMenuClosed(CtripBaseActivity ctripBaseActivity,
			Menu menu) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 20) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 20).accessFunc(20, 
					new java.lang.Object[]{ctripBaseActivity, menu}, this);
		}
		
		
	}

	@Override
	public void onCreateOptionsMenu(CtripBaseActivity ctripBaseActivity,
			Menu menu) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 21) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 21).accessFunc(21, 
					new java.lang.Object[]{ctripBaseActivity, menu}, this);
		}
		
		
	}

	@Override
	public void onOptionsItemSelected(CtripBaseActivity ctripBaseActivity,
			MenuItem menuItem) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 22) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 22).accessFunc(22, 
					new java.lang.Object[]{ctripBaseActivity, menuItem}, this);
		}
		
		
	}

	/**
	 * With a handler, the result is passed to it alone and the manager below never sees it.
	 */
	@Override
	public void onActivityResult(CtripBaseActivity ctripBaseActivity,
			int requestCode, int resultCode, Intent data) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 23) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 23).accessFunc(23, 
					new java.lang.Object[]{ctripBaseActivity, requestCode, resultCode, data}, this);
			return;
		}
		
		// Without a handler, every result for every activity is routed through the
		// CtripActivityResultManager singleton.
		CtripActivityResultManager.getInstance().onActivityResult(ctripBaseActivity, requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(CtripBaseActivity ctripBaseActivity,
			boolean hasFocus) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 24) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 24).accessFunc(24, 
					new java.lang.Object[]{ctripBaseActivity, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
		}
		
		
	}

	/**
	 * Without a handler this returns null, so callers must accept a null Bundle instead of
	 * outState.
	 */
	@Override
	public Bundle onSaveInstanceState(CtripBaseActivity ctripBaseActivity,
			Bundle outState) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 10) != null) {
			return (Bundle) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 10).accessFunc(10, 
					new java.lang.Object[]{ctripBaseActivity, outState}, this);
		}
		
		return null;
	}

	/**
	 * Destruction, finish and goHome are handler-only; goHome's int anim is boxed as an Integer.
	 */
	@Override
	public void onActivityDestroyed(CtripBaseActivity ctripBaseActivity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 11) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 11).accessFunc(11, 
					new java.lang.Object[]{ctripBaseActivity}, this);
		}
		
		
	}

	@Override
	public void onFinish(CtripBaseActivity ctripBaseActivity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 13) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 13).accessFunc(13, 
					new java.lang.Object[]{ctripBaseActivity}, this);
		}
		
		
	}

	@Override
	public void goHome(CtripBaseActivity baseActivity, int anim) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 14) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 14).accessFunc(14, 
					new java.lang.Object[]{baseActivity, anim}, this);
		}
		
	}

	/**
	 * There is no return after the handler call, but nothing follows it, so the outcome is the
	 * same as in the hooks that do return.
	 */
	@Override
	public void onCreate(CtripBaseActivity baseActivity, Bundle savedInstanceState) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 1) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 1).accessFunc(1, 
					new java.lang.Object[]{baseActivity, savedInstanceState}, this);
		}
		
	}

	@Override
	public void onActivityCreated(CtripBaseActivity ctripBaseActivity,
									Bundle savedInstanceState) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 2) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 2).accessFunc(2, 
					new java.lang.Object[]{ctripBaseActivity, savedInstanceState}, this);
			return;
		}
		initDebugView(ctripBaseActivity);
	}

	/**
	 * The started, resumed, paused and stopped hooks are likewise handler-only and do nothing
	 * locally.
	 */
	@Override
	public void onActivityStarted(CtripBaseActivity ctripBaseActivity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 4) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 4).accessFunc(4, 
					new java.lang.Object[]{ctripBaseActivity}, this);
		}
		
		
	}

	@Override
	public void onActivityResumed(CtripBaseActivity ctripBaseActivity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 6) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 6).accessFunc(6, 
					new java.lang.Object[]{ctripBaseActivity}, this);
		}
		
	}

	@Override
	public void onActivityPaused(CtripBaseActivity activity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 8) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 8).accessFunc(8, 
					new java.lang.Object[]{activity}, this);
		}
		
	}

	@Override
	public void onActivityStopped(CtripBaseActivity activity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 9) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 9).accessFunc(9, 
					new java.lang.Object[]{activity}, this);
		}
		
	}

	@Override
	public boolean onKeyDown(CtripBaseActivity ctripBaseActivity, int keyCode,
			KeyEvent event) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 12) != null) {
			// The handler's result is unboxed from a Boolean, so a handler returning null would
			// throw here.
			return (Boolean) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 12).accessFunc(12, 
					new java.lang.Object[]{ctripBaseActivity, keyCode, event}, this);
		}
		
			
		// The back key is always consumed with true; any other key returns false, leaving it to
		// the activity's default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			int size = dialogFragmentTags.size();
			if (size > 0) {
				for(int i = size - 1; i >= 0; i--) {
					String tag = dialogFragmentTags.get(i);
					if (ctripBaseActivity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
						ctripBaseActivity.getSupportFragmentManager().beginTransaction()
								.remove(ctripBaseActivity.getSupportFragmentManager().findFragmentByTag(tag))
								.commitAllowingStateLoss();
						return true;
					}
				}
			}
			
			// With zero back-stack entries the back press logs "c_back" and finishes the activity.
			// With two entries, one immediate pop leaves one, and the activity stays open.
			int stackCount  = ctripBaseActivity.getSupportFragmentManager().getBackStackEntryCount();

			if (stackCount == 0) {
				LogUtil.logCode("c_back");
				ctripBaseActivity.finishCurrentActivity();
				return true;
			} else {
				// Any exception from the pop is logged, and the key still counts as handled.
				try {
					ctripBaseActivity.getSupportFragmentManager()
							.popBackStackImmediate();
				} catch (Exception e) {
					LogUtil.e("CtripActivityShadow",
							"onKeyDown getSupportFragmentManager ", e);
				}
			}
			return true;
		}

		return false;
	}
	
	/**
	 * Called only from inside this class; when a handler exists it receives the activity and the
	 * local setup is skipped.
	 */
	private void initDebugView(final Activity debugedActivity){
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 3) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 3).accessFunc(3, 
					new java.lang.Object[]{debugedActivity}, this);
			return;
		}
		
		// The view is shown in a test environment outside the automation package, or when
		// product-env debugging is allowed. Either way it is still blocked when isBaolei and
		// isMCDPackage are both true.
		if ((Env.isTestEnv() && !ctrip.android.basebusiness.env.Package.isAutomationPackage()
				|| Env.canShowDebugViewForProductEnv())
				&& (!Env.isBaolei() || !ctrip.android.basebusiness.env.Package.isMCDPackage())) {
			// The view work is posted rather than run inline, so it happens later, inside the
			// runnable.
			ThreadUtils.post(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("5a0141c3818d04f1927fdfb4a4392b66", 1) != null) {
						ASMUtils.getInterface("5a0141c3818d04f1927fdfb4a4392b66", 1).accessFunc(1, 
								new java.lang.Object[0], this);
						return;
					}
					
					// Attaches to the window's android.R.id.content container of the debugged
					// activity.
					ViewGroup mRootView = (ViewGroup)debugedActivity.getWindow().findViewById(android.R.id.content);
					CtripFloatDebugView debugView = new CtripFloatDebugView(debugedActivity,R.drawable.ic_launcher);
					// Margins sit 180dp above the bottom and 50dp in from the right edge. On a
					// 1920px-tall screen where getPixelFromDip(180) is 540, the first margin is
					// 1380.
					debugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180), DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50));
					// Adding at index getChildCount places the button above every existing child.
					mRootView.addView(debugView,mRootView.getChildCount());
					debugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
						
						@Override
						public void onOpen() {
							if (ASMUtils.getInterface("7aa5261e839bbdd7250ddeb8535b892e", 1) != null) {
								ASMUtils.getInterface("7aa5261e839bbdd7250ddeb8535b892e", 1).accessFunc(1, 
										new java.lang.Object[0], this);
								return;
							}
							
							Intent intent = new Intent();
							// The target activity is named only by string, so whether it exists is
							// resolved only when startActivity runs.
							intent.setClassName(debugedActivity, "com.ctrip.ct.debug.DebugEnterActivity");
							debugedActivity.startActivity(intent);
						}
					});
				}
			});
		}
	}

	/**
	 * onResume and onPause only reach a handler; neither calls initDebugView or changes any local
	 * state.
	 */
	@Override
	public void onResume(CtripBaseActivity activity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 5) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 5).accessFunc(5, 
					new java.lang.Object[]{activity}, this);
		}
		
		
	}

	@Override
	public void onPause(CtripBaseActivity activity) {
		if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 7) != null) {
			ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 7).accessFunc(7, 
					new java.lang.Object[]{activity}, this);
		}
		
		
	}
}
