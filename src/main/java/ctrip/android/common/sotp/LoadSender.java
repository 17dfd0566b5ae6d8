package ctrip.android.common.sotp;

import java.util.Calendar;

/**
 * Keeps when the local login ticket was last issued: a member-login reply stamps it, a logout
 * clears it (null).
 */
public class LoadSender {

    private static Calendar localTicketTime;

    public static synchronized void setLocalTicketTime(Calendar time) {
        localTicketTime = time;
    }
}
