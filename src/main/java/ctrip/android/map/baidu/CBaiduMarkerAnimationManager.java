/*
 * Moves one map marker along a route of points by splitting the route into one animation task per
 * pair of consecutive points and chaining those tasks. The Builder gathers the marker, points,
 * per-point angles, total duration and finish listener. startAnimation then calls buildTasks,
 * which shares the time out by segment length and links each task to the next, and then
 * startTasks, which starts only the first task. Each later task starts from the end callback of
 * the task before it, and the caller's listener fires once, after the last segment ends.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动动画执行类，创建Task链表，从第一个Task开始执行，通过Task的监听依次执行下一个
 */
public class CBaiduMarkerAnimationManager {

    private CBaiduMapView mMapView;
    private CBaiduMarker mMarker;
    private MarkerAnimationExecuteListener mAnimationListener;
    /**
     * Route points in travel order; segment j runs from entry j to entry j+1.
     */
    private List<LatLng> mLatLngList;
    /**
     * Heading per point, indexed like mLatLngList; buildTasks reads an angle for every point index
     * it reads, so this list must be at least as long as the point list.
     */
    private List<Integer> mAngleList;
    /**
     * Total time for the whole route; it is split across segments in proportion to each segment's
     * length.
     */
    private int mDuration;

    /**
     * Tasks in segment order, filled by buildTasks; index j holds the segment starting at point j,
     * which is how the previous task is found for linking.
     */
    private List<CBaiduMarkerAnimationTask> mTasks = new ArrayList<>();


    /**
     * 构造方法，需要传入动画执行过程需要使用的参数
     *
     * @param mapView   mapview
     * @param marker    原始Marker，后续会根据角度和距离的渐进变化，为marker设置动画属性，执行对应的动画变化
     * @param listener  动画执行过程中会用的listener，主要向外暴露动画结束的回调
     * @param latLngs   所有地图点的列表，暴露多个经纬度点位，依次移动执行对应的动画
     * @param angles    角度的列表，表示每个点位的对应的角度渐进值
     * @param duration  当前动画的总时长，会根据距离的远近，分配每个任务单独的执行时长
     */
    public CBaiduMarkerAnimationManager(CBaiduMapView mapView, CBaiduMarker marker, MarkerAnimationExecuteListener listener, List<LatLng> latLngs, List<Integer> angles, int duration) {
        mMapView = mapView;
        mMarker = marker;
        mAnimationListener = listener;
        mLatLngList = latLngs;
        mAngleList = angles;
        mDuration = duration;
    }

