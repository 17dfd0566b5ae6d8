/*
 * Filters incoming push broadcasts so each message id is handled once and passed on only while
 * unexpired, then rebroadcasts it inside the app's own package. A static set of MsgCache records
 * remembers received ids, and a tab-separated text file under the push folder mirrors it. The
 * static initializer loads that file, prunes records older than three days and rewrites it.
 * onReceive checks the set by id, adds new messages to both the set and the file, and picks a
 * target action from the configured app id. Each method first hands off to an ASMUtils interface
 * when one is returned.
 */
package ctrip.android.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * 推送消息处理中心，统一管理和筛查消息，防止重复收到，抛弃过期消息等。
 */
public class PushMsgCenter extends BroadcastReceiver {

	/**
	 * One received-message record: id is the message id, time is the receive time in epoch
	 * milliseconds, and content is the body with line breaks and tabs replaced by spaces. The
	 * private constructor keeps creation inside this class.
	 */
	public static class MsgCache {
		public String id;		
		public String content;
		public long time;

		private MsgCache() {
		}
	}

	/**
	 * In-memory list of received messages shared by every receiver instance and guarded by the
	 * class lock of the static synchronized methods. findMsgInCache scans it by id rather than
	 * relying on set membership.
	 */
	private static HashSet<MsgCache> receivedMsgCache = new HashSet<MsgCache>();
	/**
	 * One day in milliseconds is 86,400,000; tripled it gives 259,200,000, which still fits in an
	 * int.
	 */
	private static final int RECEIVED_MSG_EXPIRED_TIME2 = 24 * 60 * 60 * 1000;
	/**
	 * 设置为3天
	 */
	private static final int RECEIVED_MSG_EXPIRED_TIME = RECEIVED_MSG_EXPIRED_TIME2 * 3;
	/**
	 * 如果总消息大于100条时，检查
	 */
	private static final int RECEIVED_MSG_MAX_COUNT = 100;
	/**
	 * Built once at class load. Each line holds the id, the millis, a formatted date and the
	 * content, separated by tabs.
	 */
	private static final String RECEIVED_CACHE_FILE = PushConfig.getPushFolder() + "/RECEIVED_CACHE_V1.txt";

