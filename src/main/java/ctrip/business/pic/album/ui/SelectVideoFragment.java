/*
 * Shows the device's videos in a four-column grid inside PicSelectActivity, loads them page by
 * page, lets the user switch albums through AlbumsPopWindow, and checks a tapped video before
 * handing it to the activity. initView resolves the activity and config, builds the views, wires
 * the clicks and asks for storage permission. Once permission is granted, loadVideoData fetches
 * the first page and preloadAlbumList fetches the albums, whose result reaches the popup through
 * initPopHandler. The paging state (PAGE_INDEX, COUNT_NUM, videoList) is shared by the scroll
 * listener, album switching and the load callback, so resetPageIndex must run before a different
 * album is loaded.
 */
package ctrip.business.pic.album.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IVideoTaskCallback;
import ctrip.business.pic.album.ui.adapter.VideoGridAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.business.pic.album.utils.CustomGridLayoutManager;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Methods such as layoutInflater, showProcessView, removeProcessView and finishCurrentActivity are
 * not declared here and come from AlbumBaseFragment.
 */
public class SelectVideoFragment extends AlbumBaseFragment {
    private static final String TAG = "SelectVideoFragment";
    /**
     * Only message code that initPopHandler acts on; preloadAlbumList sends it once the album list
     * has arrived.
     */
    private static final int WHAT_MSG_INIT_PUP = 1;
    private RelativeLayout pic_select_video;
    private RelativeLayout pic_select_video_title_back;
    private RelativeLayout pic_select_video_album;
    private TextView pic_select_video_name;
    private IconFontView pic_select_video_arrow;
    /**
     * Found in the layout and kept GONE until showPopWindow toggles it; showPopWindow does nothing
     * until the popup's init has run with an album list.
     */
    private AlbumsPopWindow albumsPopWindow;
    private SwipeRefreshLayout pic_select_video_refresh;
    private RecyclerView pic_select_video_recycler;
    /**
     * Assigned in initView and used as the context for permission checks, the layout manager, the
     * adapter and loading, and to report a selection or cancel; everything using it assumes
     * initView has already run.
     */
    private PicSelectActivity selectActivity;

    /**
     * Holds every page loaded so far for the current album, in load order; each load appends to
     * it, and only resetPageIndex clears it.
     */
    private ArrayList<VideoInfo> videoList = new ArrayList<>();
    /**
     * Album filter passed to AlbumManager.loadVideo: 0 requests all videos, otherwise it is the id
     * of the album picked in the popup.
     */
    private int albumId = 0;//0 是全部的相册

    private VideoGridAdapter gridAdapter ; // 视频网格适配器
    /**
     * Read from the config in initView; when false, grid position 0 is the take-video entry and
     * video positions are shifted by one.
     */
    private boolean isHideTakeVideo;
    /**
     * Size limit in megabytes, compared against the file length divided by 1024*1024; a value of 0
     * or less turns the size check off.
     */
    private double mSelectVideoSizeMax;
    /**
     * Duration limits in milliseconds, derived from the config by initConfig.
     */
    private int mSelectVideoTimeMax;
    private int mSelectVideoTimeMin;
    /**
     * Gives the anonymous click listener a reference to the fragment for the camera permission
     * request, because inside that listener this refers to the listener.
     */
    private Fragment mfragment;
    /**
     * Backs the album popup; a popup selection index is used directly as an index into this list.
     */
    private LinkedList<AlbumInfo> mAlbumInfos;

    /**
     * Wall-clock milliseconds taken in onCreate, used by callTime as the start of the load-time
     * metric.
     */
    private long callTimestamp;
    //是否已经录制埋点
    private boolean hasCallTime;

    //---------分页数据
    private int PAGE_INDEX = 0; // 初始页
    /**
     * Total count reported by the last load callback; together with PAGE_INDEX and PAGE_NUM it
     * decides when paging stops.
     */
    public int COUNT_NUM = 0;    // 初始条数
    /**
     * Page size, used here only in the paging guard of loadVideoData.
     */
    private int PAGE_NUM = 50;  // 初始每页
    /**
     * Updated on every scroll state change and compared with the adapter's item count to detect
     * the end of the list.
     */
    private int mLastVisibleItemPosition;  //SG最后可视项的位置
    private boolean isLoadingPage; // 是否有分页请求未返回

