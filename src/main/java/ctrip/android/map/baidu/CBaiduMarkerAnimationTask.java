/*
 * Runs one leg of a marker animation: it moves a map marker from a start coordinate to an end
 * coordinate while rotating it from a start angle to an end angle over the same duration, then
 * starts the next task or reports completion. Tasks form a singly linked list through nextTask.
 * The Builder fills the fields, setNextTask links a task to its successor after building, and
 * execute starts this leg. Only the task with no successor calls its listener's onAnimationFinish,
 * so a chain reports completion once.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 移动动画执行的任务类，为Marker设置移动和旋转动画，组装动画集合，并进行开始执行
 * 每一个任务将起始、结束、角度的起始、角度的终点包裹，当然还包含需要执行的时间内容
 * 设置结束监听，用于链条的后续操作执行
 */
public class CBaiduMarkerAnimationTask {
    private Marker targetMarker;
    private LatLng startCoordinate;
    private LatLng endCoordinate;
    private float startAngle;
    private float endAngle;
    /**
     * Length of the move, the rotation and the set that holds them; it is 0 when the Builder never
     * set it.
     */
    private int duration;

    /**
     * Successor started when this task's animation ends; null marks the last task of a chain.
     */
    private CBaiduMarkerAnimationTask nextTask;
    /**
     * Notified only by the task that has no successor.
     */
    private MarkerAnimationExecuteListener mListener;

    /**
     * Leaves every field at its default; execute returns at once on such a task, because the
     * marker and coordinates are null.
     */
    public CBaiduMarkerAnimationTask() {
    }

    public CBaiduMarkerAnimationTask(Marker marker, LatLng startCoordinate, LatLng endCoordinate, float startAngle, float endAngle, int duration, CBaiduMarkerAnimationTask task, MarkerAnimationExecuteListener listener) {
        this.targetMarker = marker;
        this.startCoordinate = startCoordinate;
        this.endCoordinate = endCoordinate;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.duration = duration;
        this.nextTask = task;
        this.mListener = listener;
    }

    /**
     * 执行当前任务，组装动画执行事件，为marker设置动画进行执行
     */
    public void execute() {
        // When ASMUtils returns a dispatcher for this key and index, the dispatcher takes over and
        // nothing is animated here; the other methods make the same check under their own index.
        if (ASMUtils.getInterface("be736b2a16e0f7398bdf57c938b667db", 2) != null) {
            ASMUtils.getInterface("be736b2a16e0f7398bdf57c938b667db", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Without a marker and both end points there is nothing to animate; the task returns
        // without starting its successor or calling the listener, so the chain stops here.
        if (targetMarker == null || startCoordinate == null || endCoordinate == null) {
            return;
        }
        AnimationSet animations = new AnimationSet();

        // Carries the change of position from the start coordinate to the end coordinate.
        Transformation transformation = new Transformation(startCoordinate, endCoordinate);
        transformation.setDuration(duration);

        // Angles are passed as given; the manager has already added 360 to negative values before
        // they reach here.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle);
        rotateAnimation.setDuration(duration);

        // 0: 移动与旋转同时执行
        animations.setAnimatorSetMode(0);
        // The set uses the same duration as both of its members, so the move and the rotation end
        // together.
        animations.setDuration(duration);
        animations.addAnimation(transformation);
        animations.addAnimation(rotateAnimation);

        // The end callback is what advances the chain, so the legs of one chain never run at the
        // same time on the marker.
        animations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                if (ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 1) != null) {
                    ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 1).accessFunc(1, new Object[0], this);
                }
            }

