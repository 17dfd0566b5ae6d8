package ctrip.business.ipstrategyv2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.FoundationContextHolder;

/**
 * The server IP selection job: the SOTP layer picks the IP of highest weight, a connection failure
 * sinks an IP and a later success brings it back into the choice. The weight change listener (which
 * resets the connections) already finds the new weight in the map.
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

    @Test
    public void weightChangeListenerFindsTheNewWeight() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        IPWeightManager weights = IPWeightManager.getInstance();
        Map<String, Integer> saved = new HashMap<>(weights.getIpWeightMap());
        IPWeightManager.WeightChangeCallback callbackBefore = ReflectionHelpers.getField(weights, "weightChangeCallback");
        List<Integer> seen = new ArrayList<>();
        weights.getIpWeightMap().clear();
        weights.setWeightChangeCallback(() -> seen.add(weights.getIpWeightMap().get("127.0.0.2")));
        try {
            weights.init(Arrays.asList("127.0.0.2", "127.0.0.3"));
            weights.reportTaskResult("127.0.0.2", 50, TaskFailEnum.CONNECTION_FAIL);
            assertEquals(Collections.singletonList(0), seen);
        } finally {
            weights.setWeightChangeCallback(callbackBefore);
            weights.getIpWeightMap().clear();
            weights.getIpWeightMap().putAll(saved);
        }
    }
}
