/*
 * Stand-in for the app's SOTP gateway (the binary TCP protocol of ctrip.business.comm), which
 * can't be had: a small working server on 127.0.0.1. It reads the frames that SOTPClient's
 * AsyncConnection writes (ProcoltolHandle's format: an 8-digit length, then "SOTP", the fixed-width
 * head and the body), echoes heartbeats (6-byte frames), and answers each request by its service
 * code: the service registered for that code decodes the body into the app's own request bean
 * and computes the response bean from it, both through the project's ObjectSerializer and the
 * head through its SerializeReader/SerializeWriter. A code that has no service is answered with a
 * failure (response code 1, error code NO_SERVICE). The app reaches it through its own settings:
 * in a test environment (Env FAT/UAT) IPWeightManager takes the address and port from
 * CommConfig's SOTPTestConfig, which the app sets to CTNetworkInitializer's (CommonHolder.SERVER_IP_TEST,
 * port 443) and a test may set to one of its own.
 */
package server.sotp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.login.LoginSenderUtil;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import server.StandInServer;

public class SotpServer implements Closeable {
    public static final int NO_SERVICE = 404;
    public static final int SERVICE_ERROR = 500;

    /** One request frame as the client wrote it. */
    public static class Request {
        public int version;
        public int encoding;
        public String serialNumber;
        public String serviceCode;
        public String token;
        public String clientId;
        public String traceId;
        public byte[] body;

        /** The body read back into the app's request bean. */
        public <T> T bean(Class<T> beanClass) throws Exception {
            return ObjectSerializer.deserialize(body, beanClass);
        }

        public JSONObject json() {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return json == null ? new JSONObject() : json;
        }
    }

    /** Thrown by a service to answer with a failure code and text the client reports. */
    public static class Failure extends Exception {
        public final int errorCode;

        public Failure(int errorCode, String errorInfo) {
            super(errorInfo);
            this.errorCode = errorCode;
        }
    }

    /** Answers the requests of one service code with the response bean. */
    public interface Service {
        CtripBusinessBean answer(Request request) throws Exception;
    }