            @Override
            public void onAnimationEnd() {
                if (ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 2) != null) {
                    ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // A task with a successor hands over to it and never calls the listener itself.
                if (nextTask != null) {
                    // 当前存在链表后续的Task
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("8eed318d58a920b820e627baa9b3ff6c", 1) != null) {
                                ASMUtils.getInterface("8eed318d58a920b820e627baa9b3ff6c", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Starts the successor from a Runnable given to
                            // ThreadUtils.runOnUiThread, not directly inside the end callback.
                            nextTask.execute();
                        }
                    });
                } else {
                    // 如果没有后续动画则执行外部监听方法
                    if (mListener != null) {
                        // Reached only by the last task, which ends the whole chain.
                        mListener.onAnimationFinish();
                    }
                }
            }

            @Override
            public void onAnimationCancel() {
                // Cancel and repeat only forward to a dispatcher, so a canceled animation neither
                // starts the next task nor calls the listener.
                if (ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 3) != null) {
                    ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 3).accessFunc(3, new Object[0], this);
                }
            }

            @Override
            public void onAnimationRepeat() {
                if (ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 4) != null) {
                    ASMUtils.getInterface("95f72cf4bc3424a4216315e80d8b19de", 4).accessFunc(4, new Object[0], this);
                }
            }
        });
        // The set must be attached to the marker before startAnimation runs it.
        targetMarker.setAnimation(animations);
        targetMarker.startAnimation();
    }

    /**
     * Used by the manager to link tasks after they are built; it replaces any successor given to
     * the Builder.
     */
    public void setNextTask(CBaiduMarkerAnimationTask nextTask) {
        if (ASMUtils.getInterface("be736b2a16e0f7398bdf57c938b667db", 1) != null) {
            ASMUtils.getInterface("be736b2a16e0f7398bdf57c938b667db", 1).accessFunc(1, new Object[]{nextTask}, this);
            return;
        }
        this.nextTask = nextTask;
    }

    /**
     * Fields mirror those of the task; unset ones keep Java defaults, so the angles and duration
     * are 0 and nextTask is null.
     */
    public static class Builder {
        private Marker targetMarker;
        private LatLng startCoordinate;
        private LatLng endCoordinate;
        private float startAngle;
        private float endAngle;
        private int duration;
        private CBaiduMarkerAnimationTask nextTask;
        private MarkerAnimationExecuteListener mListener;

        public Builder setTargetMarker(Marker targetMarker) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 1) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 1).accessFunc(1, new Object[]{targetMarker}, this);
            }
            this.targetMarker = targetMarker;
            return this;
        }

        public Builder setmListener(MarkerAnimationExecuteListener listener) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 2) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 2).accessFunc(2, new Object[]{listener}, this);
            }
            this.mListener = listener;
            return this;
        }

        public Builder setStartCoordinate(LatLng startCoordinate) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 3) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 3).accessFunc(3, new Object[]{startCoordinate}, this);
            }
            this.startCoordinate = startCoordinate;
            return this;
        }

        public Builder setEndCoordinate(LatLng endCoordinate) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 4) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 4).accessFunc(4, new Object[]{endCoordinate}, this);
            }
            this.endCoordinate = endCoordinate;
            return this;
        }

        public Builder setStartAngle(float startAngle) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 5) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 5).accessFunc(5, new Object[]{new Float(startAngle)}, this);
            }
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(float endAngle) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 6) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 6).accessFunc(6, new Object[]{new Float(endAngle)}, this);
            }
            this.endAngle = endAngle;
            return this;
        }

        public Builder setDuration(int duration) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 7) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 7).accessFunc(7, new Object[]{new Integer(duration)}, this);
            }
            this.duration = duration;
            return this;
        }

        public Builder setNextTask(CBaiduMarkerAnimationTask nextTask) {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 8) != null) {
                return (Builder) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 8).accessFunc(8, new Object[]{nextTask}, this);
            }
            this.nextTask = nextTask;
            return this;
        }

        public CBaiduMarkerAnimationTask build() {
            if (ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 9) != null) {
                return (CBaiduMarkerAnimationTask) ASMUtils.getInterface("97d1b9dc5edf738a0de9ab0e8f329507", 9).accessFunc(9, new Object[0], this);
            }
            return new CBaiduMarkerAnimationTask(targetMarker, startCoordinate, endCoordinate, startAngle, endAngle, duration, nextTask, mListener);
        }
    }
}
