/*
 * Adapts BaseTask<Object, Object> to work that takes no input and gives no output. The
 * parameterized onExcute ignores its params, calls the subclass's no-argument onExcute and returns
 * null, while the other hooks only log. Every method first asks ASMUtils.getInterface for a
 * handler under its index and forwards the call to accessFunc if one exists.
 */
package ctrip.android.basebusiness.task;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

public abstract class SimpleTask extends BaseTask<Object, Object>{
    /**
     * Set once in the constructor and only read through getTaskIndex; the barrier wrapper in
     * TaskManager passes 0.
     */
    private int taskIndex;

    public SimpleTask(int index){
        this.taskIndex = index;
    }

    @Override
    public void endExcute(Object resultData){
        if(ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",4) != null){
            ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",4).accessFunc(4,new Object[]{resultData},this);
            return;
        }
        LogUtil.d("SimpleTask","endExcute run");
    }

    public int getTaskIndex(){
        if(ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",1) != null){
            return (Integer)ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",1).accessFunc(1,new Object[0],this);
        }
        return taskIndex;
    }

    @Override
    public void onCancelled(){
        if(ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",5) != null){
            ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",5).accessFunc(5,new Object[0],this);
            return;
        }
        LogUtil.d("SimpleTask","onCancelled run");
    }

    /**
     * The subclass's work; anything it produces is dropped, because the parameterized onExcute
     * always returns null.
     */
    public abstract void onExcute();

    @Override
    public Object onExcute(Object... params){
        if(ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",3) != null){
            return ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",3).accessFunc(3,new Object[]{params},this);
        }
        LogUtil.d("SimpleTask","onExcute run");
        onExcute();
        return null;
    }

    @Override
    public void preExcute(){
        if(ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",2) != null){
            ASMUtils.getInterface("edf6c669c5e8cd162241157700e898bf",2).accessFunc(2,new Object[0],this);
            return;
        }
        // Logs at error level, while the other hooks log at debug level.
        LogUtil.e("SimpleTask","preExcute run");
    }

}