    private final ServerSocket serverSocket;
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at the given port, 0 for a free one (see getPort). */
    public SotpServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "stand-in-sotp");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * A server with every SOTP service: the HTTP-over-SOTP tunnel (95000000/95000001) to the given
     * HTTP stand-in, LoginSender's member and non-member login with the given accounts (account to
     * password), the pay submit, the pay-result query (always unpaid), the order's instalment plans,
     * the account info, its password check and touch-pay setting, the UnionPay verify, the card
     * points query, and the card services (SMS code, bank phone, card route, agreement text, rate query).
     */
    public static SotpServer startWithServices(int port, StandInServer http, Map<String, String> accounts) throws IOException {
        SotpServer server = new SotpServer(port);
        HttpTunnelService tunnel = new HttpTunnelService(http);
        server.register(HttpTunnelService.CODE_JSON, tunnel);
        server.register(HttpTunnelService.CODE_BINARY, tunnel);
        SotpLoginService login = new SotpLoginService(accounts);
        server.register(LoginSenderUtil.SERVICE_MEMBER_LOGIN, login);
        server.register(LoginSenderUtil.SERVICE_NON_MEMBER_LOGIN, login);
        server.register(PaySubmitService.CODE_SUBMIT, new PaySubmitService()).register(PaySubmitService.CODE_UNIFIED_SUBMIT, new PaySubmitService());
        PayOrderInfoService orders = new PayOrderInfoService();
        server.register(PayOrderInfoService.CODE_ORDER_INFO, orders);
        server.register(PayOrderInfoService.CODE_QUERY_PAY_RESULT, orders);
        server.register(PayOrderInfoService.CODE_STAGE_INFO, orders);
        server.register(PayOrderInfoService.CODE_ACCOUNT_INFO, orders);
        server.register(PayOrderInfoService.CODE_PASSWORD_CHECK, orders);
        server.register(PayOrderInfoService.CODE_TOUCH_PAY_SET, orders);
        server.register(PayOrderInfoService.CODE_UPMP_VERIFY, orders);
        server.register(PayOrderInfoService.CODE_POINT_QUERY, orders);
        server.register(PayCardInfoService.CODE_CARD_INFO, new PayCardInfoService());
        server.register(PayNoticeService.CODE_NOTICE, new PayNoticeService()).register(PaySaveCardService.CODE_SAVE_CARD, new PaySaveCardService());
        PayCardService cards = new PayCardService();
        for (String code : new String[] {PayCardService.CODE_SEND_SMS, PayCardService.CODE_SEND_SMS_OLD, PayCardService.CODE_BANK_PHONE, PayCardService.CODE_CARD_ROUTE, PayCardService.CODE_AGREEMENT, PayCardService.CODE_RATE_QUERY, PayCardService.CODE_CHECK_CODE, PayCardService.CODE_CHECK_CODE_OLD}) {
            server.register(code, cards);
        }
        PayAccountService account = new PayAccountService();
        server.register(PayAccountService.CODE_MODIFY_ACCOUNT, account);
        server.register(PayAccountService.CODE_SIGN_CONTRACT, account).register(PayAccountService.CODE_SEND_PHONE_CODE, account);
        PayQRCodeService payCode = new PayQRCodeService();
        server.register(PayQRCodeService.CODE_GENERATE, payCode);
        server.register(PayQRCodeService.CODE_QUERY, payCode);
        return server;
    }

    /** The service registered for the code, e.g. to read its state in a test. */
    @SuppressWarnings("unchecked")
    public <S extends Service> S service(String serviceCode) {
        return (S) services.get(serviceCode);
    }

    public SotpServer register(String serviceCode, Service service) {
        services.put(serviceCode, service);
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Every request frame received so far, oldest first. */
    public List<Request> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread reader = new Thread(() -> serve(socket), "stand-in-sotp-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] lengthField = readFully(in, 8);
                if (lengthField == null) {
                    return;
                }
                byte[] frame = readFully(in, Integer.parseInt(new String(lengthField, StandardCharsets.US_ASCII).trim()));
                if (frame == null) {
                    return;
                }
                // a heartbeat (its 6-digit id) comes back as it went out
                byte[] reply = frame.length == 6 ? frame : answer(frame);
                SerializeWriter writer = new SerializeWriter(8 + reply.length, "UTF-8");
                writer.writeInt(reply.length, 8);
                writer.writeByteArr(reply);
                out.write(writer.toByteArr());
                out.flush();
            }
        } catch (Exception ignored) {
            // the client closed or broke the connection
        } finally {
            sockets.remove(socket);
        }
    }

    private byte[] answer(byte[] frame) {
        SerializeReader reader = new SerializeReader(frame, "UTF-8");
        Request request = new Request();
        reader.readString(4);
        request.version = reader.readInt(2);
        request.encoding = reader.readInt(2);
        request.serialNumber = reader.readString(20);
        request.serviceCode = reader.readString(16);
        request.token = reader.readString(40);
        request.clientId = reader.readString(20);
        request.traceId = reader.readString(40);
        byte[] body = reader.readRemainingByte();
        request.body = body == null ? new byte[0] : body;
        received.add(request);

        long start = System.nanoTime();
        int errorCode = 0;
        String errorInfo = "";
        byte[] responseBody = new byte[0];
        Service service = services.get(request.serviceCode);
        try {
            if (service == null) {
                throw new Failure(NO_SERVICE, "no service " + request.serviceCode);
            }
            responseBody = ObjectSerializer.serialize(service.answer(request));
        } catch (Failure failure) {
            errorCode = failure.errorCode;
            errorInfo = failure.getMessage();
        } catch (Exception e) {
            errorCode = SERVICE_ERROR;
            errorInfo = String.valueOf(e);
        }
        byte[] errorBytes = errorInfo.getBytes(StandardCharsets.UTF_8);
        SerializeWriter writer = new SerializeWriter(82 + errorBytes.length + responseBody.length, "UTF-8");
        writer.writeString("SOTP", 4);
        writer.writeInt(request.version, 2);
        writer.writeInt(request.encoding, 2);
        writer.writeInt(errorCode == 0 ? 0 : 1, 2);
        writer.writeInt(errorCode, 8);
        writer.writeString(request.serialNumber, 20);
        writer.writeString(request.serviceCode, 16);
        writer.writeString(String.format(java.util.Locale.US, "%.3f", (System.nanoTime() - start) / 1e9), 20);
        writer.writeInt(errorBytes.length, 8);
        writer.writeByteArr(errorBytes);
        writer.writeByteArr(responseBody);
        return writer.toByteArr();
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n == -1) {
                return null;
            }
            read += n;
        }
        return data;
    }
}
