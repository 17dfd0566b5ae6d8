/*
 * Stores one long sequence number in the first eight bytes of a file and guards it with a file
 * lock, so that separate processes take turns. The constructor opens a read-write channel that
 * lock, read, write and unLock all share. A read-increment-write is only atomic when done between
 * lock and the matching unLock. getNewChannel reopens the channel after close. Failures are
 * logged, not thrown, and show up in return values: a null lock, -1 from read, 0 from write.
 */
package com.ctrip.ubt.mobile.util;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 流式日志的序列化的文件锁(file lock)辅助
 * 
 */

public class MsgSequenceNumFile{

    /**
     * Shared by lock, read and write; null after close or a failed open.
     */
    private FileChannel channel = null;
    private RandomAccessFile raf = null;
    /**
     * Kept so getNewChannel can reopen the same path after close.
     */
    private File lockFile = null;
    public void close(){
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 6);
        if(dispatcher!=null){
            dispatcher.accessFunc(6,new Object[]{},this);
            return;
        }
        // Closing the channel also releases any locks taken through it. The fields are set to
        // null, so a second close does nothing.
        if(channel != null){
            try {
                channel.close();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
            channel = null;
        }
        if(raf != null){
            try {
                raf.close();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
            raf = null;
        }
    }
    /**
     * A missing file is created, and a directory at the path is deleted and replaced by a file. On
     * IOException the error is logged and channel stays null.
     */
    public MsgSequenceNumFile(String filePath){
        try {
            lockFile = new File(filePath);
            if(!lockFile.exists()){
                lockFile.createNewFile();
            }else if(lockFile.isDirectory()){
                lockFile.delete();
                lockFile.createNewFile();
            }
          raf  = new RandomAccessFile(lockFile, "rw");
          channel = raf.getChannel();

        }catch (IOException e){
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
        }
    }
    // reopen the channel on the lock file
    public void getNewChannel(){
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 5);
        if(dispatcher!=null){
            dispatcher.accessFunc(5,new Object[]{},this);
            return;
        }
        // Any open channel, and with it any lock, is released first. If reopening fails, both
        // fields stay null from close.
        close();
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            channel = raf.getChannel();
        }catch (Throwable e){
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
        }
    }
    /**
     * 进行文件对应通道上的加锁
     * @return 锁控制对象
     */
    public FileLock lock() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 1);
        if(dispatcher!=null){
            return (FileLock) dispatcher.accessFunc(1,new Object[]{},this);
        }
        FileLock newLock = null;
        if (channel != null) {
            try {
                // FileChannel.lock blocks until an exclusive lock on the whole file is granted. If
                // this JVM already holds an overlapping lock, the exception is caught and null is
                // returned.
                newLock = channel.lock();
            } catch (Exception e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
        }

        return newLock;
    }

    /**
     * 流式日志序号读取
     * 
     * @return 当前值，如果没有获取到，指定为0；读取出错为-1
     */
    public long read() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 4);
        if(dispatcher!=null){
            return (long)dispatcher.accessFunc(4,new Object[]{},this);
        }
        // -1 is kept only when the read throws.
        long mseqNumberValue = -1;

        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        ((Buffer) byteBuffer).clear();
        int readRet = -1;
        try {
            // 序列号直接从文件头读取
            channel.position(0);
            // Reads from offset 0 because the number always sits at the file head. A null channel
            // throws here and is caught, giving -1.
            readRet = channel.read(byteBuffer);
        }catch (Throwable e){
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            return mseqNumberValue;
        }

        // Fewer than 8 bytes count as no value yet and give 0; for example, a new empty file makes
        // read return -1 at end of file.
        if(8 != readRet){
            mseqNumberValue = 0;
        } else {
            ((Buffer) byteBuffer).flip();
            // The eight bytes are decoded big-endian, the ByteBuffer default, which matches how
            // write encodes them.
            mseqNumberValue = byteBuffer.getLong();
        }

        return mseqNumberValue;
    }

    /**
     * 解锁操作
     * 
     * @param mFileLock 需要解锁的锁对象
     */
    public void unLock(FileLock mFileLock) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 2);
        if(dispatcher!=null){
            dispatcher.accessFunc(2,new Object[]{mFileLock},this);
            return;
        }
        // A null lock, as lock returns on failure, is ignored.
        if (mFileLock != null) {
            try {
                mFileLock.release();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
        }
    }

    /**
     * 序列号写入函数，直接写入到文件的头8个字节
     * 
     * @param seqNum 序列号新值
     * @return 成功写入的字节数 0失败
     */
    public int write(long seqNum) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 3);
        if(dispatcher!=null){
            return (int)dispatcher.accessFunc(3,new Object[]{seqNum},this);
        }
        int ret = 0;
        ByteBuffer segmentWriteByteBuffer = ByteBuffer.allocate(8);
        ((Buffer) segmentWriteByteBuffer).clear();
        // putLong uses the same big-endian order that read decodes.
        segmentWriteByteBuffer.putLong(seqNum);
        try {
            // 序列号直接写入到文件头函数
            channel.position(0);
            ((Buffer) segmentWriteByteBuffer).flip();
            // Writing from offset 0 replaces only the first eight bytes; ret is normally 8.
            ret = channel.write(segmentWriteByteBuffer);
            // force(false) flushes the content but not the metadata, so the value is on storage
            // before another process reads it after unlock.
            channel.force(false);
            LogCatUtil.i("UBTMobileAgent", "write seqNum:" + seqNum + " size: " + ret);
        }catch(Throwable e){
            // On failure, including a null channel, 0 is returned; if the write succeeded but
            // force failed, ret already holds the byte count.
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
        }
        return ret;
    }
}
