package ctrip.android.pay.sender.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.foundation.server.service.PayServiceMapResponse;
import ctrip.android.view.h5.plugin.H5PipeCachebean;
import ctrip.business.comm.SOTPClient;

/**
 * A page's pipe request through the service map: a reply with a non-zero result still reaches the
 * waiting page, with the server's code and message in the pipe bean.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGetH5PayServiceMapCallBackTest {

    @Test
    public void nonZeroReplyStillAnswersTheWaitingPipe() {
        H5PipeCachebean pipe = new H5PipeCachebean();
        List<SOTPClient.SOTPError> answers = new ArrayList<>();
        PayServiceMapResponse refused = new PayServiceMapResponse();
        refused.result = 3;
        refused.resultMessage = "service closed";

        new SendGetH5PayServiceMapCallBack(701, pipe, (response, error) -> answers.add(error)).onSucceed(refused);

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals(3, pipe.result);
        assertEquals("service closed", pipe.resultMessage);
    }
}
