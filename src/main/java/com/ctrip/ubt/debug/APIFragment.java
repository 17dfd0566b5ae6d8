/*
 * Debug screen for exercising the UBTMobileAgent reporting API by hand and under load. The view
 * wires a debug-mode switch, a limit-closing button, start/stop buttons that run 20 background
 * threads sending every message type in a loop, and a button that toggles a draggable overlay
 * showing database statistics. The overlay is refreshed by a Timer whose results are posted
 * through the Handler, because only the main thread may touch the TextView. The list at the bottom
 * is backed by MsgInfo entries whose callbacks send one message each, optionally padded with a
 * long random payload.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.store.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class APIFragment extends Fragment {
    private static final String tag = "UBTMobileAgent-APIFragment";
    private Context context;
    private ListView msgListView;
    private Switch debugMode_sw;
    private Button pressureStart_bt;
    private Button pressureStop_bt;
    private Button closeUBTLimti_bt;
    private Button getDBInfo_bt;
    private EditText setting_et;
    /**
     * Static and shared by every worker thread, which polls it through getStart(); it starts false,
     * so the first press of the start button spawns threads.
     */
    private static volatile boolean pressureFlag = false;
    private static volatile int pressureRound = 0;
    private Timer timer;
    private View infoView;
    private TextView infoViewTv;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams wmParams = null;
    private float x;
    private float y;
    private float mTouchStartX;
    private float mTouchStartY;
    private boolean infoViewIsShow = false;

    private List<MsgInfo> msgInfoList;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; the timer thread hands it the statistics text, and it ignores messages while
     * no overlay TextView exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(infoViewTv!=null){
                infoViewTv.setText((String)msg.obj);
            }
            super.handleMessage(msg);
        }
    };


    public boolean getStart(){
        return pressureFlag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_api, container, false);
        msgListView = view.findViewById(R.id.apifragment_lv_msglist);
        debugMode_sw = view.findViewById(R.id.apifragment_sw_getDebugMode);
        // The switch is only preset here; UBTInitiator's debug mode changes only when the user
        // toggles it, because the listener is attached afterwards.
        debugMode_sw.setChecked(true);
        pressureStart_bt = view.findViewById(R.id.apifragment_bt_start);
        pressureStop_bt = view.findViewById(R.id.apifragment_bt_stop);
        closeUBTLimti_bt = view.findViewById(R.id.apifragment_bt_closeLimit);
        getDBInfo_bt = view.findViewById(R.id.apifragment_bt_getDBInfo);
        setting_et = view.findViewById(R.id.apifragment_et_setting);
        debugMode_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UBTInitiator.getInstance().setUBTDebugMode(isChecked);
            }
        });
        closeUBTLimti_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBTMobileAgent.getInstance().setCloseUBTLimit(true);
            }
        });
        pressureStart_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a second press from adding another 20 threads while a run is
                // active; stop sets the flag false and each thread leaves its loop at its next
                // check.
                if (!pressureFlag) {
                    final int round = ++pressureRound;
                    pressureFlag = true;
                    for (int i = 0; i < 20; i++) {
                        // Copied into a final local so the anonymous Runnable can capture it and
                        // tag each thread's message names and map entry with its own index.
                        final int finalI = i;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (getStart() && round == pressureRound) {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("testKey","testValue");
                                    map.put("key_thread_" + finalI, "value_thread_" + finalI);
                                    UBTMobileAgent.getInstance().startPageView("pv-thread_" + finalI, new HashMap<String, Object>(map));
                                    UBTMobileAgent.getInstance().sendEvent("action-thread_",  "control", "click", new HashMap<String, Object>(map));
                                    UBTMobileAgent.getInstance().trace("realTimeTrace_thread_" + finalI, map,(short)99);
                                    UBTMobileAgent.getInstance().trace("trace-thread_" + finalI, map);
                                    UBTMobileAgent.getInstance().privateTrace("privatetrace-thread_" + finalI, map, null);
                                    UBTMobileAgent.getInstance().sendMetric("realtime_metric-thread_" + finalI, 123, map,(short)99);
                                    UBTMobileAgent.getInstance().sendMetric("metric_thread_" + finalI, 123, map);
                                    UBTMobileAgent.getInstance().trackMonitor("monitor_thread_" + finalI, 100, map);
                                }
                            }
                        }).start();
                    }

                }
            }
        });
        pressureStop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressureFlag = false;

            }
        });
        getDBInfo_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned statistics are discarded here; the overlay timer fetches and
                // displays them instead.
                DBManager.getInDBMessageStatisticsForDev();
                // Toggles the overlay: the first press shows it and starts the timer, the next
                // removes it.
                createFloadView(context);
            }
        });
        makeMsgInfoData();
        msgListView.setAdapter(new MsgTestAdapter(msgInfoList, getContext()));
        return view;
    }

    /**
     * Each entry pairs a label with a callback that the list adapter invokes with the message name
     * and two flags; the callback maps realTimePriority onto the overload that takes a priority of
     * 99 and addMaxLength onto the padded map.
     */
    private void makeMsgInfoData() {
        msgInfoList = new ArrayList<>();
        MsgInfo pageViewMsg = new MsgInfo("pv", false, false, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                UBTMobileAgent.getInstance().startPageView(mName, makeMaxLength(addMaxLength));

            }
        });
        MsgInfo actionMsg = new MsgInfo("action", false, false, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                UBTMobileAgent.getInstance().sendEvent(mName, "control", "click", makeMaxLength(addMaxLength));
            }
        });
        MsgInfo traceMsg = new MsgInfo("trace", false, true, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                if (realTimePriority) {
                    UBTMobileAgent.getInstance().trace(mName, makeMaxLength(addMaxLength), (short) 99);
                } else {
                    UBTMobileAgent.getInstance().trace(mName, makeMaxLength(addMaxLength));
                }
            }
        });
        MsgInfo privateTraceMsg = new MsgInfo("privateTrace", false, true, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                if (realTimePriority) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Strategy", "99");
                    // For privateTrace the priority is not a short argument but a third map with
                    // "Strategy" set to "99"; without priority that map is null.
                    UBTMobileAgent.getInstance().privateTrace(mName, makeMaxLength(addMaxLength), map);
                } else {
                    UBTMobileAgent.getInstance().privateTrace(mName, makeMaxLength(addMaxLength), null);
                }
            }
        });
        MsgInfo metricMsg = new MsgInfo("metric", false, true, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                if (realTimePriority) {
                    UBTMobileAgent.getInstance().sendMetric(mName, 123, makeMaxLength(addMaxLength),(short)99);
                } else {
                    UBTMobileAgent.getInstance().sendMetric(mName, 123, makeMaxLength(addMaxLength));
                }
            }
        });
        MsgInfo monitorMsg = new MsgInfo("monitor", false, false, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String mName, boolean realTimePriority, boolean addMaxLength) {
                UBTMobileAgent.getInstance().trackMonitor(mName, 100, makeMaxLength(addMaxLength));
            }
        });
        msgInfoList.add(pageViewMsg);
        msgInfoList.add(actionMsg);
        msgInfoList.add(traceMsg);
        msgInfoList.add(privateTraceMsg);
        msgInfoList.add(metricMsg);
        msgInfoList.add(monitorMsg);
    }

    /**
     * Returns null when addMaxLength is false, so callers then send no extra data; otherwise the map holds
     * one entry whose length comes from the settings field, defaulting to 20000 when it is empty.
     * Entering "5" yields a five-character value, while non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    private Map makeMaxLength(boolean addMaxLength){
        Map map = null;
        if(addMaxLength){
            map = new HashMap();
            int length = 20000;
            String str = setting_et.getText().toString();
            if(!TextUtils.isEmpty(str)){
                length = Integer.parseInt(str);
            }
            Log.e("xxxxxxxx","setting max length is:" + length);
            map.put("maxLengthKey", randomString(length));
        }
        return map;
    }

    /**
     * Builds the string one character at a time by drawing indexes 0 to 61 into the 62-character
     * alphabet; a length of zero or less skips the loop and returns an empty string.
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * First run after 100 ms, then every 1000 ms on the Timer's own thread; the text goes through
     * the Handler so the overlay is updated on its Looper's thread.
     */
    private void startDBInfoTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Map map = DBManager.getInDBMessageStatisticsForDev();
                Message msg = Message.obtain();
                msg.obj = map.toString();
                handler.sendMessage(msg);
            }
        },100,1000);
    }

    /**
     * Cancelling stops further runs, and clearing the field lets the next overlay open start a
     * fresh Timer, since a cancelled Timer cannot be scheduled again.
     */
    private void stopDBInfoTimer(){
        if(timer != null) {
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Works as a toggle keyed on infoViewIsShow: when the overlay is up it stops the timer and
     * removes the view, otherwise it builds window parameters, adds the view and starts the timer.
     */
    private void createFloadView(Context context) {
        if (context != null) {
            context = context.getApplicationContext();
        }

        if(infoViewIsShow){
            stopDBInfoTimer();
            removeFloadView();
            return;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: 26 and above use an application overlay, 24
        // and 25 use TYPE_PHONE, and older levels use TYPE_PHONE only when SYSTEM_ALERT_WINDOW is
        // granted, falling back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        else {
            String packagename = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packagename));
            if (permission) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the windows underneath while the overlay is
        // shown.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = 0;
        wmParams.y = 100;

        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(context);
        infoView =  inflater.inflate(R.layout.view_info, null);
        infoViewTv = (TextView)infoView.findViewById(R.id.view_info_tv_info);
        windowManager.addView(infoView, wmParams);
        // Set before the timer starts so that a second tap on the button takes the removal branch.
        infoViewIsShow = true;
        startDBInfoTimer();
        //浮动窗口按钮
        infoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                x = event.getRawX();
                y = event.getRawY() - 25;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对View的坐标，即以此View左上角为原点
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updateViewPosition();
                        break;

                    case MotionEvent.ACTION_UP:
                        updateViewPosition();
                        // The offsets are reset after the release so a new drag begins from a
                        // fresh ACTION_DOWN reading.
                        mTouchStartX = mTouchStartY = 0;
                        break;
                }
                return true;
            }
        });
    }

    public void removeFloadView(){
        boolean isAttached = true;
        // isAttachedToWindow exists only from API 19, so older devices assume the view is attached
        // and remove it directly.
        if(Build.VERSION.SDK_INT >= 19) {
            isAttached = infoView.isAttachedToWindow();
        }
        // infoViewIsShow is cleared even when the view is already detached, so the toggle can
        // show the overlay again.
        if(isAttached && windowManager!=null){
            windowManager.removeView(infoView);
        }
        infoViewIsShow = false;
    }

    private void updateViewPosition() {
        // Example: raw (300, 525) gives y = 500, and with a touch offset of (40, 20) the window
        // moves to x = 260, y = 480.
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        windowManager.updateViewLayout(infoView, wmParams);
    }



}
