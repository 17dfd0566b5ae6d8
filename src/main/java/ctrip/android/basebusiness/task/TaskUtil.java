/*
 * Turns the first frames of a throwable's stack trace into one string for logging.
 */
package ctrip.android.basebusiness.task;

import com.hotfix.patchdispatcher.ASMUtils;

public class TaskUtil {

    public static String getStackTrace(Throwable throwable,int count){
        if(ASMUtils.getInterface("c0f0ab92d6e4f813d5782fd5c2ce01cb",1) != null){
            return (String)ASMUtils.getInterface("c0f0ab92d6e4f813d5782fd5c2ce01cb",1).accessFunc(1,new Object[]{throwable,new Integer(count)},null);
        }
        // A null throwable gives an empty string. Frames 0 through count inclusive are joined with
        // no separator, so count 5 yields up to six frames and a negative count yields none.
        if(throwable == null) return "";
        StackTraceElement[] elements = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder();
        if(elements != null && elements.length > 0){
            for(int i=0;i < elements.length && i <= count;i++){
                builder.append(elements[i].toString());
            }
        }
        return builder.toString();
    }

}
