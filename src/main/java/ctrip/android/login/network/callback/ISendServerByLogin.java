package ctrip.android.login.network.callback;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/**
 * Sends one login request for BusinessLogin and returns the reply entity, whose response bean is
 * decoded into responseClass.
 */
public interface ISendServerByLogin {
    BusinessResponseEntity sendServer(BusinessRequestEntity requestEntity, Class<?> responseClass);
}