    /**
     * 创建任务列表，根据传入的位置列表和角度列表创建多个
     */
    private void buildTasks() {
        // When ASMUtils returns a dispatcher for this key and index, the call is handed to it and
        // the rest of the method is skipped; every other method here starts with the same check
        // under its own index.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 2);
        if (dispatcher != null) {
            ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A missing marker or an empty list leaves mTasks empty, so startTasks does nothing and
        // the caller's listener is never called; one point alone also builds no task, because the
        // loops stop at size-1.
        if(mMarker == null || mLatLngList == null || mLatLngList.size() == 0 || mAngleList == null || mAngleList.size() == 0){
            return;
        }
        // 计算当前点位的总距离，用作占比使用
        double totalDistance = 0;
        // Sums the length of every segment as returned by DistanceUtil, so each segment can take a
        // share of mDuration in proportion to its length.
        for(int i = 0;i<mLatLngList.size() -1 ;i++){
            totalDistance = totalDistance + DistanceUtil.getDistance(mLatLngList.get(i) , mLatLngList.get(i + 1));
        }

        // Builds the task for segment j; negative angles get 360 added, so -90 becomes 270, values
        // of 0 or more pass unchanged, and the start angle of segment j equals the end angle of
        // segment j-1.
        for(int j = 0; j<mLatLngList.size() - 1;j++){
            // Example: segments of 300 and 100 with mDuration 2000 get 1500 and 500; intValue
            // drops fractions, so 1000 split over three equal segments gives 333 each.
            double distanceCurrent = DistanceUtil.getDistance(mLatLngList.get(j) , mLatLngList.get(j + 1));
            // 计算多个点位之间的时间
            double currentDuration = (distanceCurrent / totalDistance) * mDuration;
            // 创建Task参数列表，主要区分表示的是从哪个起始点位到哪个终点位置
            CBaiduMarkerAnimationTask task = new CBaiduMarkerAnimationTask.Builder()
                    .setTargetMarker(mMarker.getMarker())// 当前任务操作的Marker
                    .setStartCoordinate(mLatLngList.get(j))// 设置起始位置
                    .setEndCoordinate(mLatLngList.get(j + 1))// 设置结束位置
                    .setDuration(Double.valueOf(currentDuration).intValue())// 设置起始位置到结束位置所需的执行时间
                    .setStartAngle(mAngleList.get(j) < 0 ? mAngleList.get(j)+ 360:mAngleList.get(j))// 当前任务执行时起始的角度
                    .setEndAngle(mAngleList.get(j + 1) < 0 ? mAngleList.get(j+ 1) + 360 : mAngleList.get(j + 1))// 当前任务执行时结束的角度
                    .setmListener(new MarkerAnimationExecuteListener() {// 回调中包括了，当前动画的执行结束监听
                        // Does nothing unless a dispatcher is present.
                        @Override
                        public void onAnimationStart() {
                            if (ASMUtils.getInterface("1e8eca9c36bf0b80335e364d7b895fde", 1) != null) {
                                ASMUtils.getInterface("1e8eca9c36bf0b80335e364d7b895fde", 1).accessFunc(1, new Object[0], this);
                            }
                        }

                        @Override
                        public void onAnimationFinish() {
                            if (ASMUtils.getInterface("1e8eca9c36bf0b80335e364d7b895fde", 2) != null) {
                                ASMUtils.getInterface("1e8eca9c36bf0b80335e364d7b895fde", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            // 当前动画Task执行完毕，进行外部暴露的结束方法
                            if(mAnimationListener != null){
                                // Every task carries this listener, but CBaiduMarkerAnimationTask
                                // calls it only from the task with no successor, so the caller
                                // hears it once, after the last segment.
                                mAnimationListener.onAnimationFinish();
                            }
                        }
                    })
                    .build();
            // The previous task is already at index j-1 because tasks are appended in segment
            // order, so each new task becomes the successor of the one built just before it.
            if(j > 0 && mTasks.get(j-1) != null){
                // 当后续有动画需要再本动画执行完毕后进行执行，使用链表的方式，设置动画的执行顺序
                mTasks.get(j-1).setNextTask(task);
            }
            mTasks.add(task);
        }
    }

    /**
     * 开始执行动画任务，从第一个任务开始进行执行
     */
    private void startTasks() {
        if (ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 3) != null) {
            ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Only the first task is started here; the rest follow through each task's end callback.
        if (mTasks != null && mTasks.size() > 0) {
            mTasks.get(0).execute();
        }
    }

    /**
     * 外部调用入口，创建并开始执行动画任务
     */
    public void startAnimation() {
        if (ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 1) != null) {
            ASMUtils.getInterface("2e8337ddcd6097a040159e2ae15c1edf", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The order matters, because startTasks reads the mTasks list that buildTasks fills.
        buildTasks();
        startTasks();
    }

    /**
     * Collects the constructor arguments; any that are not set stay null or 0, and a null marker
     * or list makes startAnimation do nothing.
     */
    public static class Builder {
        private CBaiduMapView mMapView;
        private CBaiduMarker mMarker;
        private MarkerAnimationExecuteListener mAnimationListener;
        private List<LatLng> mLatLngList;
        private List<Integer> mAngleList;
        private int mDuration;

        public Builder setMapView(CBaiduMapView mapView){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 1) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 1).accessFunc(1, new Object[]{mapView}, this);
            }
            this.mMapView = mapView;
            return this;
        }

        public Builder setMarker(CBaiduMarker baiduMarker){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 2) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 2).accessFunc(2, new Object[]{baiduMarker}, this);
            }
            this.mMarker = baiduMarker;
            return this;
        }

        public Builder setAnimationListener(MarkerAnimationExecuteListener listener){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 3) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 3).accessFunc(3, new Object[]{listener}, this);
            }
            this.mAnimationListener = listener;
            return this;
        }


        public Builder setLatLngList(List<LatLng> latLngs){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 4) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 4).accessFunc(4, new Object[]{latLngs}, this);
            }
            this.mLatLngList = latLngs;
            return this;
        }


        public Builder setAngleList(List<Integer> angles){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 5) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 5).accessFunc(5, new Object[]{angles}, this);
            }
            this.mAngleList = angles;
            return this;
        }


        public Builder setDuration(int duration){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 6) != null) {
                return (Builder) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 6).accessFunc(6, new Object[]{new Integer(duration)}, this);
            }
            this.mDuration = duration;
            return this;
        }

        public CBaiduMarkerAnimationManager build(){
            if (ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 7) != null) {
                return (CBaiduMarkerAnimationManager) ASMUtils.getInterface("7af2325898ce57b326864e3e13428f51", 7).accessFunc(7, new Object[0], this);
            }
            return new CBaiduMarkerAnimationManager(mMapView,mMarker,mAnimationListener,mLatLngList,mAngleList,mDuration);
        }
    }
}
