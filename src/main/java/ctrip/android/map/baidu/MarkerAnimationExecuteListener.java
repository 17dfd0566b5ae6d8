package ctrip.android.map.baidu;

/**
 * Start and end of a marker moving along a path.
 */
public interface MarkerAnimationExecuteListener {
    void onAnimationStart();

    void onAnimationFinish();
}
