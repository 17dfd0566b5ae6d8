/*
 * Builds the server address list for an XMPP TCP connection from IM configuration rather than only
 * from DNS. When a host is configured, one HostAddress is made with the configured port, or with
 * the heaviest port from portWeights when that port is 0. Without a host, hostAddresses comes from
 * DNS resolution of the connection's XMPP service domain. Both methods first ask ASMUtils for a
 * registered interface and, if one exists, return its result instead.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.HostAddress;

/**
 * can choose port automatically
 */
public class IMXMPPTcpConnection extends XMPPTCPConnection {
    private IMLogger logger = IMLogger.getLogger(IMXMPPTcpConnection.class);

    // port:weight, the port with the highest weight is tried when no port is configured.
    @SuppressWarnings ("serial")
    public final Map<Integer, Integer> portWeights = new HashMap<Integer, Integer>() {
        {
            put(8080, Integer.MAX_VALUE);
        }
    };

    public IMXMPPTcpConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }

    @Override
	public List<HostAddress> populateHostAddresses() {
		// When ASMUtils returns an interface for this class key and index 1, its accessFunc result
		// replaces the whole method body.
		if (ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6", 1) != null) {
			return (List<HostAddress>) ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6", 1).accessFunc(1, new Object[]{}, this);
		}
        List<HostAddress> addresses = new LinkedList<>();

        String host = IMXmppConfig.getXmppHost();
        int hostPort = IMXmppConfig.getXmppPort();
        logger.e("populateHostAddresses & host = %s, port = %d ", host, hostPort);
        if (!TextUtils.isEmpty(host)) {
            hostAddresses = new ArrayList<>(1);
            int port = getGoodPort();
            // A configured port of 0 means none was set: a host with port 0 gets the getGoodPort
            // result, 8080 with the default map.
            HostAddress hostAddress = new HostAddress(host, hostPort == 0 ? port : hostPort);
            hostAddresses.add(hostAddress);
        } else {
            hostAddresses = DNSUtil.resolveXMPPDomain(getServiceName(), addresses);
        }

        return addresses;

    }

    /**
     * get the port with the highest weight to try.
     */
    private int getGoodPort() {

		if (ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6", 2) != null) {
			return (Integer) ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6", 2)
					.accessFunc(2, new Object[]{}, this);
		}

        logger.e("getGoodPort");
        int bestPort = 0;
        int bestScore = 0;
        // Strict comparison from a start of 0, so ties go to whichever port HashMap iteration
        // meets first, and an empty map or all weights at or below 0 yields 0.
        for (Integer port : portWeights.keySet()) {
            if (portWeights.get(port) > bestScore) {
                bestScore = portWeights.get(port);
                bestPort = port;
            }
        }

        return bestPort;
    }
}
