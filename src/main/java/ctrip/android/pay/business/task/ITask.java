/*
 * One step of the after-payment chain (discount result, save card, guides): it runs and calls
 * back when done so the next step can start.
 */
package ctrip.android.pay.business.task;

import ctrip.android.pay.foundation.callback.ResultCallback;

public interface ITask {
    void executeTask(ResultCallback<Void, Void> callBack);
}
