/*
 * Turns queued analytics messages into size-limited protobuf packages and uploads them, preferring
 * the dispatcher's primary channel (normally TCP) and falling back to HTTP POST.
 * makeUBTPackageList asks makeUBTMobData to wrap a range of messages and halves the range whenever
 * the encoded result exceeds the configured maximum. Each resulting package is gzip-compressed,
 * AES-encrypted and framed by makeTCPData before sending. send keeps the local store in step,
 * deleting message ids on success and raising retry counts on failure, while directlySend uploads
 * without touching the store and moves work off the main thread. Every reply goes to
 * handleResponse, which records the client IP the server reports. Each method first asks ASMUtils
 * for a dispatcher under its own index; when one is returned, the whole call is delegated to it
 * and the method's own body is skipped.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Flag;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPackage;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.metric.worm.ClientIPCheck;
import com.ctrip.ubt.mobile.util.AESCipherUtil;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.GzipUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.HttpErrorHandler;
import com.ctrip.ubt.mobilev2.common.SendChannels;
import com.ctrip.ubt.mobilev2.common.SendDataModel;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SendDataUtils {

    private static final String LOG_TAG = "UBTMobileAgent-SendDataUtils";

    /**
     * Single connector owned by this instance and reused for every TCP send until closeSocket
     * tears down its sockets.
     */
    private TcpConnectorV2 tcpConnector;

    public SendDataUtils() {
        tcpConnector = new TcpConnectorV2();
    }

    /**
     * 将用户数据打包, 按照TCP数据传输协议构造数据, 最后通过TCP+HTTP的方式发送数据
     *
     * @param list UserPV or UserClick or UserMetric or UserTrace
     */
    public boolean send(List<Message> list, UBTPriorityType ptype) {
        // Stays true unless some package fails on both the primary channel and the HTTP fallback;
        // if a Throwable is caught below, it keeps whatever value it had reached.
        Boolean ret = true;
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 3);
        if (patch != null) {
            return (boolean) patch.accessFunc(3, new Object[]{list, ptype}, this);
        }

        // A null or empty list sends nothing and reports success.
        if (list != null && !list.isEmpty()) {
            try {
                /**
                 * 构造ubt package, 如果是超出最大包限制的数据, 分批次构造数据
                 */
                List<UBTPackage> packageList = makeUBTPackageList(list, 0, list.size() - 1);
                // Covers the whole list, indices 0 to size-1; only packages flagged OK come back,
                // each holding the ids of the messages that produced a payload.
                if (packageList != null) {
                    for (UBTPackage ubtPackage : packageList) {
                        if (ubtPackage.getFlag() == Flag.OK) {
                            byte[] mob = null;
                            MobData mobData = ubtPackage.getMobData();
                            if (mobData != null) {
                                // Returns null when encoding, compression or encryption throws;
                                // the package is then skipped and its messages stay in the store
                                // unchanged.
                                mob = compressAndEncrypt(mobData);
                            }

                            // 压缩和加密不一定会成功
                            if (mob != null) {
                                // Framing happens after encryption, so the length header describes
                                // the encrypted bytes.
                                byte[] data = makeTCPData(mob);
                                SendDataModel sendDataModel = new SendDataModel(data);
                                SendDataModel sendModel = sendDataByChannel(data);

                                // A reply of at least one byte means the primary channel
                                // delivered; otherwise the retry count is raised and HTTP POST is
                                // tried.
                                if (sendModel != null && sendModel.responseData != null && sendModel.responseData.length >= 1) {
                                } else {
                                    Debug.getInstance().addLog("send fail, increase msg retry count. " + ptype.toString() + "--" + ubtPackage.getIds().size());
                                    DBManager.increaseMessageRetryCount(ubtPackage.getIds(), ptype);
                                    sendModel = sendDataByHttpPost(data);
                                }

                                if (sendModel != null && sendModel.responseData != null && sendModel.responseData.length > 0) {
                                    Debug.getInstance().addLog("send succeed. " + ptype.toString() + "--" + ubtPackage.getIds().size());
                                    // Delivered messages are removed from the store so they are
                                    // not uploaded again.
                                    DBManager.deleteMessages(ubtPackage.getIds(), ptype);
                                } else {
                                    // Neither channel returned data, so the ids stay stored with a
                                    // higher retry count and the overall result turns false.
                                    DBManager.increaseMessageRetryCount(ubtPackage.getIds(), ptype);
                                    ret = false;
                                }

                                // Called for both outcomes; handleResponse itself ignores a model
                                // without response bytes.
                                handleResponse(sendModel);
                            }
                        } else {
                            // Packages not flagged OK are discarded along with their message ids.
                            DBManager.deleteMessages(ubtPackage.getIds(), ptype);
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors are logged rather than thrown, so packages after the failing one in this
                // batch are not attempted.
                LogCatUtil.e(LOG_TAG, ptype.toString() + " send messagelist error! list size is:" + list.size(), e);
            }
        }

        return ret;
    }

    public boolean directlySend(List<Message> list) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 5);
        if (patch != null) {
            return (Boolean) patch.accessFunc(5, new Object[]{list}, this);
        }

        // Returns true for null or empty input without scheduling anything; otherwise sends over
        // the default channel by passing an empty IPv6 address.
        if (list==null || list.isEmpty()) {
            return true;
        }
        return directlySend(list,"");
    }

    //带有ipv6地址参数的发送消息
    private boolean directlySend(List<Message> list, String ipv6Address) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 6);
        if (patch != null) {
            return (boolean) patch.accessFunc(6, new Object[]{list, ipv6Address}, this);
        }

        if (list==null || list.isEmpty()) {
            return true;
        }

        boolean ret=true;

        // On the main thread the upload runs on UBTThreadPool and this method returns true at
        // once, so the caller does not see the real outcome; on other threads the result of
        // directlySendMsg is returned.
        if (UBTThreadPool.isMainThread()) {
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher patch = ASMUtils.getInterface("fd155a46ac8a015ee725fee9e847fa76", 1);
                    if (patch != null) {
                        patch.accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    directlySendMsg(list, ipv6Address);
                }
            });
        } else {
            ret=directlySendMsg(list,ipv6Address);
        }

        return ret;
    }

    public void closeSocket() {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 4);
        if (patch != null) {
            patch.accessFunc(4, new Object[]{}, this);
            return;
        }

        // Drops every socket held by the shared connector; later TCP sends go through tcpConnect
        // again.
        if (tcpConnector != null) {
            tcpConnector.destoryAllSocket();
        }
    }

    private boolean directlySendMsg(List<Message> list,String ipv6Address) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 7);
        if (patch != null) {
            return (boolean) patch.accessFunc(7, new Object[]{list, ipv6Address}, this);
        }

        // Uploads every OK package without touching the store, so messages are neither deleted nor
        // retried here. The result turns false as soon as any package misses on its first channel,
        // even if the HTTP fallback then delivers it.
        boolean sendSucceed=true;
        if (list == null || list.isEmpty()) {
            return sendSucceed;
        }
        try {
            List<UBTPackage> packageList = makeUBTPackageList(list, 0, list.size() - 1);
            if (packageList!=null){
                for (UBTPackage ubtPackage : packageList) {
                    // Packages not flagged OK are skipped here rather than deleted.
                    if (ubtPackage.getFlag() != Flag.OK) {
                        continue;
                    }

                    byte[] mob = null;
                    MobData mobData = ubtPackage.getMobData();
                    if (mobData != null) {
                        mob = compressAndEncrypt(mobData);
                    }

                    // 压缩和加密不一定会成功
                    if (mob != null) {
                        byte[] data = makeTCPData(mob);
                        SendDataModel sendModel=null;
                        // An empty address uses the normal channel choice; otherwise the bytes go
                        // straight to the given IPv6 address over TCP, tagged TCP_IPV6, so
                        // handleResponse reads no client IP from the reply.
                        if (TextUtils.isEmpty(ipv6Address)){
                            sendModel = sendDataByChannel(data);
                        }else{
                            sendModel=new SendDataModel(data);
                            sendModel.sendChannel=SendChannels.TCP_IPV6;
                            sendModel.responseData=tcpConnector.sendTCPDataByIpv6(data,ipv6Address);
                        }


                        // A missing or empty reply marks the call as failed and retries once by
                        // HTTP POST.
                        if (sendModel == null || sendModel.responseData == null || sendModel.responseData.length < 1) {
                            Debug.getInstance().addLog("directlySend messageList, size is:" + list.size());
                            sendSucceed=false;
                            sendModel = sendDataByHttpPost(data);
                        }

                        handleResponse(sendModel);
                    }
                }
            }

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "directlySend send messagelist error! list size is:" + list.size(), e);
        }
        return sendSucceed;
    }

    private void handleResponse(SendDataModel sendDataModel) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 15);
        if (patch != null) {
            patch.accessFunc(15, new Object[]{sendDataModel}, this);
            return;
        }

        // Extracts the client IP the server saw and saves it through ClientIPCheck; models with no
        // response bytes are ignored.
        if (sendDataModel == null || sendDataModel.responseData == null || sendDataModel.responseData.length < 1) {
            return;
        }

        //client ip信息的处理
        String clientIp = "";
        // A TCP reply is itself an encoded MobData whose header carries clientIp; a decode failure
        // is reported to HttpErrorHandler with code -205 and leaves the IP empty.
        if (sendDataModel.sendChannel == SendChannels.TCP) {
            try {
                MobData mobData = MobData.ADAPTER.decode(sendDataModel.responseData);
                if (mobData != null && mobData.header != null) {
                    clientIp = mobData.header.clientIp;
                }
            } catch (Exception e) {
                HttpErrorHandler.getInstance().httpErrorCollect("-205", "header parse error", e.getMessage());
                LogCatUtil.e(LOG_TAG, "convertResponseCode error!", e);
            }
        } else if (sendDataModel.sendChannel == SendChannels.HTTP) {
            // HTTP replies carry the IP separately in httpResponseClientIp; TCP_IPV6 and any other
            // channel leave it empty, so nothing is saved.
            clientIp = sendDataModel.httpResponseClientIp;
        }

        if (!TextUtils.isEmpty(clientIp)) {
            ClientIPCheck.getInstance().saveClientIP(clientIp);
        }

        LogCatUtil.d(LOG_TAG, "response clientip is:" + clientIp);
    }

    /**
     * 通过tcp channel发送数据
     */
    private SendDataModel sendDataByChannel(byte[] data) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 1);
        if (patch != null) {
            return (SendDataModel) patch.accessFunc(1, new Object[]{data}, this);
        }

        // Null or empty data yields null without any network attempt.
        SendDataModel sendModel = null;
        if (data != null && data.length >= 1) {
            sendModel = new SendDataModel(data);
            // 由channel控制发送数据
            if (DispatcherContext.getInstance().switchTcpToHttp() || (DispatcherContext.getInstance().useHttpPost() && HTTPPostSendData.getInstance().isSwitchOpenHttpPost())) {
                // HTTP is used when the dispatcher forces TCP-to-HTTP, or when HTTP POST is both
                // enabled and switched on; the model returned by httpPostSend replaces the local
                // one.
                sendModel.sendChannel = SendChannels.HTTP;
                sendModel = HTTPPostSendData.getInstance().httpPostSend(sendModel);
            } else {
                // Otherwise TCP is used: the connector must connect first, and if that fails
                // responseData stays null, which callers treat as a failed send.
                sendModel.sendChannel = SendChannels.TCP;
                boolean connected = tcpConnector.tcpConnect();
                if (connected) {
                    sendModel.responseData = tcpConnector.sendData(data);
                }

                LogCatUtil.d(LOG_TAG, sendModel.sendChannel + "connected? " + connected);
            }
            LogCatUtil.d(LOG_TAG, sendModel.sendChannel + " send all message, responseData length:" + (sendModel.responseData == null ? -1 : sendModel.responseData.length));
        }

        return sendModel;
    }

    private SendDataModel sendDataByHttpPost(byte[] data) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 2);
        if (patch != null) {
            return (SendDataModel) patch.accessFunc(2, new Object[]{data}, this);
        }

        // Fallback upload; when useHttpPost is off, no request is made and a model with null
        // responseData comes back, which callers count as failure.
        SendDataModel sendModel = null;
        if (data != null && data.length >= 1) {
            sendModel = new SendDataModel(data);

            if (DispatcherContext.getInstance().useHttpPost()) {
                sendModel.sendChannel = SendChannels.HTTP;
                sendModel = HTTPPostSendData.getInstance().httpPostSend(sendModel);
            }

            LogCatUtil.d(LOG_TAG, "http post send all message, responseData length:" + (sendModel.responseData == null ? -1 : sendModel.responseData.length));
        }
        return sendModel;
    }

    /**
     * 将用户行为数据打包, 数据包超出最大长度时二分拆分后递归打包
     */
    private List<UBTPackage> makeUBTPackageList(List<Message> messages, int startIndex, int endIndex) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 8);
        if (patch != null) {
            return (List<UBTPackage>) patch.accessFunc(8, new Object[]{messages, startIndex, endIndex}, this);
        }

        // A range whose encoded MobData exceeds the maximum comes back FAIL and is halved until
        // each part fits or is a single message. Example: if indices 0 to 9 are too large, mid is
        // 4, so 0 to 4 and 5 to 9 are packed separately, and 0 to 4 may split again into 0 to 2
        // and 3 to 4. The result keeps message order and holds only OK packages.
        List<UBTPackage> ubtPackageList = null;
        if (messages != null && !messages.isEmpty()) {
            ubtPackageList = new ArrayList<UBTPackage>();

            if (startIndex <= endIndex) {
                UBTPackage ubtPackage = makeUBTMobData(messages, startIndex, endIndex);
                if (ubtPackage == null) {

                } else if (ubtPackage.getFlag() == Flag.FAIL) {
                    int mid = (startIndex + endIndex) / 2;
                    List<UBTPackage> leftList = makeUBTPackageList(messages, startIndex, mid);
                    List<UBTPackage> rightList = makeUBTPackageList(messages, mid + 1, endIndex);
                    ubtPackageList.addAll(leftList);
                    ubtPackageList.addAll(rightList);
                } else if (ubtPackage.getFlag() == Flag.OK) {
                    ubtPackageList.add(ubtPackage);
                }
            }
        }

        return ubtPackageList;
    }

    private UBTPackage makeUBTMobData(List<Message> messages, int startIndex, int endIndex) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 9);
        if (patch != null) {
            return (UBTPackage) patch.accessFunc(9, new Object[]{messages, startIndex, endIndex}, this);
        }

        // Builds one package from messages startIndex to endIndex inclusive; messages whose
        // payload cannot be built are left out of both the payloads and the id list.
        UBTPackage ubtPackage = null;
        if (startIndex <= endIndex) {
            ubtPackage = new UBTPackage();

            List<Payload> payloadList = new ArrayList<Payload>(messages.size());
            for (int i = startIndex; i <= endIndex; i++) {
                Message message = messages.get(i);

                Payload payload = addInfoInPayload(message);
                if (payload != null) {
                    payloadList.add(payload);
                    ubtPackage.addId(message.getId());
                }
            }
            MobData mobData = null;
            // If no message yields a payload, mobData stays null; the package is still flagged OK
            // but has no data and no ids, so callers send nothing for it.
            if (!payloadList.isEmpty()) {
                mobData = makeMobData(payloadList);
            }

            int maxPackageLength = ConfigManager.getInstance().getMaxPacketLength();
            // mobData包过长需要处理
            if (mobData != null && mobData.encode().length > maxPackageLength) {
                if (startIndex == endIndex) {
                    ubtPackage.setFlag(Flag.OK);
                    ubtPackage.setMobData(mobData);
                } else {
                    ubtPackage.setFlag(Flag.FAIL);
                    ubtPackage.clearIds();
                }
            } else {
                ubtPackage.setFlag(Flag.OK);
                ubtPackage.setMobData(mobData);
            }
        }

        return ubtPackage;
    }

    private static Payload addInfoInPayload(Message message) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 11);
        if (patch != null) {
            return (Payload) patch.accessFunc(11, new Object[]{message}, null);
        }
        // Returns a copy of the message's payload with the message id as sequence and extra agent
        // entries, or null when no sub-message matches typeId.
        if (message == null) {
            return null;
        }
        long id = message.getId();
        int cmd = message.getTypeId();
        int retries = message.getRetry();

        Payload payload = message.getPayload();
        // Messages without a stored Payload and with ext other than 1 are rebuilt from their
        // SubPack instead.
        if (payload == null && message.getExt() != 1) {
            return makePayloadFromSubPack(message);
        }
        if (payload == null) {
            return null;
        }
        // The three fixed entries come first, and any agent entries already in the payload's meta
        // follow them.
        List<MapFieldEntry> agents = new ArrayList<MapFieldEntry>();
        MapFieldEntry mapFieldEntry = new MapFieldEntry("retry_times", String.valueOf(retries));
        MapFieldEntry mapFieldEntry2 = new MapFieldEntry("procedure_upgrade", String.valueOf(true));
        MapFieldEntry mapFieldEntry3 = new MapFieldEntry("launchId", String.valueOf(WriteSequence.getLaunchId()));
        agents.add(mapFieldEntry);
        agents.add(mapFieldEntry2);
        agents.add(mapFieldEntry3);

        if (payload.payload_meta != null) {
            agents.addAll(payload.payload_meta.agent);
        }

        // The new meta starts from the existing meta when present, so its other fields carry over;
        // only its agent list is replaced by the merged one.
        Payload.PayloadMeta.Builder newMetaBuilder = new Payload.PayloadMeta.Builder();
        if (payload.payload_meta != null) {
            newMetaBuilder = payload.payload_meta.newBuilder();
        }
        Payload retPayload = null;
        newMetaBuilder.agent(agents);
        // typeId selects which single sub-message to copy, from 0 for pv through 8 for exposure;
        // an unknown typeId or a missing sub-message returns null, and the message is then dropped
        // from the package.
        switch (cmd) {
            case 0: {
                if (payload.pv != null) {
                    PageView.Builder newPvBuilder = payload.pv.newBuilder();
                    newPvBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).pv(newPvBuilder.build()).build();
                }
                break;
            }

            case 1: {
                if (payload.action != null) {
                    UserAction.Builder newCICBuilder = payload.action.newBuilder();
                    newCICBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).action(newCICBuilder.build()).build();
                }
                break;
            }

            case 2: {
                if (payload.metric != null) {
                    UserMetric.Builder newCICBuilder = payload.metric.newBuilder();
                    newCICBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).metric(newCICBuilder.build()).build();
                }
                break;
            }

            case 3: {
                if (payload.trace != null) {
                    UserTrace.Builder newTBuilder = payload.trace.newBuilder();
                    newTBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).trace(newTBuilder.build()).build();
                }
                break;
            }

            case 4: {
                if (payload.monitor != null) {
                    Monitor.Builder newMonitorBuilder = payload.monitor.newBuilder();
                    newMonitorBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).monitor(newMonitorBuilder.build()).build();
                }
                break;
            }

            case 5: {
                if (payload.hybrid != null) {
                    Hybrid.Builder newHybridBuilder = payload.hybrid.newBuilder();
                    newHybridBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).hybrid(newHybridBuilder.build()).build();
                }
                break;
            }

            case 6: {
                if (payload.malfunction != null) {
                    Malfunction.Builder newMalfunctionBuilder = payload.malfunction.newBuilder();
                    newMalfunctionBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).malfunction(newMalfunctionBuilder.build()).build();
                }
                break;
            }

            case 7: {
                if (payload.privateTrace != null) {
                    UserTrace.Builder newPrivateTBuilder = payload.privateTrace.newBuilder();
                    newPrivateTBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).privateTrace(newPrivateTBuilder.build()).build();
                }
                break;
            }
            case 8:
                if (payload.exposure != null) {
                    Exposure.Builder newExpBuilder = payload.exposure.newBuilder();
                    newExpBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).exposure(newExpBuilder.build()).build();
                }
                break;
        }
        return retPayload;
    }

    private static Payload makePayloadFromSubPack(Message message) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 10);
        if (patch != null) {
            return (Payload) patch.accessFunc(10, new Object[]{message}, null);
        }

        // Builds a payload from the first entry of the SubPack list that matches typeId; further
        // entries are ignored. Returns null for a null message, a missing SubPack, an empty or
        // null first entry, or a typeId outside 0 to 7.
        if (message == null) {
            return null;
        }

        long id = message.getId();
        int cmd = message.getTypeId();
        int retries = message.getRetry();
        com.ctrip.ubt.protobuf.Package.SubPack subPack = message.getSubPack();
        if (subPack == null) {
            return null;
        }

        // Unlike addInfoInPayload, no launchId entry is added here; the fixed entries come before
        // the SubPack's common agents.
        List<MapFieldEntry> agents = new ArrayList<MapFieldEntry>();
        MapFieldEntry mapFieldEntry = new MapFieldEntry("retry_times", String.valueOf(retries));
        MapFieldEntry mapFieldEntry2 = new MapFieldEntry("procedure_upgrade", String.valueOf(true));
        agents.add(mapFieldEntry);
        agents.add(mapFieldEntry2);

        Payload.PayloadMeta.Builder newMetaBuilder = new Payload.PayloadMeta.Builder();
        // appid, vid, cid and custvars come from the SubPack's common block when it exists;
        // otherwise the meta holds only the agent list.
        if (subPack.common != null) {
            agents.addAll(subPack.common.agent);
            newMetaBuilder.appid = subPack.common.appid;
            newMetaBuilder.vid = subPack.common.vid;
            newMetaBuilder.cid = subPack.common.cid;
            newMetaBuilder.custvars = subPack.common.custvars;
        }
        newMetaBuilder.agent = agents;

        Payload retPayload = null;
        switch (cmd) {
            case 0: {
                if (subPack.pv.size() >= 1 && subPack.pv.get(0) != null) {
                    PageView.Builder newPvBuilder = subPack.pv.get(0).newBuilder();
                    newPvBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).pv(newPvBuilder.build()).build();
                }
                break;
            }

            case 1: {
                if (subPack.action.size() >= 1 && subPack.action.get(0) != null) {
                    UserAction.Builder newCICBuilder = subPack.action.get(0).newBuilder();
                    newCICBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).action(newCICBuilder.build()).build();
                }
                break;
            }

            case 2: {
                if (subPack.metric.size() >= 1 && subPack.metric.get(0) != null) {
                    UserMetric.Builder newCICBuilder = subPack.metric.get(0).newBuilder();
                    newCICBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).metric(newCICBuilder.build()).build();
                }
                break;
            }

            case 3: {
                if (subPack.trace.size() >= 1 && subPack.trace.get(0) != null) {
                    UserTrace.Builder newTBuilder = subPack.trace.get(0).newBuilder();
                    newTBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).trace(newTBuilder.build()).build();
                }
                break;
            }

            case 4: {
                if (subPack.monitor.size() >= 1 && subPack.monitor.get(0) != null) {
                    Monitor.Builder newMonitorBuilder = subPack.monitor.get(0).newBuilder();
                    newMonitorBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).monitor(newMonitorBuilder.build()).build();
                }
                break;
            }

            case 5: {
                if (subPack.hybrid.size() >= 1 && subPack.hybrid.get(0) != null) {
                    Hybrid.Builder newHybridBuilder = subPack.hybrid.get(0).newBuilder();
                    newHybridBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).hybrid(newHybridBuilder.build()).build();
                }
                break;
            }

            case 6: {
                if (subPack.malfunction.size() >= 1 && subPack.malfunction.get(0) != null) {
                    Malfunction.Builder newMalfunctionBuilder = subPack.malfunction.get(0).newBuilder();
                    newMalfunctionBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).malfunction(newMalfunctionBuilder.build()).build();
                }
                break;
            }

            case 7: {
                if (subPack.privateTrace.size() >= 1 && subPack.privateTrace.get(0) != null) {
                    UserTrace.Builder newPrivateTBuilder = subPack.privateTrace.get(0).newBuilder();
                    newPrivateTBuilder.sequence(id);
                    retPayload = new Payload.Builder().payload_meta(newMetaBuilder.build()).privateTrace(newPrivateTBuilder.build()).build();
                }
                break;
            }
        }

        return retPayload;
    }

    private MobData makeMobData(List<Payload> payloadList) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 12);
        if (patch != null) {
            return (MobData) patch.accessFunc(12, new Object[]{payloadList}, this);
        }

        // Wraps the payloads in one MobData with a fresh header; returns null for a null or empty
        // list.
        MobData mobData = null;
        if (payloadList != null && payloadList.size() > 0) {
            MobData.Builder mobDataBuilder = new MobData.Builder();

            MobData.Header.Builder headerBuilder = new MobData.Header.Builder();
            headerBuilder.type(2);
            // The serial number is random in 1 to 1000000: Math.random() times 1000000 truncates
            // to 0 to 999999, then 1 is added.
            headerBuilder.serialno((long) (Math.random() * 1000000) + 1);
            headerBuilder.vid(UBTMobileAgent.getInstance().vid);
            // Each call stamps the current time, so every package built from a split range gets
            // its own header.
            headerBuilder.sendts(System.currentTimeMillis());
            mobDataBuilder.header(headerBuilder.build());
            mobDataBuilder.payloads(payloadList);


            mobData = mobDataBuilder.build();
        }

        return mobData;
    }

    private byte[] compressAndEncrypt(MobData mobData) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 13);
        if (patch != null) {
            return (byte[]) patch.accessFunc(13, new Object[]{mobData}, this);
        }

        // Order matters: the protobuf bytes are gzipped first, and the compressed bytes are then
        // AES-encrypted; any Throwable gives null.
        byte[] mob = null;
        if (mobData != null) {
            try {
                long start = System.currentTimeMillis();
                byte[] mobBytes = mobData.encode();
                mob = GzipUtil.gZipCompress(mobBytes);
                mob = AESCipherUtil.encrypt(mob);
                long end = System.currentTimeMillis();
                LogCatUtil.d(LOG_TAG, "makeMobData compress and encipher cost:" + (end - start));
            } catch (Throwable e) {
                mob = null;
                LogCatUtil.e(LOG_TAG, "makeMobData compress or encrypt error!" + SystemUtil.getStackTrace(e));
            }
        }

        return mob;
    }

    private byte[] makeTCPData(byte[] mob) {
        IChangeDispatcher patch = ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 14);
        if (patch != null) {
            return (byte[]) patch.accessFunc(14, new Object[]{mob}, this);
        }

        // Frames the body as an 8-byte header of two big-endian ints, the constant 3 and the body
        // length, followed by the body. Example: a 300-byte body gives 00 00 00 03, then 00 00 01
        // 2C, then the 300 bytes, 308 bytes in all. mob must not be null; both callers check this
        // first.
        byte[] buff1 = new byte[4];
        NumberUtil.encodeBigEndian(3, buff1, 0);

        byte[] buff2 = new byte[4];
        int mobLen = mob.length;
        NumberUtil.encodeBigEndian(mobLen, buff2, 0);

        return NumberUtil.byteMerge(NumberUtil.byteMerge(buff1, buff2), mob);
    }
}