    /**
     * Millisecond bounds that initConfig clamps the configured durations against.
     */
    private int SELECT_VIDEO_TIME_MIN_LIMIT = 1 * 1000; //支持的最短时间 1S
    private int SELECT_VIDEO_TIME_MAX_LIMIT = 5 * 60 * 1000; //支持的最长时间 5分钟
    private int SELECT_VIDEO_TIME_MIN_DEFAULT = 5 * 1000; //支持默认值 5S

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructed the fragment; preloadAlbumList uses it to run the popup's init there.
     */
    public Handler initPopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // When ASMUtils supplies a replacement for this method, the call is handed to it with
            // the same arguments and the body below does not run; every method in this file opens
            // with the same check.
            if (ASMUtils.getInterface("dd86d9dd5a9d6f7a5d50b35e780a96c1", 1) != null) {// isSupport
                ASMUtils.getInterface("dd86d9dd5a9d6f7a5d50b35e780a96c1", 1).accessFunc(1, new Object[]{msg}, this);// void handleMessage(Message msg)
                return;
            }

            // Initialises the popup only when both the popup view and the album list exist; any
            // other message code is ignored.
            if (msg.what==WHAT_MSG_INIT_PUP){
                if(albumsPopWindow!=null&&mAlbumInfos!=null){
                    albumsPopWindow.init(mAlbumInfos);
                }
            }
        }
    };

    /**
     * 列表滚动监听事件
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (ASMUtils.getInterface("51a939d19ba5626b2335d9987eba67fc", 1) != null) {// isSupport
                ASMUtils.getInterface("51a939d19ba5626b2335d9987eba67fc", 1).accessFunc(1, new Object[]{recyclerView, newState}, this);// void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
                return;
            }

            // Only a GridLayoutManager updates the position, so with any other layout manager the
            // previous value is kept.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            LogUtil.e(TAG,"请求获取更多数据 mLastVisibleItemPosition=="+mLastVisibleItemPosition);
            LogUtil.e(TAG,"请求获取更多数据 gridAdapter=="+gridAdapter);
            // Loads more only when scrolling has stopped and the last adapter item is visible; for
            // example, with 50 items the last visible position must be 49.
            if (gridAdapter!=null&&!isLoadingPage&&newState == RecyclerView.SCROLL_STATE_IDLE // 静止状态
                    && mLastVisibleItemPosition + 1 == gridAdapter.getItemCount()) { // +1是因为position默认是从0开始的
                LogUtil.e(TAG,"请求获取更多数据");
                // PAGE_INDEX already points at the next page after each load; loadVideoData
                // returns without a request once all pages are loaded.
                loadVideoData(PAGE_INDEX);
            }
        }

    };

    /**
     * Sends one page-view trace for each onCreate, using the activity's base log map tagged with
     * mode video.
     */
    private void callPV(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 22) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 22).accessFunc(22, new Object[0], this);// void callPV()
            return;
        }

        Map<String, Object> logMap = getLogBaseMap();
        logMap.put("mode", "video");
        CCLogUtil.logTrace("o_bbz_videoselected_call_pv",logMap);
    }

    /**
     * Reports the load time at most once per fragment instance, on the first onResume, and only if
     * onCreate has set callTimestamp.
     */
    private void callTime(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 23) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 23).accessFunc(23, new Object[0], this);// void callTime()
            return;
        }

        if(!hasCallTime){
            hasCallTime = true;
            if(callTimestamp>0) {
                // Seconds elapsed since onCreate; for example, a resume 1250 ms after onCreate
                // logs 1.25.
                float loadingime = (System.currentTimeMillis() - callTimestamp) / 1000.0f;
                Map<String, Object> logMap = getLogBaseMap();
                logMap.put("mode", "video");
                CCLogUtil.logMetric("o_bbz_videoselected_call_time", loadingime, logMap);
            }
        }

    }

    /**
     * Only PERMISSION_GRANTED counts, so PermissionChecker's app-op denial result also returns
     * false; selectActivity must already be set.
     */
    @SuppressLint("WrongConstant")
    private boolean checkHasPermissions(String permission) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 11) != null) {// isSupport
            return (boolean) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 11).accessFunc(11, new Object[]{permission}, this);// boolean
        }

        int result = PermissionChecker.checkSelfPermission(selectActivity,permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds mAlbumInfos from a flat list of videos by grouping them on VideoInfo.getAlbum.
     */
    private void getAlbumList(LinkedList<VideoInfo> VideoInfos) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 14) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 14).accessFunc(14, new Object[]{VideoInfos}, this);// void getAlbumList(LinkedList<VideoInfo>  VideoInfos)
            return;
        }

        mAlbumInfos = new LinkedList<>();
        //将视频按照album分类
        HashMap<String, LinkedList<VideoInfo>> maps = new HashMap<String, LinkedList<VideoInfo>>();
        // The input list itself is stored under this key, so the result holds one entry containing
        // every video plus one entry per album name.
        maps.put("所有视频",VideoInfos);
        for (VideoInfo Video : VideoInfos) {
            String albumName = Video.getAlbum(); // 相册
            // Videos without an album name are grouped under "Camera".
            if (TextUtils.isEmpty(albumName)) albumName = "Camera";
            if (maps.containsKey(albumName)) {
                maps.get(albumName).add(Video);
            } else {
                LinkedList<VideoInfo> VideoInfos1 = new LinkedList<>();
                VideoInfos1.add(Video);
                maps.put(albumName, VideoInfos1);
            }
        }
        // Entries come out in HashMap order, not sorted; for example, three videos, two in album A
        // and one unnamed, give entries for all (3), A (2) and Camera (1) in no set order.
        for (Map.Entry<String, LinkedList<VideoInfo>> entry : maps.entrySet()) {
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.displayName = entry.getKey();
            albumInfo.videos = entry.getValue();
            albumInfo.mCount = entry.getValue().size();
            mAlbumInfos.add(albumInfo);
        }
    }

    /**
     * 根据视频列表中的位置查找对应的相对项目的位置
     * 非public方法
     *
     * @param position 视频列表中的位置
     */
    private int getRelPositionInListView(int position) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 4) != null) {// isSupport
            return (int) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 4).accessFunc(4, new Object[]{position}, this);// int getRelPositionInListView(int position)
        }

        // With the take-video cell shown, grid position 3 maps to videoList index 2; with it
        // hidden, position 3 maps to index 3.
        return isHideTakeVideo ? position : position-1;
    }

    /**
     * Turns the configured second values into millisecond limits for the click checks; it runs
     * after initRecyclerView, and the limits are read only when a video is tapped.
     */
    private void initConfig(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 5) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 5).accessFunc(5, new Object[0], this);// void initConfig()
            return;
        }

        // The config gives seconds; multiplying by 1000 matches the millisecond limits and the
        // durations they are compared with.
        int min = getAlbumConfig().getSelectVideoLessTime() * 1000;
        int max = getAlbumConfig().getSelectVideoLongTime() * 1000;
        // A configured minimum of 0 or less becomes the 5000 ms default; for example, a configured
        // value of 3 becomes 3000 ms.
        if(min<=0){
            mSelectVideoTimeMin = SELECT_VIDEO_TIME_MIN_DEFAULT;
        }else if(min<SELECT_VIDEO_TIME_MIN_LIMIT){
            mSelectVideoTimeMin = SELECT_VIDEO_TIME_MIN_LIMIT;
        }else{
            mSelectVideoTimeMin = min;
        }

        // With no maximum and no video edit config the length is unlimited; for example, a maximum
        // of 0 with an edit config falls below the minimum and becomes 300000 ms, 600 s becomes
        // 300000 ms, and 60 s stays 60000 ms.
        if((max<=0) && getAlbumConfig().getVideoEditConfig() == null){
            mSelectVideoTimeMax = Integer.MAX_VALUE; //默认不限制时长
        }else if(max<mSelectVideoTimeMin||max>SELECT_VIDEO_TIME_MAX_LIMIT){
            mSelectVideoTimeMax = SELECT_VIDEO_TIME_MAX_LIMIT;
        }else{
            mSelectVideoTimeMax = max;
        }

        // Size limit in megabytes from the config, used as is.
        mSelectVideoSizeMax = getAlbumConfig().getVideoLimitSize();
    }

    /**
     * Registers on gridAdapter, so it must run after initRecyclerView has created the adapter, as
     * it does there.
     */
    private void initEvents(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 8) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 8).accessFunc(8, new Object[0], this);// void initEvents()
            return;
        }

        pic_select_video_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("c2746abfac257cadd69df2d7d77749b8", 1) != null) {// isSupport
                    ASMUtils.getInterface("c2746abfac257cadd69df2d7d77749b8", 1).accessFunc(1, new Object[]{view}, this);// void onClick(View view)
                    return;
                }

                // Logs the back action, reports cancel to the activity and closes it.
                onBackEvents();
            }
        });

        pic_select_video_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d824340c6b9bd9a914ee19b58d43dcaf", 1) != null) {// isSupport
                    ASMUtils.getInterface("d824340c6b9bd9a914ee19b58d43dcaf", 1).accessFunc(1, new Object[]{view}, this);// void onClick(View view)
                    return;
                }

                LogUtil.e(TAG,"initEvents pic_select_choose_album==");
                // Opens or closes the album popup; this has no effect until the album list has
                // initialised it.
                showPopWindow();
            }
        });

        gridAdapter.setOnItemClickListener(new VideoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (ASMUtils.getInterface("cff89fe174f0301f0b7f3ded234fa094", 1) != null) {// isSupport
                    ASMUtils.getInterface("cff89fe174f0301f0b7f3ded234fa094", 1).accessFunc(1, new Object[]{view, position}, this);// void onItemClick(View view, final int position)
                    return;
                }

                // 屏蔽快速双击事件
                if (CheckDoubleClick.isFastDoubleClick()) return;
                // Position 0 is the take-video entry only while that entry is shown; otherwise it
                // is a normal video.
                if(!isHideTakeVideo&&position==0){
                    Map<String, Object> logMap = getLogBaseMap();
                    logMap.put("mode", "video");
                    UBTLogUtil.logAction("c_album_photo",logMap);

                    // Recording needs the camera, the microphone and write storage; the request is
                    // made through the fragment saved in mfragment.
                    CTPermissionHelper.requestPermissionsByFragment(mfragment, new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            true,
                            new CTPermissionHelper.CTPermissionCallback() {
                                @Override
                                public void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                                    if (ASMUtils.getInterface("85b7eef19dbe3b219ed3c6152793a1fe", 1) != null) {// isSupport
                                        ASMUtils.getInterface("85b7eef19dbe3b219ed3c6152793a1fe", 1).accessFunc(1, new Object[]{requestedPermissions, permissionResults}, this);// void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
                                        return;
                                    }

                                    // 处理获取权限回调
                                    if (requestedPermissions != null && requestedPermissions.length > 0 &&
                                            permissionResults != null && permissionResults.length > 0) {
                                        // 检查所有权限是否授予
                                        boolean allGranted = true;

                                        // The grant state is read again through
                                        // checkHasPermissions instead of from permissionResults,
                                        // and each later check is skipped once one has failed.
                                        if(!checkHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                            allGranted = false;
                                        }

                                        if(allGranted && !checkHasPermissions(Manifest.permission.RECORD_AUDIO)){
                                            allGranted = false;
                                        }

                                        if(allGranted && !checkHasPermissions(Manifest.permission.CAMERA)){
                                            allGranted = false;
                                        }

                                        // Only non-empty result arrays lead here; all three
                                        // permissions start recording in the activity, and any
                                        // missing one shows the fetch-failure toast.
                                        if (allGranted) {
                                            // 权限全部通过后拍摄
                                            selectActivity.videoSelectedRecord();
                                        } else {
                                            // 权限被拒绝，显示提示或处理逻辑
                                            permissionDenied();
                                        }
                                    }
                                }

                                @Override
                                public void onPermissionsError(String s, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                                    if (ASMUtils.getInterface("85b7eef19dbe3b219ed3c6152793a1fe", 2) != null) {// isSupport
                                        ASMUtils.getInterface("85b7eef19dbe3b219ed3c6152793a1fe", 2).accessFunc(2, new Object[]{s, requestedPermissions, permissionResults}, this);// void onPermissionsError(String s, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
                                        return;
                                    }

                                    // 权限错误
                                    LogUtil.e(TAG,"requestPermissionsByFragment error. "+s);
                                }
                            }
                    );
                }else{
                    Map<String, Object> logMap = getLogBaseMap();
                    logMap.put("mode", "video");
                    UBTLogUtil.logAction("c_img_click",logMap);

                    // Turns the grid position into a videoList index by removing the take-video
                    // offset.
                    VideoInfo video = videoList.get(getRelPositionInListView(position));
                    String toastText = ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoNotFindData());
                    // The same not-found toast covers a null entry, an empty path and, just below,
                    // a file that no longer exists.
                    if(video==null || TextUtils.isEmpty(video.getVideoPath())){
                        ToastUtil.show(toastText);
                        return;
                    }

                    File saveFile = new File(video.getVideoPath());
                    if(!saveFile.exists()){
                        ToastUtil.show(toastText);
                        return;
                    }

                    //不支持视频格式
                    if(isNotSupportType(video)){
                        ToastUtil.show(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportVideoData()));
                        return;
                    }
                    //判断视频大小是否超出 如有配置
                    if(mSelectVideoSizeMax>0){
                        // Bytes to megabytes; for example, 31457280 bytes is 30.0 MB, which
                        // exceeds a limit of 20.
                        double size = saveFile.length()/(1024*1024.0);
                        if(size>mSelectVideoSizeMax){
                            String end = null;
                            try {
                                // Prints the limit without grouping and without trailing zeros, so
                                // 20.0 shows as "20" and 12.5 as "12.5"; String.valueOf is used if
                                // the formatted text is empty.
                                end = new DecimalFormat("###################.###########").format(mSelectVideoSizeMax);
                            } catch (Exception e) {
                            }
                            if(TextUtils.isEmpty(end)) end = String.valueOf(mSelectVideoSizeMax);

                            // A fresh map rather than the base log map, carrying the business
                            // channel and the measured size in megabytes.
                            Map<String, Object> baseLogMap = new HashMap<>();
                            baseLogMap.put("biztype", getAlbumConfig().getBuChannel()); // 业务线
                            baseLogMap.put("size", size);
                            CCLogUtil.logTrace("c_album_video_sizelimit", baseLogMap);
                            ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getLimitVideoSizeToastData()),end));
                            return;
                        }
                    }

                    // Durations are compared directly with the millisecond limits; the toast shows
                    // the limit in seconds, so 5000 ms shows as 5.
                    if(video.getDuration()<mSelectVideoTimeMin){
                        ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSpportMinVideoTimeData()),mSelectVideoTimeMin/1000));
                        return;
                    }

                    if(video.getDuration()>mSelectVideoTimeMax){
                        ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectedVideoMaxData()),mSelectVideoTimeMax/1000));
                        return;
                    }

                    // Only a video that passes every check above is handed to the activity.
                    selectActivity.videoSelected(video);
                }
            }
        });
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView(View view) {
        // Finds the views, builds the grid and its events, then asks for storage permission; no
        // video loading starts until that request reports a grant.
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 6) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 6).accessFunc(6, new Object[]{view}, this);// void initRecyclerView(View view)
            return;
        }

        pic_select_video = view.findViewById(R.id.pic_select_video);
        pic_select_video_title_back = (RelativeLayout) view.findViewById(R.id.pic_select_video_title_back);
        pic_select_video_album = (RelativeLayout) view.findViewById(R.id.pic_select_video_album);

        pic_select_video_name = view.findViewById(R.id.pic_select_video_name);
        pic_select_video_name.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getAllVideoData()));

        pic_select_video_arrow = view.findViewById(R.id.pic_select_video_arrow);
        albumsPopWindow = view.findViewById(R.id.video_album_popView);
        albumsPopWindow.setVisibility(View.GONE);
        // The back button in the title is shown only in VIDEO view mode.
        if(getAlbumConfig().getViewMode()==AlbumConfig.ViewMode.VIDEO){
            pic_select_video_title_back.setVisibility(View.VISIBLE);
        }

        pic_select_video_refresh = (SwipeRefreshLayout) view.findViewById(R.id.pic_select_video_refresh);
        pic_select_video_recycler = view.findViewById(R.id.pic_select_video_recycler);

        //请在加载数据前设置
        pic_select_video_refresh.setEnabled(false);
        // Four columns, laid out vertically.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(selectActivity, 4, GridLayoutManager.VERTICAL, false);
        pic_select_video_recycler.setLayoutManager(layoutManager);
        // The adapter is built with the same videoList instance that the load callback appends to
        // before notifying it.
        gridAdapter = new VideoGridAdapter(selectActivity,videoList,getAlbumConfig());
        pic_select_video_recycler.setAdapter(gridAdapter);
        pic_select_video_recycler.addItemDecoration(new SpaceItemDecoration(selectActivity,1));//间距
        // Kept invisible until postVideoList delivers the first page and makes it visible.
        pic_select_video_recycler.setVisibility(View.INVISIBLE);//默认不显示
        pic_select_video_recycler.addOnScrollListener(monScrollListener); // 滚动监听
        // Must come after the adapter is set, because initEvents registers the item click listener
        // on gridAdapter.
        initEvents();

        // Storage read and write are both required before any video can be listed.
        CTPermissionHelper.requestPermissionsByFragment(this, new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE },
                true,
                new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                        if (ASMUtils.getInterface("fb362df6d94f61e0f1e0197f4e2be837", 1) != null) {// isSupport
                            ASMUtils.getInterface("fb362df6d94f61e0f1e0197f4e2be837", 1).accessFunc(1, new Object[]{requestedPermissions, permissionResults}, this);// void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
                            return;
                        }

                        // 处理获取权限回调
                        if (requestedPermissions != null && requestedPermissions.length > 0 &&
                                permissionResults != null && permissionResults.length > 0) {
                            // 检查所有权限是否授予
                            boolean allGranted = true;

                            // As in the camera path, the grant state is read again from the
                            // system, and the write check runs only if read is granted.
                            if(!checkHasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)){
                                allGranted = false;
                            }

                            if(allGranted && !checkHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                allGranted = false;
                            }

                            if (allGranted) {
                                // 权限全部通过，可以进行后续操作 加载视频
                                showProcessView(false, "", false, false, false, "", null);

                                //重新加载
                                pic_select_video_refresh.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("fad7808f478a737a049170e76e929afc", 1) != null) {// isSupport
                                            ASMUtils.getInterface("fad7808f478a737a049170e76e929afc", 1).accessFunc(1, new Object[0], this);// void run()
                                            return;
                                        }

                                        // PAGE_INDEX is 0 here, so this is the first page of all
                                        // videos, since albumId starts at 0.
                                        loadVideoData(PAGE_INDEX);
                                        // Runs alongside the page load; the popup stays unusable
                                        // until its result arrives.
                                        preloadAlbumList();
                                    }
                                },200);
                            } else {
                                // 权限被拒绝，显示提示或处理逻辑
                                permissionDenied();
                            }
                        } else {
                            // Empty or null result arrays are treated as a denial in this path.
                            permissionDenied();
                        }
                    }

                    @Override
                    public void onPermissionsError(String s, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                        if (ASMUtils.getInterface("fb362df6d94f61e0f1e0197f4e2be837", 2) != null) {// isSupport
                            ASMUtils.getInterface("fb362df6d94f61e0f1e0197f4e2be837", 2).accessFunc(2, new Object[]{s, requestedPermissions, permissionResults}, this);// void onPermissionsError(String s, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
                            return;
                        }

                        // 权限错误
                        LogUtil.e(TAG,"requestPermissionsByFragment error. "+s);
                        // In this path an error also removes the progress view and shows the
                        // failure toast.
                        permissionDenied();
                    }
                }
        );
    }

    /**
     * Returns true for a null video, a null path, or a path without a dot; for example, "a.mp4"
     * with an empty MIME type passes, while "a.mp4" typed video/3gpp is rejected.
     */
    private boolean isNotSupportType(VideoInfo video){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 9) != null) {// isSupport
            return (boolean) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 9).accessFunc(9, new Object[]{video}, this);// boolean
        }

        if(video!=null&&video.getVideoPath()!=null){
            int index = video.getVideoPath().lastIndexOf(".");
            if(index<0) return true;
            String filetype = video.getVideoPath().substring(index+1);
            // The extension is compared case-insensitively, so ".MOV" is rejected too.
            if(filetype.equalsIgnoreCase("mov")){ //不支持.mov 格式
                return true;
            }

            // An empty MIME type is accepted, so the extension check alone decides in that case.
            return !TextUtils.isEmpty(video.getMimeType())&&!"video/mp4".equalsIgnoreCase(video.getMimeType());
        }
        return true;
    }

    /**
     * Switches the grid to another album: it clears the paging state and the list, sets the album
     * filter (a null album means all), then loads the first page.
     */
    private void loadData(final AlbumInfo albumInfo) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 16) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 16).accessFunc(16, new Object[]{albumInfo}, this);// void loadData(final AlbumInfo albumInfo)
            return;
        }

        // Must run before albumId changes and the load starts, or the new album's pages would be
        // appended to the old list and the paging guard would use the old count.
        resetPageIndex();
        if (albumInfo == null) {
            albumId = 0;
        } else {
            albumId = albumInfo.id;
            LogUtil.e(TAG,"Album getDisplayName "+ albumInfo.displayName);
        }
        loadVideoData(PAGE_INDEX);
    }

    /**
     * 分页加载数据
     * @param pageIndex 页码
     */
    private  void loadVideoData(final int pageIndex) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 13) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 13).accessFunc(13, new Object[]{pageIndex}, this);// void loadVideoData(final int pageIndex)
            return;
        }

        LogUtil.e(TAG,"loadData page=="+pageIndex);
        // The guard reads the fields, not the argument; every caller passes PAGE_INDEX. With
        // COUNT_NUM 120 and pages of 50, indexes 0, 1 and 2 load (0, 50, 100 ≤ 120), and index 3
        // stops (150 > 120); the first call always passes because 0 > 0 is false.
        if (PAGE_INDEX * PAGE_NUM > COUNT_NUM) return;
        isLoadingPage = true;
        final long startTime = System.currentTimeMillis();
        AlbumManager.getInstance().loadVideo(getAlbumConfig(), selectActivity , pageIndex, albumId, new IVideoTaskCallback() {

            @Override
            public void postVideoList(@Nullable LinkedList<VideoInfo> list, int count) {
                if (ASMUtils.getInterface("f695b876c1464369d639701a30e7b016", 1) != null) {// isSupport
                    ASMUtils.getInterface("f695b876c1464369d639701a30e7b016", 1).accessFunc(1, new Object[]{list, count}, this);// void postVideoList(@Nullable LinkedList<VideoInfo> list, int count)
                    return;
                }

                LogUtil.e(TAG,"postVideoList list.VideoInfo=="+list.size());
                LogUtil.e(TAG,"postVideoList count=="+count);

                // Checked before PAGE_INDEX is incremented below, so only the first page of a load
                // sequence reports its duration to the activity.
                if(PAGE_INDEX==0){
                    double duration = (System.currentTimeMillis()-startTime)/1000d;
                    if(selectActivity!=null){
                        selectActivity.logCall(duration);
                    }
                }

                removeProcessView();
                isLoadingPage = false;
                // Stores the reported total and advances the page, which the paging guard and the
                // scroll trigger both depend on.
                COUNT_NUM = count;
                PAGE_INDEX++;
                videoList.addAll(list);
                pic_select_video_recycler.setVisibility(View.VISIBLE);
                // Refreshes the whole grid after appending, and also after a configuration change.
                gridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by the title back button and the system back path through onBack.
     */
    private void onBackEvents(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 12) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 12).accessFunc(12, new Object[0], this);// void onBackEvents()
            return;
        }

        Map<String, Object> logMap = getLogBaseMap();
        logMap.put("mode", "video");
        UBTLogUtil.logAction("c_album_back",logMap);
        selectActivity.videoSelectedCancel();
        finishCurrentActivity();
    }

    /**
     * Removes any progress view and tells the user that videos could not be fetched.
     */
    private void permissionDenied(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 10) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 10).accessFunc(10, new Object[0], this);// void permissionDenied()
            return;
        }

        removeProcessView();
        ToastUtil.show(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFetchVideoFailData()));
    }

    private void preloadAlbumList(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 7) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 7).accessFunc(7, new Object[0], this);// void preloadAlbumList()
            return;
        }

        AlbumManager.getInstance().loadAlbum(getAlbumConfig(), selectActivity , true, new IAlbumTaskCallback() {
            @Override
            public void postAlbumList(@Nullable LinkedList<AlbumInfo> list) {
                if (ASMUtils.getInterface("10349c1f582c334c5a9dd719726f11af", 1) != null) {// isSupport
                    ASMUtils.getInterface("10349c1f582c334c5a9dd719726f11af", 1).accessFunc(1, new Object[]{list}, this);// void postAlbumList(@Nullable LinkedList<AlbumInfo> list)
                    return;
                }

                LogUtil.e(TAG,"loadData page=="+list.size());
                // Replaces the album list and posts WHAT_MSG_INIT_PUP, so the popup's init runs
                // through initPopHandler.
                mAlbumInfos = list;
                initPopHandler.sendEmptyMessage(WHAT_MSG_INIT_PUP);
            }
        });
    }

    /**
     * Sets the paging guard back to its first-call state and empties the shared list.
     */
    private void resetPageIndex(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 17) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 17).accessFunc(17, new Object[0], this);// void resetPageIndex()
            return;
        }

        PAGE_INDEX = 0;
        COUNT_NUM = 0;
        videoList.clear();
    }

    /**
     * 显示 相册列表
     */
    private void showPopWindow() {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 15) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 15).accessFunc(15, new Object[0], this);// void showPopWindow()
            return;
        }

        final long startTime = System.currentTimeMillis();
        // Returns until the popup has been initialised with albums, so early taps are ignored and
        // no log is sent.
        if(!albumsPopWindow.isInit())return;
        /**更新图片*/
        if (albumsPopWindow.getVisibility() == View.VISIBLE) {
            // An open popup is closed and the arrow icon is switched back; this branch returns
            // before the log below.
            pic_select_video_arrow.setCode("\ue945");
            albumsPopWindow.setVisibility(View.GONE);
            return;
        } else {
            albumsPopWindow.setVisibility(View.VISIBLE);
            pic_select_video_arrow.setCode("\ue946");
            // The selection listener is set again each time the popup opens.
            albumsPopWindow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (ASMUtils.getInterface("dbbbd09175293822811628ccee82b3a3", 1) != null) {// isSupport
                        ASMUtils.getInterface("dbbbd09175293822811628ccee82b3a3", 1).accessFunc(1, new Object[]{adapterView, view, position, id}, this);// void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                        return;
                    }

                    // The popup was initialised from mAlbumInfos, so the selected position indexes
                    // the same list.
                    AlbumInfo album = mAlbumInfos.get(position);
                    pic_select_video_name.setText("" + album.displayName);
                    pic_select_video_arrow.setCode("\ue945");
                    loadData(album);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    if (ASMUtils.getInterface("dbbbd09175293822811628ccee82b3a3", 2) != null) {// isSupport
                        ASMUtils.getInterface("dbbbd09175293822811628ccee82b3a3", 2).accessFunc(2, new Object[]{adapterView}, this);// void onNothingSelected(AdapterView<?> adapterView)
                        return;
                    }

                    pic_select_video_arrow.setCode("\ue945");
                    albumsPopWindow.setVisibility(View.GONE);
                }
            });
        }

        // Measures only the work of this method when opening the popup, not any data loading.
        long loadingtime = System.currentTimeMillis() - startTime;
        Map<String, Object> logMap = getLogBaseMap();
        logMap.put("mode", "video");
        logMap.put("loadingtime", loadingtime);
        UBTLogUtil.logAction("c_album_change",logMap);
    }

    /**
     * Reads the config from the host PicSelectActivity; when the fragment is detached, each call
     * returns a new default AlbumConfig, so nothing set on it is kept.
     */
    public AlbumConfig getAlbumConfig() {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 20) != null) {// isSupport
            return (AlbumConfig) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 20).accessFunc(20, new Object[0], this);// AlbumConfig
        }

        if(getActivity()!=null){
            return ((PicSelectActivity)getActivity()).getAlbumConfig();
        }
        return new AlbumConfig();
    }

    /**
     * Callers add keys such as mode to the returned map; when the fragment is detached it is a new
     * empty HashMap.
     */
    public Map<String,Object> getLogBaseMap(){
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 21) != null) {// isSupport
            return (Map<String,Object>) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 21).accessFunc(21, new Object[0], this);// Map<String,Object>
        }

        if(getActivity()!=null){
            return ((PicSelectActivity)getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    @Override
    public View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 3) != null) {// isSupport
            return (View) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 3).accessFunc(3, new Object[]{view, container, savedInstanceState}, this);// View initView(View view, ViewGroup container, Bundle savedInstanceState)
        }

        // Inflated with no parent; the view parameter passed in is not used.
        View view_fragment = layoutInflater().inflate(R.layout.common_select_video_fragment, null);
        // Must be set before initRecyclerView, which uses the activity as the context for the grid
        // and for permission checks.
        selectActivity = (PicSelectActivity) getActivity();
        // Read before initEvents so that clicks interpret position 0 correctly.
        isHideTakeVideo = getAlbumConfig().isHideTakeVideo();
        initRecyclerView(view_fragment);
        initConfig();
        return view_fragment;
    }

    @Override
    public boolean onBack() {
        // Returns true to mark the back press as handled after cancelling and closing the
        // activity.
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 1) != null) {// isSupport
            return (boolean) ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 1).accessFunc(1, new Object[0], this);// boolean
        }

        LogUtil.e("PicSelectActivity","onBack==SelectVideoFragment");
        onBackEvents();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 18) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 18).accessFunc(18, new Object[]{newConfig}, this);// void onConfigurationChanged(Configuration newConfig)
            return;
        }

        super.onConfigurationChanged(newConfig);
        // Redraws the grid after a configuration change if it has already been built.
        if(gridAdapter!=null) gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 2) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 2).accessFunc(2, new Object[]{savedInstanceState}, this);// void onCreate(Bundle savedInstanceState)
            return;
        }

        super.onCreate(savedInstanceState);
        // Saved for the camera permission request made from inside the item click listener.
        mfragment = this;

        // Adjusts the status bar for a white title bar when a transparent status bar is supported.
        if(CtripStatusBarUtil.isTransparentStatusBarSupported()){
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        }

        // Start time for the load-time metric reported on the first onResume, sent together with a
        // page-view trace.
        callTimestamp = System.currentTimeMillis();
        callPV();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 19) != null) {// isSupport
            ASMUtils.getInterface("3f1b7874a55433fc10235b9157f28420", 19).accessFunc(19, new Object[0], this);// void onResume()
            return;
        }

        super.onResume();
        // callTime sends its metric only once, so later resumes add nothing.
        callTime();
    }
}
