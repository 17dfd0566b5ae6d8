/*
 * Provides a settings screen for a WebSocket log server. The fragment inflates one layout, binds
 * its widgets in onActivityCreated and then sets them up one of two ways, chosen by the tag it was
 * added under. Both ways let the user store either a typed server URL or the built-in default
 * under "ws-debug-server" in the CRNDebugTool.getCRNSP() preferences, then restart CRNLogClient
 * and refresh the status line. Only the common setup shows a button that flips the stored
 * WS_LOG_SWITCH flag, which isLogOpen exposes statically. A local broadcast receiver, registered
 * in onActivityCreated and unregistered in onDestroyView, refreshes the status whenever a socket
 * status broadcast arrives.
 */
package ctrip.android.reactnative;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;

public class SettingRemoteLogFragment extends Fragment {
  /**
   * Widget references are null until onActivityCreated binds them and are set back to null in
   * onDestroyView, so they are usable only while the view exists.
   */
  public TextView connectStatus;
  public EditText editText;
  public CtripTitleView titleView;
  public Button customUrlBtn;
  public Button defaultUrlBtn;
  public Button logSwitchBtn;
  /**
   * The fragment tag picks the setup branch in onActivityCreated; with any other tag the buttons
   * get no listeners and only the status line is filled.
   */
  public static final String TAG_CRN = "SettingRemoteLogFragment_crn";
  public static final String TAG_COMMON = "SettingRemoteLogFragment_common";

  /**
   * Preference key of the log on/off flag, read by isLogOpen and flipped by the switch button in
   * the common setup.
   */
  public static final String WS_LOG_SWITCH = "ws_log_switch";