	static {
		// Loading comes first so pruning sees the file's records; the rewrite then drops the
		// pruned ones from disk. This runs once, when the class is first initialized.
		loadReceivedMsgListFromFile();
		removeExpiredMsg();
		updateReceivedMsgListToFile();
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		// When a handler is returned for this key and index 1, it receives the arguments and this
		// receiver, and the local logic is skipped; every method below repeats this pattern with
		// its own index.
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 1) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 1).accessFunc(1, new Object[]{context, intent}, this);
			return;
		}

		PushLog.d("MsgCenter", "消息中心收到消息");

		if (intent != null) {

			String acid = intent.getStringExtra(PARAM_PUSH_MSG_ACID);
			String mid = intent.getStringExtra(PARAM_PUSH_MSG_MID);
			String expired = intent.getStringExtra(PARAM_PUSH_MSG_EXPIRED);
			String title = intent.getStringExtra(PARAM_PUSH_MSG_TITLE);
			String body = intent.getStringExtra(PARAM_PUSH_MSG_BODY);
			String ext = intent.getStringExtra(PARAM_PUSH_MSG_EXT); 
			// Defaults to "1", replaced by the prefix before the first underscore of acid only
			// when that underscore is past index 0. "5_abc" gives "5", while "_abc" or "abc" keep
			// "1"; a null acid throws inside the try and also keeps "1".
			String msgAppId = "1";
			try {
				int pos = acid.indexOf("_");
				if (pos > 0) {
					msgAppId = acid.substring(0, pos);
				}
			} catch (Exception ex) {
				PushLog.d("MsgCenter", "未能从acid中解析出appId:" + acid);
			}

			PushLog.d("MsgCenter", "消息acid：" + acid);
			PushLog.d("MsgCenter", "消息appId：" + msgAppId);
			PushLog.d("MsgCenter", "消息mid：" + mid);
			PushLog.d("MsgCenter", "消息expired：" + expired);
			PushLog.d("MsgCenter", "消息title：" + title);
			PushLog.d("MsgCenter", "消息body：" + body);
			PushLog.d("MsgCenter", "消息ext：" + ext);

			// Parsed in the default time zone. A null or malformed expired string leaves expiredDT
			// null, which the later check treats as expired.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date expiredDT = null;
			try {
				expiredDT = df.parse(expired);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			HashMap data = new HashMap<String, String>();
			data.put("acid", acid); 
			data.put("msgAppId", msgAppId); 
			data.put("mid", mid); 
			data.put("expired", expired);
			data.put("title", title);
			data.put("body", body);
			data.put("ext", ext);

			// The duplicate check matches on mid alone; body is only tested for null, so a null
			// mid or body always counts as new.
			if (findMsgInCache(mid, body) == false) {
				PushLog.d("MsgCenter", "新消息：ID=" + mid + ",MSG=" + body);
				data.put("inCache", "1"); 
				// Recorded before the expiry check, so an expired message is still remembered and
				// a resend with the same mid is reported as a duplicate.
				appendReceivedMsgList(mid, body);

				// An expiry equal to or later than now passes; one that is even one millisecond in
				// the past is rejected.
				if (expiredDT != null && expiredDT.getTime() >= System.currentTimeMillis()) {
					// 未过期
					Intent mIntent = new Intent();
					// Setting the package keeps the rebroadcast inside this app.
					mIntent.setPackage(context.getPackageName());

					String appID = PushConfig.getAppID(context);
					data.put("appID", appID);
					// App id "1" takes every message whatever its msgAppId; any other app id takes
					// only messages whose acid prefix matches it.
					if ("1".equals(appID)) {
						// 主APP
						PushLog.d("MsgCenter", "主app，发往ctrip.android.view.push.receiver");
						mIntent.setAction("ctrip.android.view.push.receiver");
						data.put("main", "1");
					} else if (appID.equals(msgAppId)) {
						// 本APP
						PushLog.d("MsgCenter", "发往ctrip.android.pushsdk.receiver." + appID);
						mIntent.setAction("ctrip.android.pushsdk.receiver.Message");
						data.put("main", "0");
					} else {
						PushLog.d("MsgCenter", "非本App的消息，忽略。");
					}

					// All original extras, including the PARAM_PUSH_MSG_* keys, are copied so the
					// target receiver reads the same fields.
					if (intent.getExtras() != null) {
						mIntent.putExtras(intent.getExtras());
					}
					if (mIntent.getAction() != null) {
						context.sendBroadcast(mIntent);
					}

				} else {
					PushLog.d("MsgCenter", "过期消息：expired=" + expired);
				}
			} else {
				PushLog.d("MsgCenter", "重复消息：ID=" + mid + ",MSG=" + body);
			}

			// Traced for every non-null intent, whether it was new, duplicate or expired.
			UBTHelper.traceUBT("o_push_receive_msg", data);
		}
		PushLog.d("MsgCenter", "===========================");
	}

	public static final String PUSH_INTENT_RECEIVE_MESSAGE = "ctrip.android.pushsdk.RECEIVE_MESSAGE";
	public static final String PARAM_PUSH_MSG_ACID = "PARAM_PUSH_MSG_ACID";
	public static final String PARAM_PUSH_MSG_MID = "PARAM_PUSH_MSG_MID";
	public static final String PARAM_PUSH_MSG_EXPIRED = "PARAM_PUSH_MSG_EXPIRED";
	public static final String PARAM_PUSH_MSG_TITLE = "PARAM_PUSH_MSG_TITLE";
	public static final String PARAM_PUSH_MSG_BODY = "PARAM_PUSH_MSG_BODY";
	public static final String PARAM_PUSH_MSG_EXT = "PARAM_PUSH_MSG_EXT";
	public static final String PARAM_PUSH_MSG_TYPE = "PARAM_PUSH_MSG_TYPE";

	/**
	 * 从文件中更新已收消息列表
	 */
	private static synchronized void loadReceivedMsgListFromFile() {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 3) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 3).accessFunc(3, new Object[]{}, null);
			return;
		}

		PushLog.d("MsgCenter", "从文件中读取已收消息列表");
		// A missing file is created empty. If creation fails, the file and the memory set are both
		// cleared and loading stops, leaving an empty cache.
		File f = new File(RECEIVED_CACHE_FILE);
		if (f.exists() == false) {
			try {
				if (f.createNewFile() == false) {
					PushLog.d("MsgCenter", "读取cache文件：创建接收列表文件失败。");
					clearReceivedMsgCache();
					return;
				}
			} catch (IOException e) {
				PushLog.d("MsgCenter", "读取cache文件：创建接收列表文件失败。" + getStackTrace(e));
				clearReceivedMsgCache();
				return;
			}
		}

		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			// The next line is read at the end of the body, so a bad line is logged and skipped
			// instead of ending the loop.
			for (String line = reader.readLine(); line != null;) {
				try {
					// Column 2, the formatted date, is ignored here. A line with fewer than four
					// columns or a non-numeric time throws and is skipped.
					String[] values = line.split("\\t");
					MsgCache c = new MsgCache();
					c.id = values[0];
					c.time = Long.parseLong(values[1]);
					c.content = values[3];
					receivedMsgCache.add(c);

				} catch (Exception ex2) {
					PushLog.d("MsgCenter", "cache行解析错误！" + line);
					PushLog.d("MsgCenter", getStackTrace(ex2));
				}

				line = reader.readLine();
			}
		} catch (Exception ex) {
			PushLog.d("MsgCenter", "读取消息cache列表文件失败。" + getStackTrace(ex));
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 清空cache文件和内存列表
	 */
	private static synchronized void clearReceivedMsgCache() {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 4) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 4).accessFunc(4, new Object[]{}, null);
			return;
		}

		PushLog.d("MsgCenter", "清空cache文件和内存列表");
		File f = new File(RECEIVED_CACHE_FILE);
		// The delete result is ignored; the memory set is cleared either way.
		f.delete();
		receivedMsgCache.clear();
	}

	/**
	 * 清除过期消息，如果没有可清除内容返回false
	 */
	private static synchronized boolean removeExpiredMsg() {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 5) != null) {
			return  (Boolean)ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 5).accessFunc(5, new Object[]{}, null);
		}

		PushLog.d("MsgCenter", "清除过期消息");
		Iterator<MsgCache> iter = receivedMsgCache.iterator();
		boolean modifed = false;
		long now = System.currentTimeMillis();
		while (iter.hasNext()) {
			// 超过3天的过期
			if (now - iter.next().time > RECEIVED_MSG_EXPIRED_TIME) {
				iter.remove();
				modifed = true;
			}
		}

		if (!modifed) {
			PushLog.d("MsgCenter", "竟然一条都删不掉，泪流满面");
		}
		// True only when at least one record was removed, which lets callers skip a rewrite
		// otherwise.
		return modifed;
	}

	/**
	 * 更新已收消息列表到文件
	 */
	private static synchronized void updateReceivedMsgListToFile() {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 6) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 6).accessFunc(6, new Object[]{}, null);
			return;
		}

		PushLog.d("MsgCenter", "更新已收消息列表到文件");
		File f = new File(RECEIVED_CACHE_FILE);

		boolean needRetry = true;
		int count = 0;
		// Up to three attempts. A failed create continues to the next attempt, and a full
		// successful write clears needRetry.
		while (count < 3 && needRetry) {
			count++;
			PushLog.d("MsgCenter", "尝试写入文件：第" + count + "次");
			try {
				// Delete then create gives an empty file, so opening it in append mode below
				// writes the whole set from the start.
				f.delete();
				f.createNewFile();
			} catch (IOException e) {
				PushLog.d("MsgCenter", "写入cache文件：创建接收列表文件失败。" + getStackTrace(e));
				continue;
			}

			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8"));
				for (MsgCache c : receivedMsgCache) {
					writer.write(c.id);
					writer.write('\t');
					writer.write(Long.toString(c.time));
					writer.write('\t');
					Date d = new Date(c.time);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					writer.write(df.format(d));
					writer.write('\t');
					writer.write(c.content);
					writer.newLine();
					writer.flush();
				}
				needRetry = false;
			} catch (Exception ex) {
				PushLog.d("MsgCenter", "写入消息cache列表文件失败。" + getStackTrace(ex));
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (!needRetry) {
				// 执行到这里说明写入成功
				break;
			}
		}
	}

	/**
	 * 当收到消息msg的id为id，内容为content时，是否是重复消息？
	 * 
	 * @param id
	 * @param content
	 * @return true表示重复消息
	 */
	private static synchronized boolean findMsgInCache(String id, String content) {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 2) != null) {
			return (Boolean)ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 2).accessFunc(2, new Object[]{id, content}, null);
		}

		// Null input is treated as not seen.
		if (id == null || content == null) {
			return false;
		}

		for (MsgCache c : receivedMsgCache) {
			if (id.equals(c.id)) {
				PushLog.d("MsgCenter", "CACHE中找到id：" + id);
				return true;
			}
		}

		return false;
	}

	/**
	 * 将msg的id和接收时间，一起记录到缓存文件
	 * 
	 * @param mid
	 * @param msg
	 */
	private static synchronized void appendReceivedMsgList(String mid, String msg) {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 7) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 7).accessFunc(7, new Object[]{mid, msg}, null);
			return;
		}

		// A null id or body records nothing, so such a message is never found as a duplicate later.
		if (mid == null || msg == null) {
			// 输入有误
			return;
		}

		long currentTime = System.currentTimeMillis();
		MsgCache newc = new MsgCache();
		newc.id = mid;
		// 将换行和制表符替换为空格，保证一行一条记录
		msg = msg.replace('\r', ' ');
		msg = msg.replace('\n', ' ');
		msg = msg.replace('\t', ' ');
		newc.content = msg;
		newc.time = currentTime;

		// Pruning is tried only when more than 100 records are held, and the file is rewritten
		// only when pruning removed something; otherwise the set keeps growing.
		if (receivedMsgCache.size() > RECEIVED_MSG_MAX_COUNT && removeExpiredMsg()) {
			updateReceivedMsgListToFile();
		}

		receivedMsgCache.add(newc);

		PushLog.d("MsgCenter", "追加到文件。");
		File f = new File(RECEIVED_CACHE_FILE);

		BufferedWriter writer = null;
		try {
			// Only the new record is appended, in the same four-column layout the full rewrite
			// uses.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8"));
			writer.write(newc.id);
			writer.write('\t');
			writer.write(Long.toString(newc.time));
			writer.write('\t');
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			writer.write(df.format(new Date(newc.time)));
			writer.write('\t');
			writer.write(newc.content);
			writer.newLine();
			writer.flush();
		} catch (Exception ex) {
			PushLog.d("MsgCenter", "追加消息cache列表文件失败。" + getStackTrace(ex));
			// 追加失败时用内存列表整体重写文件
			updateReceivedMsgListToFile();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static String getStackTrace(Exception ex) {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 8) != null) {
			return (String) ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 8).accessFunc(8, new Object[]{ex}, null);
		}

		PushLog.d("MsgCenter", "异常信息！" + ex);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(baos, true);
		ex.printStackTrace(pw);
		pw.flush();
		// The buffered trace is decoded with the platform default charset.
		return new String(baos.toByteArray());
	}
}
