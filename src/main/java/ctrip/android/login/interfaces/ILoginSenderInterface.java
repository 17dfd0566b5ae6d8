package ctrip.android.login.interfaces;

import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient.SOTPError;

/**
 * Told by LoginSender of every reply, after the caches are written and the events posted. token is
 * the request's token (the string the send method returned); error is null unless the transport failed.
 */
public interface ILoginSenderInterface {
    void sendCallback(String token, BusinessResponseEntity responseEntity, SOTPError error);
}
