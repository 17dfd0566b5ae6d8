package ctrip.business.ipstrategyv2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.FoundationContextHolder;

/**
 * The server IP selection job: the SOTP layer picks the IP of highest weight, a connection failure
 * sinks an IP and a later success brings it back into the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class IPWeightManagerTest {

    @Test
    public void failedIpLosesTheChoiceUntilItSucceedsAgain() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        IPWeightManager weights = IPWeightManager.getInstance();
        // only this test's IPs take part; what other tests in this JVM set up is put back after
        Map<String, Integer> saved = new HashMap<>(weights.getIpWeightMap());
        weights.getIpWeightMap().clear();
        try {
            weights.init(Arrays.asList("127.0.0.2", "127.0.0.3"));
            weights.reportTaskResult("127.0.0.2", 50, TaskFailEnum.CONNECTION_FAIL);
            weights.reportTaskResult("127.0.0.3", 50, TaskFailEnum.SEND_DATA_FAIL);
            assertEquals("127.0.0.3", weights.getHighestWeightIP());

            weights.reportTaskResult("127.0.0.2", 50, TaskFailEnum.NO_FAIL);
            assertEquals("127.0.0.2", weights.getHighestWeightIP());
        } finally {
            weights.getIpWeightMap().clear();
            weights.getIpWeightMap().putAll(saved);
        }
    }
}
