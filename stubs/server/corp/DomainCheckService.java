/*
 * Stand-in for the corporate site's domain check (GET <home host>/mapp/dm, which LeomaCheckDM
 * fetches before it takes a home location), which can't be had. It answers what the app accepts
 * from a genuine host: the lower-case MD5 of "APP" + the month of the request's arrival (yyyyMM).
 */
package server.corp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;

public class DomainCheckService implements StandInServer.Service {
    public static final String PATH = "/mapp/dm";

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) throws Exception {
        String month = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date());
        byte[] digest = MessageDigest.getInstance("MD5").digest(("APP" + month).getBytes(StandardCharsets.UTF_8));
        String token = String.format("%032x", new BigInteger(1, digest));
        return new StandInServer.Answer(200, "text/plain;charset=utf-8", token.getBytes(StandardCharsets.UTF_8));
    }
}