  /**
   * Static, so other code can query the flag without a fragment instance; the value defaults to
   * false when the key was never written.
   */
  public static boolean isLogOpen() {
    // As in every method here, a non-null ASMUtils.getInterface result for this key and index
    // takes the call through accessFunc, and the body below is skipped.
    if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 7) != null) {
      return (Boolean) ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 7).accessFunc(7, new Object[0], null);
    }
    return CRNDebugTool.getCRNSP().getBoolean(WS_LOG_SWITCH, false);
  }
  @Override
  public @Nullable
  View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 1) != null) {
          return (View) ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
      }
    // The returned view is what getView() yields later in onActivityCreated, where the widgets are
    // looked up.
    return inflater.inflate(R.layout.common_set_remote_log_layout, null);
  }

  @SuppressLint("SetTextI18n")
  private void setupViewsForCRN() {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 3) != null) {
          ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 3).accessFunc(3, new Object[0], this);
          return;
      }
    titleView.setTitleText("CRN Require Profile设置");
    // Prefills the edit box with the saved server URL, falling back to the same default that the
    // default button writes.
    editText.setText(
        CRNDebugTool.getCRNSP().getString("ws-debug-server", "ws://203.0.113.10:5389"));

    customUrlBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (ASMUtils.getInterface("caa270bbb7a372537e53a99df8729720", 1) != null) {
                  ASMUtils.getInterface("caa270bbb7a372537e53a99df8729720", 1).accessFunc(1, new Object[]{v}, this);
                  return;
              }
            // commit() stores the value synchronously, so it is written before restart() runs,
            // unlike apply(), which writes in the background.
            CRNDebugTool.getCRNSP()
                .edit()
                .putString("ws-debug-server", editText.getText().toString())
                .commit();
            CRNLogClient.instance().restart();
            // The status reflects isLogServerAvaiable at click time; later connection changes
            // reach the label through the broadcast receiver.
            updateConnectStatus();
          }
        });
    defaultUrlBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (ASMUtils.getInterface("c1f576f3a57e6aaf5d78c5630ea2b305", 1) != null) {
                  ASMUtils.getInterface("c1f576f3a57e6aaf5d78c5630ea2b305", 1).accessFunc(1, new Object[]{v}, this);
                  return;
              }
            CRNDebugTool.getCRNSP()
                .edit()
                .putString("ws-debug-server", "ws://203.0.113.10:5389")
                .commit();
            CRNLogClient.instance().restart();
            updateConnectStatus();
          }
        });

    // CRN mode hides the switch, so WS_LOG_SWITCH can be changed only from the common setup.
    logSwitchBtn.setVisibility(View.GONE);
  }

  private void setupViewsForCommon() {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 4) != null) {
          ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 4).accessFunc(4, new Object[0], this);
          return;
      }
    titleView.setTitleText("WSLog设置");
    editText.setText(
        CRNDebugTool.getCRNSP().getString("ws-debug-server", "ws://203.0.113.10:5389"));

    customUrlBtn.setOnClickListener(
        new View.OnClickListener() {
          @SuppressLint("ApplySharedPref")
          @Override
          public void onClick(View v) {
              if (ASMUtils.getInterface("d953beb4ddc47a102c02eec8c9999d5f", 1) != null) {
                  ASMUtils.getInterface("d953beb4ddc47a102c02eec8c9999d5f", 1).accessFunc(1, new Object[]{v}, this);
                  return;
              }
            CRNDebugTool.getCRNSP()
                .edit()
                .putString("ws-debug-server", editText.getText().toString())
                .commit();
            CRNLogClient.instance().restart();
            updateConnectStatus();
          }
        });
    defaultUrlBtn.setOnClickListener(
        new View.OnClickListener() {
          @SuppressLint("ApplySharedPref")
          @Override
          public void onClick(View v) {
              if (ASMUtils.getInterface("75c8009681ac9a395538cebc51674af4", 1) != null) {
                  ASMUtils.getInterface("75c8009681ac9a395538cebc51674af4", 1).accessFunc(1, new Object[]{v}, this);
                  return;
              }
            CRNDebugTool.getCRNSP()
                .edit()
                .putString("ws-debug-server", "ws://203.0.113.10:5389")
                .commit();
            CRNLogClient.instance().restart();
            updateConnectStatus();
          }
        });

    // The label names the action a tap will take: "turn off log switch" while the flag is true,
    // "turn on log switch" while it is false.
    logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
    logSwitchBtn.setOnClickListener(
        new View.OnClickListener() {
          @SuppressLint("ApplySharedPref")
          @Override
          public void onClick(View v) {
              if (ASMUtils.getInterface("63fea0e6eed2afa0735e7b08d34fc782", 1) != null) {
                  ASMUtils.getInterface("63fea0e6eed2afa0735e7b08d34fc782", 1).accessFunc(1, new Object[]{v}, this);
                  return;
              }
            // Toggles by storing the negation of the current value, then re-reads it for the
            // label; for example, stored false becomes true and the label changes to "turn off log
            // switch".
            CRNDebugTool.getCRNSP()
                .edit()
                .putBoolean(WS_LOG_SWITCH, !isLogOpen())
                .commit();
            logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
          }
        });
  }

  private void updateConnectStatus() {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 6) != null) {
          ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 6).accessFunc(6, new Object[0], this);
          return;
      }
    boolean isAvailable = CRNLogClient.isLogServerAvaiable();
    // Shows "current WS connection status:" followed by "connected" or "disconnected".
    connectStatus.setText("当前WS连接状态:" + (isAvailable ? "已连接" : "已断开"));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 2) != null) {
          ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
          return;
      }
    super.onActivityCreated(savedInstanceState);
    // Widgets must be bound before the setup calls below, because those calls attach text and
    // listeners to these fields.
    if (getView() != null) {
      titleView = getView().findViewById(R.id.title_view1);
      editText = getView().findViewById(R.id.custom_url_edit);
      connectStatus = getView().findViewById(R.id.connect_status);
      customUrlBtn = getView().findViewById(R.id.custom_url);
      defaultUrlBtn = getView().findViewById(R.id.default_url);
      logSwitchBtn = getView().findViewById(R.id.log_switch_btn);
    }

    String tag = getTag();
    if (TAG_CRN.equals(tag)) {
      setupViewsForCRN();
    } else if (TAG_COMMON.equals(tag)) {
      setupViewsForCommon();
    }

    // Runs for every tag, so the status line is filled even when no setup branch matched.
    updateConnectStatus();

    // This action must match the one the status sender broadcasts; the registration is undone in
    // onDestroyView.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
    LocalBroadcastManager.getInstance(getContext())
        .registerReceiver(broadcastReceiver, intentFilter);
  }

  /**
   * Created with the fragment, so the same instance is registered and later unregistered.
   */
  private BroadcastReceiver broadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("174f8bfe4cfda02337fa80f1450e7770", 1) != null) {
                ASMUtils.getInterface("174f8bfe4cfda02337fa80f1450e7770", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
          String status = intent.getStringExtra("status");
          String msg = intent.getStringExtra("msg");
          // The label is recomputed from CRNLogClient.isLogServerAvaiable() rather than from the
          // intent extras.
          updateConnectStatus();
        }
      };

  @Override
  public void onDestroyView() {
      if (ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 5) != null) {
          ASMUtils.getInterface("ba896011c2aea1082739cf0ddaece2d6", 5).accessFunc(5, new Object[0], this);
          return;
      }
    // Unregistering first means no broadcast can call updateConnectStatus after the widget fields
    // are cleared below.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    super.onDestroyView();
    // Dropping the references releases the destroyed view hierarchy while the fragment instance
    // itself may live on.
    connectStatus = null;
    editText = null;
    titleView = null;
    customUrlBtn = null;
    defaultUrlBtn = null;
    logSwitchBtn = null;
  }

}
