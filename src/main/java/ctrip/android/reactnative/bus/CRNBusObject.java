/*
 * Handles bus commands for the react-native business, dispatching on the command string in
 * doDataJob. START_CRN_ACTIVITY takes a CRNURL, and START_CRN_CONTAINER takes a URL string plus
 * optional init params. Both build a Runnable that picks one of four container activities from URL
 * flags, lets a search interceptor replace the intent, fills it from the CRNURL and starts it with
 * the requested transition. For perf-test URLs, the launch waits until common JS has been fetched
 * and replaced on the UI thread. Other commands report whether a context hosts a CRNBaseFragment,
 * forward a page event to its React instance, or send a log line to CRNLogClient. initPlugins
 * registers core plugins once, and onBundleCreate installs the FLog delegate.
 */
package ctrip.android.reactnative.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseActivityChanges;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNPreRenderActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNTransparentActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNJSExecutorManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.reactnative.tools.CRNLoggingDelegate;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CRNBusObject extends BusObject {
  /**
   * Static, so plugin registration happens at most once for the class regardless of how many
   * CRNBusObject instances exist.
   */
  private static boolean initPluginFlag = false;

  public CRNBusObject(String businessId) {
    super(businessId);
  }

  public static void initPlugins() {
      if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 2) != null) {
          ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 2).accessFunc(2, new Object[0], null);
          return;
      }
    // The flag is set only after registCorePulgins returns, so a call that throws leaves it false
    // and a later call tries again.
    if (initPluginFlag) {
      return;
    }
    CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
    initPluginFlag = true;
  }

  @Override
  public Object doDataJob(Context ctx, String s, final Object... objects) {
    // Stays false for unknown commands, page events and log printing; it is set to true only when
    // a launch command finds a usable first argument.
    Boolean ret = false;
    // A non-null ASMUtils.getInterface result for this key and index takes the call through
    // accessFunc, as in every method in this file.
    if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 3) != null) {
        return ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 3).accessFunc(3, new Object[]{ctx, s, objects}, this);
    }
    // A null context falls back to FoundationContextHolder.context; because that is then not an
    // Activity, the launch adds FLAG_ACTIVITY_NEW_TASK.
    if (ctx == null) {
      ctx = FoundationContextHolder.context;
    }
    // These final copies exist so the anonymous Runnable below can capture the context, command
    // and arguments.
    final Context contextParams = ctx;
    final String bizName = s;
    final Object[] param = objects;

    // The activity command is matched case-sensitively here and the container command
    // case-insensitively, and the same checks are repeated inside gotoCRN.
    if ("reactnative/START_CRN_ACTIVITY".equals(s)
        || "reactnative/START_CRN_CONTAINER".equalsIgnoreCase(s)) {
      // True means the launch was accepted; on the perf-test path the activity starts later, after
      // this method has returned.
      ret = true;
      CRNURL crnurl = null;
      Object obj = null;

      // The activity command accepts only a CRNURL as its first argument, while the container
      // command parses a String into a new CRNURL.
      if ("reactnative/START_CRN_ACTIVITY".equals(s)) {
        if (objects[0] instanceof CRNURL) {
          crnurl = (CRNURL) objects[0];
          obj = crnurl;
        }
      } else if (objects != null && objects.length > 0 && objects[0] instanceof String) {
        obj = objects[0];
        crnurl = new CRNURL((String) obj);
      }
      // A first argument of the wrong type returns false without launching anything.
      if (obj == null) {
        ret = false;
        return ret;
      }

      // The launch is wrapped in a Runnable so it can run at once or be deferred until perf-test
      // JS is ready.
      Runnable gotoCRNRunnable =
              new Runnable() {

                @Override
                public void run() {
                if (ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 3) != null) {
                    ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                  gotoCRN();
                }

                public boolean gotoCRN() {
                  if (ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 2) != null) {
                      return (Boolean) ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 2).accessFunc(2, new Object[0], this);
                  }
                  Context ctx = contextParams;

                  if ("reactnative/START_CRN_ACTIVITY".equals(bizName)) {
                    CRNURL crnurl = null;
                    Object obj = param[0];
                    if (obj instanceof CRNURL) {
                      crnurl = (CRNURL) obj;
                    }
                    int intent_type = 0; // 在搜索拦截器时搜索呈现的type类型
                    int animation_type = 0; // 动画类型，非0时关闭转场动画
                    Intent intent = null;

                    // Selection order: a transparent background gives CRNTransparentActivity (type
                    // 1), and a size-change restart gives CRNBaseActivityChanges (type 2). A
                    // forced config or API 26 gives CRNBaseActivity (type 3); otherwise
                    // CRNPreRenderActivity is used with animation_type 1. For example, a URL with
                    // neither flag on API 26 gets CRNBaseActivity with type 3.
                    if (crnurl.needTransparentBackground()) {
                      intent = new Intent(contextParams, CRNTransparentActivity.class);
                      intent_type = 1;
                    } else if (crnurl.restartWhenSizeChange()) {
                      intent = new Intent(contextParams, CRNBaseActivityChanges.class);
                      intent_type = 2;
                    } else if (CRNConfig.isForceToUserCRNBaseActivity(crnurl)
                        || Build.VERSION.SDK_INT
                            == 26) {
                      intent = new Intent(contextParams, CRNBaseActivity.class);
                      intent_type = 3;
                    } else {
                      intent = new Intent(contextParams, CRNPreRenderActivity.class);
                      animation_type = 1;
                    }
                    // intent_type tells the search interceptor which container was chosen; an
                    // Intent it returns replaces the chosen one and still receives the CRNURL
                    // extras below.
                    Intent interceptIntent = interceptor(ctx, crnurl, intent_type);
                    if (interceptIntent != null) {
                      intent = interceptIntent;
                    }
                    RNUtils.fillIntentWithCRNURL(intent, crnurl);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    boolean fromActivity = ctx instanceof Activity;
                    if (!fromActivity) {
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    ctx.startActivity(intent);

                    // Transitions and finish need an Activity. Sliding from bottom takes
                    // precedence, and the pre-render container (animation_type 1) always
                    // suppresses the default transition.
                    if (fromActivity) {
                      if (crnurl.isSlidingFromBottom()) {

                        ((Activity) ctx).overridePendingTransition(R.anim.common_push_up_in, R.anim.common_anim_splash_out);
                      } else if (crnurl.disableAnimation() || animation_type != 0) {
                        ((Activity) ctx).overridePendingTransition(0, 0);
                      }
                      // The current page is finished only after the new activity has been started.
                      if (crnurl.closeCurrentPage()) {
                        ((Activity) ctx).finish();
                      }
                    }
                  } else if ("reactnative/START_CRN_CONTAINER".equalsIgnoreCase(bizName)) {
                    String url = null;
                    String initParams = null;
                    // param[0] is the URL and param[1] the optional init params; non-String values
                    // are ignored and leave the field null.
                    if (param != null && param.length > 0) {
                      Object obj = param[0];
                      if (obj instanceof String) {
                        url = (String) obj;
                      }
                    }
                    if (param != null && param.length > 1) {
                      Object obj = param[1];
                      if (obj instanceof String) {
                        initParams = (String) obj;
                      }
                    }

                    // run() discards this result, so the bus caller has already received true
                    // either way.
                    if (url == null) {
                      return false;
                    }
                    // Prefers the current foreground activity, so transitions and finish can apply
                    // and NEW_TASK is not needed.
                    if (!(ctx instanceof Activity)
                        && FoundationContextHolder.getCurrentActivity() != null) {
                      ctx = FoundationContextHolder.getCurrentActivity();
                    }

                    int intent_type = 0; // 在搜索拦截器时搜索呈现的type类型
                    int animation_type = 0; // 动画类型，非0时关闭转场动画

                    Intent intent = null;
                    CRNURL crnurl = new CRNURL(url);
                    // Set before the intent is filled from crnurl below.
                    crnurl.initParams = initParams;
                    if (crnurl.needTransparentBackground()) {
                      intent = new Intent(ctx, CRNTransparentActivity.class);
                      intent_type = 1;
                    } else if (crnurl.restartWhenSizeChange()) {
                      intent = new Intent(ctx, CRNBaseActivityChanges.class);
                      intent_type = 2;
                    } else if (CRNConfig.isForceToUserCRNBaseActivity(crnurl)
                        || Build.VERSION.SDK_INT
                            == 26) {
                      intent = new Intent(ctx, CRNBaseActivity.class);
                      intent_type = 3;
                    } else {
                      intent = new Intent(ctx, CRNPreRenderActivity.class);
                      animation_type = 1;
                    }
                    Intent interceptIntent = interceptor(ctx, crnurl, intent_type);
                    if (interceptIntent != null) {
                      intent = interceptIntent;
                    }
                    RNUtils.fillIntentWithCRNURL(intent, crnurl);
                    boolean fromActivity = ctx instanceof Activity;
                    if (!fromActivity) {
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Up to API 21, the transition is applied after the start via
                    // overridePendingTransition; above it, slide-up goes through an
                    // ActivityOptionsCompat bundle passed to the start.
                    if (Build.VERSION.SDK_INT <= 21) {
                      ctx.startActivity(intent);
                      if (fromActivity) {
                        if (crnurl.isSlidingFromBottom()) {
                          ((Activity) ctx).overridePendingTransition(R.anim.common_push_up_in, R.anim.common_anim_splash_out);
                        } else if (crnurl.disableAnimation() || animation_type != 0) {
                          ((Activity) ctx).overridePendingTransition(0, 0);
                        }
                      }
                    } else {
                      if (crnurl.isSlidingFromBottom()) {
                        ActivityOptionsCompat activityOptionsCompat =
                            ActivityOptionsCompat.makeCustomAnimation(
                                ctx, R.anim.common_push_up_in, R.anim.common_anim_splash_out);
                        ContextCompat.startActivity(ctx, intent, activityOptionsCompat.toBundle());
                      } else if (crnurl.disableAnimation() || animation_type != 0) {
                        ctx.startActivity(intent);
                        if (fromActivity) {
                          ((Activity) ctx).overridePendingTransition(0, 0);
                        }
                      } else {
                        ctx.startActivity(intent);
                      }
                    }
                    // Unlike the activity command, finishing here needs an Activity context on
                    // both SDK paths.
                    if (fromActivity && crnurl.closeCurrentPage()) {
                      ((Activity) ctx).finish();
                    }
                  }
                  return true;
                }

                // Returns null unless the module or product name is "rn_search" and the bus call
                // "hotel/get_search_list_intent" yields an Intent for the given type code.
                public Intent interceptor(Context ctx, CRNURL crnurl, int code) {
                  if (ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 1) != null) {
                      return (Intent) ASMUtils.getInterface("53a714ac0dadc75d7b24f5d609dd0941", 1).accessFunc(1, new Object[]{ctx, crnurl, code}, this);
                  }
                  if (ctx == null || crnurl == null || crnurl.getUrl() == null) {
                    return null;
                  }

                  if ("rn_search".equals(crnurl.getModuleName())
                      ||"rn_search".equals(crnurl.getProductName())) {
                    Object object =
                        Bus.callData(ctx, "hotel/get_search_list_intent", code);
                    if (object != null && object instanceof Intent) {
                      Intent intent = (Intent) object;
                      return intent;
                    }
                  }
                  return null;
                }
              };

      // crnurl is non-null here because the obj check above guarantees a parsed or supplied URL.
      if (crnurl.needPerfTest()) {
        CRNInstanceManager.checkAndInstallCommonJS();
        // Installs common JS and calls enableHermesForTest(false), then on the UI thread fetches
        // and replaces the perf common bundle, running the launch in its callback.
        CRNJSExecutorManager.INSTANCE().enableHermesForTest(false);
        ThreadUtils.runOnUiThread(
            new Runnable() {

              @Override
              public void run() {
                  if (ASMUtils.getInterface("fa353eda3d54af73167d8fabd2ab8316", 1) != null) {
                      ASMUtils.getInterface("fa353eda3d54af73167d8fabd2ab8316", 1).accessFunc(1, new Object[0], this);
                      return;
                  }
                CRNInstanceManager.fetchAndReplacePerformRNCommon(
                    new Runnable() {

                        @Override
                        public void run(){
                            if (ASMUtils.getInterface("5f46237703f8b199716f897e8c0c6959", 1) != null) {
                                ASMUtils.getInterface("5f46237703f8b199716f897e8c0c6959", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            gotoCRNRunnable.run();
                        }
                    });
              }
            });
      } else {
        gotoCRNRunnable.run();
      }
    } else if ("reactnative/isRNContainer".equalsIgnoreCase(s)) {
      // Reports true only when CRNBaseFragment.getCRNBaseFragment finds a fragment for the context
      // given as the first argument.
      CRNBaseFragment crnBaseFragment = null;
      if (objects != null && objects.length > 0 && objects[0] instanceof Context) {
        crnBaseFragment = CRNBaseFragment.getCRNBaseFragment((Context) objects[0]);
      }
      ret = crnBaseFragment != null;
    } else if ("reactnative/crnPageEvent".equalsIgnoreCase(s)) {
      CRNBaseFragment crnBaseFragment = null;
      if (objects != null && objects.length > 0 && objects[0] instanceof Context) {
        crnBaseFragment = CRNBaseFragment.getCRNBaseFragment((Context) objects[0]);
      }

      // The event stays null when the second argument is missing or not a WritableNativeMap, and
      // it is still emitted as null.
      WritableNativeMap event = null;
      if (objects != null && objects.length > 1 && objects[1] instanceof WritableNativeMap) {
        event = (WritableNativeMap) objects[1];
      }

      // Without a hosting fragment nothing is emitted, and the result stays false.
      if (crnBaseFragment != null) {
        CRNInstanceManager.emitDeviceEventMessage(
            crnBaseFragment.getReactInstanceManager(), "crn_inner_page_event", event);
      }
    } else if("reactnative/print_hybrid3_log_message".equalsIgnoreCase(s)){
      // The first argument is stringified and the second is passed unchanged; the result stays
      // false.
      CRNLogClient.instance().wsUBTLog( String.valueOf(objects[0]),objects[1] );
    }
    return ret;
  }

  @Override
  public void onBundleCreate() {
      if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 1) != null) {
          ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 1).accessFunc(1, new Object[0], this);
          return;
      }
    // Routes FLog output through CRNLoggingDelegate once the bundle is created.
    FLog.setLoggingDelegate(new CRNLoggingDelegate());
  }

  @Override
  public void doAsyncDataJob(
      Context ctx,
      String businessId,
      AsyncCallResultListener amendResultListener,
      Object... objects) {
      // Apart from the ASMUtils path, this method does nothing and never calls the listener.
      if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 4) != null) {
          ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 4).accessFunc(4, new Object[]{ctx, businessId, amendResultListener, objects}, this);
          return;
      }
  }

  @Override
  public void doAsyncURLJob(
      Context ctx, String url, AsyncCallResultListener amendResultListener) {
      if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 6) != null) {
          ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 6).accessFunc(6, new Object[]{ctx, url, amendResultListener}, this);
          return;
      }
  }

  @Override
  public Object doURLJob(Context ctx, String url) {
      if (ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 5) != null) {
          return ASMUtils.getInterface("9f014f08a4472230a4c3f7262351274f", 5).accessFunc(5, new Object[]{ctx, url}, this);
      }
    // URL jobs yield null unless the ASMUtils path answers.
    return null;
  }
}
