package ctrip.business.ipstrategyv2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ctrip.business.comm.TaskFailEnum;

/**
 * The server IP selection job: the SOTP layer picks the IP of highest weight, a connection failure
 * sinks an IP and a later success brings it back into the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class IPWeightManagerTest {

    @Test
    public void failedIpLosesTheChoiceUntilItSucceedsAgain() {
        IPWeightManager weights = IPWeightManager.getInstance();
        weights.getIpWeightMap().clear(); // forget IPs other tests in this JVM added
        weights.init(Arrays.asList("127.0.0.2", "127.0.0.3"));
        weights.reportTaskResult("127.0.0.2", 50, TaskFailEnum.CONNECTION_FAIL);
        weights.reportTaskResult("127.0.0.3", 50, TaskFailEnum.SEND_DATA_FAIL);
        assertEquals("127.0.0.3", weights.getHighestWeightIP());

        weights.reportTaskResult("127.0.0.2", 50, TaskFailEnum.NO_FAIL);
        assertEquals("127.0.0.2", weights.getHighestWeightIP());
    }
}
