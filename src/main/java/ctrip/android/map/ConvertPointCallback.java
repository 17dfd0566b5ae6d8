/*
 * Receives one converted coordinate for a ConvertPointTask, appends it to the result list that all
 * tasks share, and then runs the task that task.next() returns, so conversions go one after
 * another through this callback. The listener gets the whole list once, from the callback whose
 * task index equals the size of the points list.
 */
package ctrip.android.map;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

/**
 * 任务的成功回调利用递归分发事件
 */
public class ConvertPointCallback implements OnMapPointConvertedToCoordinateListener {

    private final ConvertPointTask task;

    public ConvertPointCallback(ConvertPointTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CtripMapLatLng mapCoordinate) {
        if (ASMUtils.getInterface("3de833f3cc919ea98fb1e6cbe8899432", 1) != null) {
            ASMUtils.getInterface("3de833f3cc919ea98fb1e6cbe8899432", 1).accessFunc(1, new Object[]{mapCoordinate}, this);
            return;
        }
        // A null coordinate is dropped, so the final list can be shorter than points.
        if (null != mapCoordinate) {
            task.result.add(mapCoordinate);
        }

        //启动下一个任务
        if (null != task.next()) {
            task.next().run();
        }

        //完成所有任务回调结果
        if (task.index == task.points.size()) {
            task.listener.onResult(task.result);
        }
    }

    @Override
    public void onResult(List<CtripMapLatLng> mapCoordinates) {
        if (ASMUtils.getInterface("3de833f3cc919ea98fb1e6cbe8899432", 2) != null) {
            ASMUtils.getInterface("3de833f3cc919ea98fb1e6cbe8899432", 2).accessFunc(2, new Object[]{mapCoordinates}, this);
        }
    }
}
