package ctrip.android.view.slideviewlib.widget;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

public final class LoginImageVerifyDialog$6 implements Runnable {
    public final Activity activity;
    public final String message;
    public final long delayMillis;

    public LoginImageVerifyDialog$6(final Activity activity, final String message, final long delayMillis) {
        this.activity = activity;
        this.message = message;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("e540e8bd84ffbdbe569ca5b984430758", 1) != null) {
            ASMUtils.getInterface("e540e8bd84ffbdbe569ca5b984430758", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        //居中显示提示，到时间后主动取消
        final Toast toast = Toast.makeText(this.activity, this.message, 1);
        toast.setGravity(17, 0, 0);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("907cb8d0bfb9bf4b45354d382034d68a", 1) != null) {
                    ASMUtils.getInterface("907cb8d0bfb9bf4b45354d382034d68a", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                toast.cancel();
            }
        }, this.delayMillis);
    }
}
