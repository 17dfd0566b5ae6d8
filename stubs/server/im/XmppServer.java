/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM server's XMPP
 * side, which can't be had (the app connects with Smack over TCP to the host and port of its
 * navigation config, IMXmppConfig). A small XMPP server on 127.0.0.1 (or where the hosts file puts the
 * app's default IM host): it logs an account in with
 * SASL (SCRAM-SHA-1 or PLAIN; the password is the account's sign-in token from
 * server.login.LoginService), binds a resource, and relays "chat" and "headline" messages to the
 * addressee's session and "groupchat" messages to the group's other members (ImHttpService.members),
 * keeping them for an addressee who is not connected until it binds. A chat or group message is
 * recorded with the IM server's HTTP side (ImHttpService, whose sendMessage is relayed here too),
 * goes out under the id it gets there, and its sender gets a receipt: a message of the sent id
 * with <received xmlns='urn:xmpp:receipts'> holding msgId and msgCreateTime. Other requests (iq)
 * are answered with a plain result or, for what it does not serve, an error.
 */
package server.im;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import server.StandInServer;
import server.login.LoginService;

public class XmppServer implements Closeable {
    private static final String SASL_NS = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final int SCRAM_ITERATIONS = 4096;

    private final StandInServer server;
    private final LoginService accounts;
    private final ServerSocket serverSocket;
    /** Bound sessions by bare account. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Messages kept for accounts that were not connected, by bare account. */
    private final Map<String, List<String>> offline = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Listens on 127.0.0.1 at the given port, 0 for a free one (see getPort), for server's accounts and IM services. */
    public XmppServer(StandInServer server, int port) throws IOException {
        this(server, "127.0.0.1", port);
    }

    /** Listens at address:port, e.g. where the hosts file puts the app's default IM host (StandInServer.HOSTS_ADDRESS, 8080). */
    public XmppServer(StandInServer server, String address, int port) throws IOException {
        this.server = server;
        this.accounts = server.service("AccountInfo/Login");
        server.<ImHttpService>service(ImHttpService.SEND_MESSAGE).xmpp = this;
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(address));
        Thread acceptor = new Thread(this::acceptLoop, "xmpp-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Whether the account has a bound session now. */
    public boolean isOnline(String account) {
        return sessions.containsKey(account.toLowerCase(Locale.ROOT));
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session session : sessions.values()) {
            session.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(new Session(socket), "xmpp-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * A message of group gid that member sender (e.g. the group's robot) writes: relayed as a
     * "groupchat" message from gid@127.0.0.1/sender to the account's session (kept while it is
     * not connected). Subject is the app's message type, body its content.
     */
    public void postToGroup(String gid, String sender, String account, String subject, String body) {
        ImHttpService.Stored stored = im().record(sender, gid, "groupchat", Integer.parseInt(subject), body);
        deliver(ImHttpService.bare(account), stanza(stored, account));
    }

    /** A recorded message relayed to its addressee, or to the members of its group but its sender. */
    void relay(ImHttpService.Stored stored) {
        if (!"groupchat".equals(stored.type)) {
            deliver(stored.to, stanza(stored, stored.to));
            return;
        }
        for (String member : ImHttpService.members(server, stored.to)) {
            if (!member.equals(stored.from)) {
                deliver(member, stanza(stored, member));
            }
        }
    }

    private ImHttpService im() {
        return server.service(ImHttpService.SEND_MESSAGE);
    }

    /** The stanza of a recorded message to account: from the sender, or from group/sender for a group's. Subject is the app's message type, body its content. */
    private static String stanza(ImHttpService.Stored stored, String account) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element message = document.createElement("message");
            message.setAttribute("type", stored.type);
            message.setAttribute("from", "groupchat".equals(stored.type) ? stored.to + "@127.0.0.1/" + stored.from : stored.from + "@127.0.0.1");
            message.setAttribute("to", account + "@127.0.0.1");
            message.setAttribute("id", stored.msgId);
            Element subjectElement = document.createElement("subject");
            subjectElement.setTextContent(String.valueOf(stored.msgType));
            message.appendChild(subjectElement);
            Element bodyElement = document.createElement("body");
            bodyElement.setTextContent(stored.body);
            message.appendChild(bodyElement);
            return serialize(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliver(String to, String stanza) {
        synchronized (offline) {
            Session session = sessions.get(to);
            if (session != null && session.send(stanza)) {
                return;
            }
            offline.computeIfAbsent(to, k -> new ArrayList<>()).add(stanza);
        }
    }

    /** One client connection: reads the stream's top-level elements one by one and answers them. */
    private class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String domain = "127.0.0.1";
        private String account;
        private String fullJid;
        /** SCRAM exchange in progress: client-first-message-bare, server-first-message, nonce, salted password. */
        private String scramClientFirst;
        private String scramServerFirst;
        private String scramNonce;
        private byte[] scramSalted;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                out = socket.getOutputStream();
                StringBuilder element = new StringBuilder();
                int depth = 0;
                String tag;
                while ((tag = readTag(in, element, depth > 0)) != null) {
                    if (tag.startsWith("<?")) {
                        continue;
                    }
                    if (tag.startsWith("</stream:stream")) {
                        break;
                    }
                    if (tag.startsWith("<stream:stream")) {
                        openStream(tag);
                        continue;
                    }
                    if (tag.startsWith("</")) {
                        depth--;
                    } else if (!tag.endsWith("/>")) {
                        depth++;
                    }
                    if (depth == 0) {
                        handle(parse(element.toString()));
                        element.setLength(0);
                    }
                }
            } catch (Exception ignored) {
                // the client went away or sent what is not XML: the session ends
            } finally {
                close();
            }
        }

        /** Appends the text before the next tag and the tag itself to element (when keepText or a tag opens one); null at end of input. */
        private String readTag(Reader in, StringBuilder element, boolean keepText) throws IOException {
            int c;
            while ((c = in.read()) != -1 && c != '<') {
                if (keepText) {
                    element.append((char) c);
                }
            }
            if (c == -1) {
                return null;
            }
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            while ((c = in.read()) != -1) {
                tag.append((char) c);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '\'' || c == '"') {
                    quote = (char) c;
                } else if (c == '>') {
                    String text = tag.toString();
                    if (!text.startsWith("<?") && !text.startsWith("<stream:stream") && !text.startsWith("</stream:stream")) {
                        element.append(text);
                    }
                    return text;
                }
            }
            return null;
        }

        private void openStream(String tag) {
            Element header = parse(tag.substring(0, tag.length() - 1) + "/>");
            if (header != null && !header.getAttribute("to").isEmpty()) {
                domain = header.getAttribute("to");
            }
            StringBuilder reply = new StringBuilder("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0' from='" + domain + "' id='"
                    + UUID.randomUUID().toString().substring(0, 8) + "'><stream:features>");
            if (account == null) {
                reply.append("<mechanisms xmlns='" + SASL_NS + "'><mechanism>SCRAM-SHA-1</mechanism><mechanism>PLAIN</mechanism></mechanisms>");
            } else {
                reply.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
            }
            send(reply.append("</stream:features>").toString());
        }

        private void handle(Element stanza) throws Exception {
            if (stanza == null) {
                return;
            }
            switch (stanza.getTagName()) {
                case "auth":
                    auth(stanza.getAttribute("mechanism"), decode(stanza.getTextContent()));
                    break;
                case "response":
                    scramFinal(decode(stanza.getTextContent()));
                    break;
                case "iq":
                    iq(stanza);
                    break;
                case "message":
                    message(stanza);
                    break;
                default:
                    // presence and the rest need no answer
                    break;
            }
        }

        private void auth(String mechanism, String data) throws Exception {
            if ("PLAIN".equals(mechanism)) {
                String[] parts = data.split("\u0000", -1);
                if (parts.length == 3 && tokenMatches(parts[1], parts[2])) {
                    authenticated(parts[1], null);
                } else {
                    failure();
                }
            } else if ("SCRAM-SHA-1".equals(mechanism) && data.startsWith("n,,")) {
                scramClientFirst = data.substring(3);
                String user = attribute(scramClientFirst, 'n');
                String token = user == null ? null : accounts.tokenOf(user.replace("=2C", ",").replace("=3D", "="));
                if (token == null) {
                    failure();
                    return;
                }
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                scramNonce = attribute(scramClientFirst, 'r') + UUID.randomUUID().toString().replace("-", "");
                scramServerFirst = "r=" + scramNonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + SCRAM_ITERATIONS;
                scramSalted = hi(token.getBytes(StandardCharsets.UTF_8), salt);
                send("<challenge xmlns='" + SASL_NS + "'>" + encode(scramServerFirst) + "</challenge>");
            } else {
                failure();
            }
        }

        private void scramFinal(String clientFinal) throws Exception {
            if (scramServerFirst == null || !scramNonce.equals(attribute(clientFinal, 'r'))) {
                failure();
                return;
            }
            String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
            String authMessage = scramClientFirst + "," + scramServerFirst + "," + withoutProof;
            byte[] clientKey = hmac(scramSalted, "Client Key".getBytes(StandardCharsets.UTF_8));
            byte[] storedKey = MessageDigest.getInstance("SHA-1").digest(clientKey);
            byte[] signature = hmac(storedKey, authMessage.getBytes(StandardCharsets.UTF_8));
            byte[] proof = Base64.getDecoder().decode(attribute(clientFinal, 'p'));
            byte[] expected = new byte[clientKey.length];
            for (int i = 0; i < expected.length; i++) {
                expected[i] = (byte) (clientKey[i] ^ signature[i]);
            }
            String user = attribute(scramClientFirst, 'n');
            scramServerFirst = null;
            if (!MessageDigest.isEqual(expected, proof)) {
                failure();
                return;
            }
            byte[] serverKey = hmac(scramSalted, "Server Key".getBytes(StandardCharsets.UTF_8));
            authenticated(user, "v=" + Base64.getEncoder().encodeToString(hmac(serverKey, authMessage.getBytes(StandardCharsets.UTF_8))));
        }

        private boolean tokenMatches(String user, String token) {
            return !user.isEmpty() && token.equals(accounts.tokenOf(user));
        }

        private void authenticated(String user, String data) {
            account = user.toLowerCase(Locale.ROOT);
            send("<success xmlns='" + SASL_NS + "'" + (data == null ? "/>" : ">" + encode(data) + "</success>"));
        }

        private void failure() {
            send("<failure xmlns='" + SASL_NS + "'><not-authorized/></failure>");
        }

        private void iq(Element iq) {
            String id = iq.getAttribute("id");
            Element child = firstChild(iq);
            if (account == null) {
                return;
            }
            if (child != null && "bind".equals(child.getTagName()) && "set".equals(iq.getAttribute("type"))) {
                Element resource = firstChild(child);
                fullJid = account + "@" + domain + "/" + (resource == null || resource.getTextContent().isEmpty()
                        ? UUID.randomUUID().toString().substring(0, 8) : resource.getTextContent());
                send("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + fullJid + "</jid></bind></iq>");
                Session old;
                synchronized (offline) {
                    old = sessions.put(account, this);
                    List<String> kept = offline.remove(account);
                    if (kept != null) {
                        for (String stanza : kept) {
                            send(stanza);
                        }
                    }
                }
                if (old != null && old != this) {
                    old.close();
                }
            } else if ("get".equals(iq.getAttribute("type")) || "set".equals(iq.getAttribute("type"))) {
                boolean served = child == null || "session".equals(child.getTagName()) || "ping".equals(child.getTagName());
                send(served ? "<iq type='result' id='" + id + "'/>"
                        : "<iq type='error' id='" + id + "'><error type='cancel'><service-unavailable "
                        + "xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        private void message(Element message) throws Exception {
            String type = message.getAttribute("type");
            String to = message.getAttribute("to");
            if (fullJid == null || to.isEmpty() || !("chat".equals(type) || "headline".equals(type) || "groupchat".equals(type))) {
                return;
            }
            if ("headline".equals(type)) {
                message.setAttribute("from", fullJid);
                deliver(ImHttpService.bare(to), serialize(message));
                return;
            }
            int msgType;
            try {
                msgType = Integer.parseInt(text(message, "subject"));
            } catch (NumberFormatException e) {
                msgType = 0;
            }
            ImHttpService.Stored stored = im().record(account, ImHttpService.bare(to), type, msgType, text(message, "body"));
            im().byLocalId.put(ImHttpService.bare(account) + "|" + message.getAttribute("id"), stored);  // its HTTP re-send is this one
            Element receipt = message.getOwnerDocument().createElement("received");
            receipt.setAttribute("xmlns", "urn:xmpp:receipts");
            for (String[] value : new String[][]{{"msgId", stored.msgId}, {"msgCreateTime", String.valueOf(stored.createTime)}}) {
                Element child = message.getOwnerDocument().createElement(value[0]);
                child.setTextContent(value[1]);
                receipt.appendChild(child);
            }
            Element answer = message.getOwnerDocument().createElement("message");
            answer.setAttribute("to", fullJid);
            answer.setAttribute("id", message.getAttribute("id"));
            answer.appendChild(receipt);
            send(serialize(answer));
            relay(stored);
        }

        synchronized boolean send(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException | NullPointerException e) {
                return false;
            }
        }

        void close() {
            if (account != null) {
                sessions.remove(account, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Element parse(String xml) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            return document.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of element's first child named name, "" if none. */
    private static String text(Element element, String name) {
        org.w3c.dom.NodeList found = element.getElementsByTagName(name);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent();
    }

    private static Element firstChild(Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String serialize(Element element) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(element), new StreamResult(writer));
        return writer.toString();
    }

    /** The value of "k=value" in a SCRAM message, or null. */
    private static String attribute(String message, char key) {
        for (String part : message.split(",")) {
            if (part.length() > 1 && part.charAt(0) == key && part.charAt(1) == '=') {
                return part.substring(2);
            }
        }
        return null;
    }

    private static String decode(String base64) {
        String text = base64 == null ? "" : base64.trim();
        return text.isEmpty() || "=".equals(text) ? "" : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }

    /** SCRAM's Hi(): PBKDF2 with HMAC-SHA1, one block. */
    private static byte[] hi(byte[] password, byte[] salt) throws Exception {
        byte[] first = new byte[salt.length + 4];
        System.arraycopy(salt, 0, first, 0, salt.length);
        first[first.length - 1] = 1;
        byte[] u = hmac(password, first);
        byte[] result = u.clone();
        for (int i = 1; i < SCRAM_ITERATIONS; i++) {
            u = hmac(password, u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }
}
