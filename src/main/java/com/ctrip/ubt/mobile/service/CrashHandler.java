/*
 * Installs itself as the process-wide default uncaught exception handler, writes each crash to a
 * text file under the app's files/crash_report directory, and then hands the crash on to the
 * handler that was installed before it. In the main process, init also schedules one upload pass
 * ten seconds later. That pass reads up to five of the files, sends each one through
 * UBTMobileAgent.sendMalfunction and deletes it. Writer and reader share a positional format:
 * uuid, clock, millis and thread name, then the stack trace, whose first line becomes the reason.
 * init must run before any crash, because the writer needs mContext. When ASMUtils.getInterface
 * returns a handler for a method's index, the call is passed to it and the body is skipped.
 */
package com.ctrip.ubt.mobile.service;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.util.ClockUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	/**
	 * Built eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	private static CrashHandler  INSTANCE = new CrashHandler();
	/**
	 * The handler that was installed before init; each crash is passed to it after the file is
	 * written.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	/**
	 * Caps one upload pass. The cap counts every directory entry examined, not only the files
	 * sent.
	 */
	private final int MAX_FILES_ONCE = 5;
	private static final String LOG_TAG = "UBTMobileAgent" + "-" + CrashHandler.class.getSimpleName();

	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 1) != null) {
			return (CrashHandler) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 1).accessFunc(1, new Object[0], null);
		}
		return INSTANCE;
	}

	/**
	 * The previous default handler is read before this one replaces it, so the chaining in
	 * uncaughtException has something to call.
	 */
	public void init(Context context) {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 2) != null) {
			ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 2).accessFunc(2, new Object[]{context}, this);
			return;
		}
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

       // Only the main process uploads and deletes files; other processes still write crash files
       // for it to send later.
       if (UBTMobileAgent.getInstance().isRunInMainProcess()) {
            sendCrashReport();
        }
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 3) != null) {
			ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 3).accessFunc(3, new Object[]{thread, ex}, this);
			return;
		}
		// Failures while writing the file are ignored, so the crash still reaches the previous
		// handler or the kill below.
		try {
			handleException(thread, ex);
		} catch (Exception e) {
		}
		if (mDefaultHandler != null) {
			// 交给系统进行处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is ended directly so it does not continue after
			// the uncaught exception.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Returns false only for a null throwable. A failed file write still returns true, because the
	 * result of saveCrashInfo2File is not checked.
	 */
	public boolean handleException(Thread thread, Throwable ex) {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 4) != null) {
			return (boolean) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 4).accessFunc(4, new Object[]{thread, ex}, this);
		}
		// 未处理该异常
		if (ex == null) {
			return false;
		}

		saveCrashInfo2File(thread, ex);

		return true;
	}

	/**
	 * Returns the bare file name, or null when the write fails.
	 */
	private String saveCrashInfo2File(Thread t, Throwable ex) {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 5) != null) {
			return (String) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 5).accessFunc(5, new Object[]{t, ex}, this);
		}

		// 收集错误信息
        StringWriter STWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(STWriter);
        // The order of these lines matters, because doSendCrashReport reads them back by position:
        // uuid, date, time, then thread name.
        printWriter.println(DispatcherContext.getInstance().getConfigString("UBT_UUID", "unknown"));
        printWriter.println(ClockUtil.getCurrentClock());
        printWriter.println(System.currentTimeMillis());
        printWriter.println(t.getName());

        // The first printed line of the trace, the exception's toString, becomes line five, which
        // the reader uses as the reason.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        StringBuffer sb = new StringBuffer();
        sb.append(STWriter.toString());

        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // Adding the millisecond count separates files from crashes that fall within the same
        // second.
        String fileName = "crash-" + time + "-" + System.currentTimeMillis() + ".log";
        String nfileName = null;

        try {
            // mkdir creates only crash_report itself, so it relies on the files directory already
            // existing.
            File dir = new File(mContext.getFilesDir().getPath() + File.separator + "crash_report");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // Bytes are written in the platform default charset and read back with
            // RandomAccessFile.readLine.
            FileOutputStream fos = new FileOutputStream(dir.getPath() + File.separator + fileName);
            fos.write(sb.toString().getBytes());
            fos.close();

            LogCatUtil.e(LOG_TAG, "App crashed, crash report saved to "
				    + dir.getAbsolutePath() + File.separator + fileName);
            nfileName = fileName;
        } catch (Exception e) {}

        return nfileName;
    }

    private void sendCrashReport()
    {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 6) != null) {
			ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 6).accessFunc(6, new Object[0], this);
			return;
		}

        // The upload runs on the Timer's own thread, ten seconds (10 * 1000 ms) after init, so it
        // stays off the caller's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                if (ASMUtils.getInterface("374449d5c16f757777d3f77eba7aef36", 1) != null) {
                    ASMUtils.getInterface("374449d5c16f757777d3f77eba7aef36", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                doSendCrashReport();
            }
        }, 10 * 1000);

    }

    private void doSendCrashReport()
    {
		if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 7) != null) {
			ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 7).accessFunc(7, new Object[0], this);
			return;
		}
        String reason = "";
        try {
			Context context = DispatcherContext.getInstance().getContext();
            File f = new File(context.getFilesDir().getPath() + File.separator + "crash_report");
            // A missing directory is created, and nothing is sent this time.
            if (!f.exists())
            {
                f.mkdir(); 
                return;
            }

            // A plain file at this path is replaced by a directory; again nothing is sent.
            if (!f.isDirectory()) { 
                f.delete(); 
                f.mkdir();
                return;
            } 


            File[] files = f.listFiles();
            // With seven crash files, five are sent and deleted here, and the other two wait for a
            // later launch. listFiles gives no defined order.
            for (int i = 0; i < files.length && i < MAX_FILES_ONCE; i++) { 
                if (files[i].isFile()){
                    LogCatUtil.d(LOG_TAG, files[i].getAbsolutePath() + File.separator + files[i].getName());
					Map<String, Object> crashCustom = new HashMap<String, Object>();
					reason = "";
                	// Lines are read in the same order saveCrashInfo2File wrote them, and a
                	// missing line just leaves its key out.
                	RandomAccessFile random = new RandomAccessFile(files[i], "r");  
                    String tmp = random.readLine();
					if (tmp != null) {
						crashCustom.put("uuid", tmp);
					}
					
					tmp = random.readLine();
					if (tmp != null) {
						crashCustom.put("date", tmp);
					}

                    tmp = random.readLine();
					if (tmp != null) {
						crashCustom.put("time", tmp);
					}
					
					tmp = random.readLine();
					if (tmp != null) {
						crashCustom.put("threadName", tmp);
					}
					
					tmp = random.readLine();
					if (tmp != null) {
						reason = tmp;
						crashCustom.put("reason", tmp);
					}
					
                	// Every report from this path carries the fixed crash type "4".
                	crashCustom.put("crashType", "4");	

                	StringBuffer sb = new StringBuffer();  
        			sb.setLength(0);  
                    // The remaining lines are the stack trace, and each is put back with its
                    // newline.
                    while((tmp = random.readLine()) != null) {
						sb.append(tmp + "\n");  
                    }

                    String context_info = sb.toString();
                    // The context text is cut to its first 6000 characters.
                    if (context_info.length() > 6000 ) {
                        context_info = context_info.substring(0, 6000);
                    } 
                    random.close();
					// The file is deleted only after sendMalfunction returns. If anything throws
					// before that, the file stays and the rest of the pass is abandoned.
					UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.Crash.ordinal(), "appcrash-category", reason, context_info, "appcrash-target", 1, crashCustom);
                    files[i].delete();
                }
            }

        } 
        catch (Exception e) {
			// Any exception ends the whole pass; files not yet deleted are retried on the next
			// main-process init.
			LogCatUtil.e(LOG_TAG, "doSendCrashReport exception. Exception:" + e.getMessage());
        }
	    catch (Throwable t) {
			// Errors such as OutOfMemoryError while reading a large file are caught here too, so
			// the Timer thread does not die with them.
			LogCatUtil.e(LOG_TAG, "catche oom error, doSendCrashReport Throwable."); 
	    }
    }
}
