package com.ctrip.ubt.mobile;

import android.app.Application;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;

import android.util.Base64;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobilev2.upload.HTTPSendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ctrip.ubt.mobile.util.GzipUtil;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.iki.elonen.NanoHTTPD;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UBTMobileAgentTest {

    @Test
    public void traceIsQueuedWithSidAndStored() throws Exception {
        UBTMobileAgent agent = initAgent();

        Map<String, String> data = new HashMap<>();
        data.put("from", "test");
        agent.trace("o_track_test", data);

        List<Message> stored = new ArrayList<>();
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            Thread.sleep(50);
            for (Message m : DBManager.getMessages(UBTPriorityType.NORMAL)) {
                if (m.getPayload() != null && m.getPayload().trace != null
                        && "o_track_test".equals(m.getPayload().trace.trace_code)) {
                    stored.add(m);
                }
            }
        }
        assertEquals(1, stored.size());
        Message message = stored.get(0);
        assertEquals("m_trace", message.getType());
        assertTrue(message.getPayload().trace.sid > 0);
        assertEquals("5112", message.getPayload().payload_meta.appid);
    }

    private static UBTMobileAgent initAgent() {
        Application app = RuntimeEnvironment.getApplication();
        UBTMobileAgent agent = UBTMobileAgent.getInstance();
        agent.init(app, "5112", "client-1", true, Environment.FAT, new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        return agent;
    }

    @Test
    public void realtimeTraceIsUploadedOverTcpToTheConfiguredCollector() throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final List<String> traceCodes = new CopyOnWriteArrayList<>();
        Thread collector = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        in.readInt();
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        MobData mob = MobData.ADAPTER.decode(GzipUtil.gZipDecompress(decrypt(body)));
                        for (Payload p : mob.payloads) {
                            if (p.trace != null) traceCodes.add(p.trace.trace_code);
                        }
                        byte[] reply = new MobData.Builder().header(new MobData.Header(3, 0L, 200, "", 0L, 0, "10.1.2.3")).build().encode();
                        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                        out.writeInt(3);
                        out.writeInt(reply.length);
                        out.write(reply);
                        out.flush();
                        socket.close();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        collector.start();
        try {
            UBTMobileAgent agent = initAgent();
            DispatcherContext.getInstance().updateConfig("IP_LIST", "127.0.0.1:" + server.getLocalPort());
            agent.trace("o_track_realtime", new HashMap<String, String>(), (short) 99);
            for (int i = 0; i < 200 && !traceCodes.contains("o_track_realtime"); i++) {
                Thread.sleep(50);
            }
            assertTrue(traceCodes.contains("o_track_realtime"));
        } finally {
            server.close();
        }
    }

    @Test
    public void realtimeRecordIsEncryptedCompressedAndSentToTheDispatchUrl() throws Exception {
        final String[] received = {null};
        NanoHTTPD collector = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                received[0] = session.getParms().get("d");
                return newFixedLengthResponse("ok");
            }
        };
        collector.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            DispatcherContext.getInstance().initUBTContext(RuntimeEnvironment.getApplication());
            DispatcherContext.getInstance().updateConfig("DISPATCH_URL", "http://127.0.0.1:" + collector.getListeningPort() + "/bf.gif");
            UBTData data = new UBTData("m_metric", "3");
            data.addCommon("5112");
            data.putBody(Arrays.asList("o_metric_test", 1.5));

            assertTrue(HTTPSendData.getInstance().realTimeSendUBTData(data));

            String json = new String(decrypt(lz77Decode(Base64.decode(received[0], Base64.URL_SAFE | Base64.NO_PADDING))), "UTF-8");
            assertEquals("[[\"m_metric\",\"3\"],[\"5112\"],[[\"o_metric_test\",1.5]]]", json);
        } finally {
            collector.stop();
        }
    }

    private static byte[] lz77Decode(byte[] tokens) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < tokens.length) {
            if (tokens[i] == 0) {
                out.write(tokens[i + 1]);
                i += 2;
            } else {
                int distance = ((tokens[i + 1] & 0xFF) << 8) | (tokens[i + 2] & 0xFF);
                int length = tokens[i + 3] & 0xFF;
                byte[] sofar = out.toByteArray();
                for (int k = 0; k < length; k++) {
                    out.write(k < distance ? sofar[sofar.length - distance + k] : out.toByteArray()[sofar.length + k - distance]);
                }
                i += 4;
            }
        }
        return out.toByteArray();
    }

    private static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("ubt-mobile-key16".getBytes(), "AES"),
                new IvParameterSpec("ubt-mobile-iv-16".getBytes()));
        return cipher.doFinal(data);
    }
}
