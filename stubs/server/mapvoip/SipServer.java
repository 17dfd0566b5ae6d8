/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the VoIP SIP server (the
 * account's proxy, "host:port", that the SIP phone library registers with), which can't be had.
 * A small SIP registrar on 127.0.0.1 over TCP, speaking the plain SIP message form (start line,
 * headers, blank line, Content-Length body): REGISTER binds the account to its connection (200 OK;
 * 403 Forbidden without an account or for an account the server refuses, see refuse), and the server's own far end can call a registered account
 * (INVITE, answered by the phone with 180, then 200 or a refusal such as 603), hang such a call up
 * (BYE once answered, CANCEL before) and hears the phone's own BYE. A call the phone makes goes
 * to one of the server's far-end numbers (farEnd), which rings (180) and, a moment later, gives its
 * set answer (200 picks up, 486 busy, 603 declines); other numbers are not found (404, also a
 * moment later). It keeps each call's last final answer (answer), whether the phone ended it
 * (endedByPhone) and the DTMF digits the phone sent during it as INFO requests
 * (application/dtmf-relay; dtmf).
 */
package server.mapvoip;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SipServer implements Closeable {
    /** How long the final answer to a call the phone makes takes (routing, ringing). */
    private static final long ANSWER_DELAY_MS = 200;
    private final ServerSocket serverSocket;
    /** Registered accounts and the connection each registered on. */
    private final Map<String, Socket> bindings = new ConcurrentHashMap<>();
    /** Calls made by the far end: Call-ID to the called account. */
    private final Map<String, String> calls = new ConcurrentHashMap<>();
    /** The phone's final answer to each INVITE (200, 486, 603 ...). */
    private final Map<String, Integer> answers = new ConcurrentHashMap<>();
    private final Set<String> endedByPhone = ConcurrentHashMap.newKeySet();
    /** The server's far-end numbers and the answer each gives to a call. */
    private final Map<String, Integer> farEnds = new ConcurrentHashMap<>();
    /** Calls the phone made to numbers the server doesn't know (answered 404), per number. */
    private final Map<String, Integer> notFound = new ConcurrentHashMap<>();
    /** DTMF digits the phone sent on each call. */
    private final Map<String, String> dtmf = new ConcurrentHashMap<>();
    /** Accounts whose REGISTER is refused (403), as for an account logged in elsewhere. */
    private final Set<String> refused = ConcurrentHashMap.newKeySet();

    public SipServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(() -> serve(socket), "sip-server-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "sip-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The proxy setting that reaches this server. */
    public String proxy() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** A far-end number the phone can call, answering with the given SIP status (200, 486, 603 ...). */
    public void farEnd(String number, int answer) {
        farEnds.put(number, answer);
    }

    /** The server refuses the account's registration from now on (403 Forbidden). */
    public void refuse(String account) {
        refused.add(account);
    }

    public boolean isRegistered(String account) {
        return bindings.containsKey(account);
    }

    /** The far end `caller` (shown as `displayName`) calls a registered account; the call's Call-ID. */
    public String call(String account, String caller, String displayName, String uui) throws IOException {
        Socket socket = bindings.get(account);
        if (socket == null) {
            throw new IOException(account + " is not registered");
        }
        String callId = UUID.randomUUID().toString();
        calls.put(callId, account);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Call-ID", callId);
        headers.put("CSeq", "1 INVITE");
        headers.put("From", "\"" + displayName + "\" <sip:" + caller + ">");
        headers.put("To", "<sip:" + account + ">");
        headers.put("User-to-User", uui == null ? "" : uui);
        send(socket, "INVITE sip:" + account + " SIP/2.0", headers);
        return callId;
    }

    /** The far end hangs up: BYE on an answered call, CANCEL on one still ringing. */
    public void hangup(String callId) throws IOException {
        String account = calls.remove(callId);
        Socket socket = account == null ? null : bindings.get(account);
        if (socket == null) {
            throw new IOException("no call " + callId);
        }
        boolean answered = Integer.valueOf(200).equals(answers.get(callId));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Call-ID", callId);
        headers.put("CSeq", answered ? "2 BYE" : "1 CANCEL");
        send(socket, (answered ? "BYE" : "CANCEL") + " sip:" + account + " SIP/2.0", headers);
    }

    /** The phone's final answer to the call's INVITE, waited for up to the given time; 0 if none. */
    public int awaitAnswer(String callId, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!answers.containsKey(callId) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Integer code = answers.get(callId);
        return code == null ? 0 : code;
    }

    /** How many of the phone's calls to the number were answered 404 Not Found. */
    public int notFound(String number) {
        return notFound.getOrDefault(number, 0);
    }

    /** The DTMF digits the far end heard on the call (INFO, application/dtmf-relay), in order. */
    public String dtmf(String callId) {
        return dtmf.getOrDefault(callId, "");
    }

    public boolean endedByPhone(String callId) {
        return endedByPhone.contains(callId);
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String start;
            while ((start = in.readLine()) != null) {
                if (start.isEmpty()) {
                    continue;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
                int length = Integer.parseInt(headers.getOrDefault("Content-Length", "0"));
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    body.append((char) in.read());
                }
                handle(socket, start, headers, body.toString());
            }
        } catch (IOException | RuntimeException e) {
            // the phone went away
        } finally {
            bindings.values().remove(socket);
        }
    }

    private void handle(Socket socket, String start, Map<String, String> headers, String body) throws IOException {
        String callId = headers.get("Call-ID");
        if (start.startsWith("SIP/2.0 ")) {
            int code = Integer.parseInt(start.substring(8, 11));
            if (code >= 200 && String.valueOf(headers.get("CSeq")).endsWith("INVITE")) {
                answers.put(callId, code);
                if (code >= 300) {
                    calls.remove(callId);
                }
            }
            return;
        }
        String method = start.substring(0, start.indexOf(' '));
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("Call-ID", callId);
        reply.put("CSeq", headers.get("CSeq"));
        if ("REGISTER".equals(method)) {
            String account = uriUser(headers.get("To"));
            if (account.isEmpty() || refused.contains(account)) {
                send(socket, "SIP/2.0 403 Forbidden", reply);
                return;
            }
            bindings.put(account, socket);
            send(socket, "SIP/2.0 200 OK", reply);
        } else if ("INVITE".equals(method)) {
            Integer answer = farEnds.get(uriUser(headers.get("To")));
            if (answer == null) {
                notFound.merge(uriUser(headers.get("To")), 1, Integer::sum);
                later(socket, "SIP/2.0 404 Not Found", reply);
                return;
            }
            send(socket, "SIP/2.0 180 Ringing", reply);
            if (answer == 200) {
                calls.put(callId, uriUser(headers.get("From")));
                answers.put(callId, 200);
            }
            later(socket, "SIP/2.0 " + answer + (answer == 200 ? " OK" : answer == 486 ? " Busy Here" : " Decline"), reply);
        } else if ("INFO".equals(method) && calls.containsKey(callId) && body.contains("Signal=")) {
            String signal = body.substring(body.indexOf("Signal=") + 7).trim();
            dtmf.merge(callId, signal.substring(0, 1), String::concat);
            send(socket, "SIP/2.0 200 OK", reply);
        } else if (("BYE".equals(method) || "CANCEL".equals(method)) && calls.remove(callId) != null) {
            endedByPhone.add(callId);
            send(socket, "SIP/2.0 200 OK", reply);
        } else {
            send(socket, "SIP/2.0 481 Call/Transaction Does Not Exist", reply);
        }
    }

    /** The user part of a SIP address such as "Li" <sip:2002@host>. */
    private static String uriUser(String address) {
        if (address == null || !address.contains("sip:")) {
            return "";
        }
        String uri = address.substring(address.indexOf("sip:") + 4);
        int end = uri.length();
        for (char c : new char[]{'@', '>', ';'}) {
            int i = uri.indexOf(c);
            if (i >= 0 && i < end) end = i;
        }
        return uri.substring(0, end);
    }

    /**
     * A final answer to the phone's INVITE goes out after a moment (routing, ringing), as over a
     * network: the phone has taken the call into its call list by then.
     */
    private static void later(Socket socket, String start, Map<String, String> headers) {
        Thread answer = new Thread(() -> {
            try {
                Thread.sleep(ANSWER_DELAY_MS);
                send(socket, start, headers);
            } catch (IOException | InterruptedException e) {
                // the phone went away
            }
        }, "sip-server-answer");
        answer.setDaemon(true);
        answer.start();
    }

    private static void send(Socket socket, String start, Map<String, String> headers) throws IOException {
        StringBuilder message = new StringBuilder(start).append("\r\n");
        for (Map.Entry<String, String> h : headers.entrySet()) {
            message.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        message.append("Content-Length: 0\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        synchronized (socket) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket socket : bindings.values()) {
            socket.close();
        }
        bindings.clear();
    }
}
