/*
 * Result of the host's self-help menu helper: a code and the model it loaded (null on failure).
 */
package ctrip.android.imbridge.callback;

import ctrip.android.imbridge.model.ErrorCode;

public interface CTIMPlusSelfHelpCallback<T> {

    void onResult(ErrorCode code, T model);
}
