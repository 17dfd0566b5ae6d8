/*
 * Base class for install tasks that an executor or priority queue can both run and order. run()
 * calls the subclass's install(), and compareTo orders tasks by priority, where 0 is the most
 * urgent. Each method first forwards to an ASMUtils replacement when one is registered for its
 * index.
 */
package ctrip.android.pkg;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 安装任务的基类
 *
 * */
public abstract class InstallOperation implements Runnable, Comparable<InstallOperation>{
    private int priority; //0 最紧急
    /**
     * A negative priority is rejected with IllegalArgumentException, so every stored priority is 0
     * or more.
     */
    public InstallOperation(int priority){
        if(priority < 0){
            throw new IllegalArgumentException();
        }
        this.priority = priority;
    }

    public int getPriority(){
        if (ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 3) != null) {
            return (int) ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 3).accessFunc(3, new Object[0], this);
        }

        return priority;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 2) != null) {
            ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 2).accessFunc(2, new Object[0], this);
            return;
        }

        install();
    }

    @Override
    public int compareTo(InstallOperation o) {
        if (ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 1) != null) {
            return (int) ASMUtils.getInterface("57bf66e1b2374f15aee68e1d57e574ed", 1).accessFunc(1, new Object[] {o}, this);
        }

        // Returns a negative value when this priority is less than the other's, so priority 0
        // sorts before 3; equal priorities return 0.
        return Integer.compare(this.priority, o.priority);
    }

    public abstract void install();
}
