/*
 * Gives IBinder a base in which no method does any work of its own. Each method asks ASMUtils for
 * a handler under this class's key and the method's fixed index, from 1 to 9, and hands its
 * arguments and this to that handler when one exists. Otherwise it returns null or false, or
 * simply returns. So unless a subclass overrides a method or a handler is registered, the binder
 * rejects transactions, answers no pings and reports itself not alive.
 */
package ctrip.android.pay.foundation.binder

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.ResultReceiver
import android.os.ShellCallback

import com.hotfix.patchdispatcher.ASMUtils

import java.io.FileDescriptor

/**
 * 跨进程传递数据的对象
 */
abstract class TransferableObject() : IBinder {
    /**
     * With no handler, null tells callers that no local IInterface stands behind this binder for
     * any descriptor.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 4) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 4)
                .accessFunc(4, arrayOf<Any?>(descriptor), this) as IInterface?
        }
        return null
    }

    /**
     * Without a handler every transaction reports failure by returning false, and reply is never
     * written to.
     */
    override fun transact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 7) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 7)
                .accessFunc(7, arrayOf<Any?>(code, data, reply, flags), this) as Boolean
        }
        return false
    }

    override fun getInterfaceDescriptor(): String? {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 1) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 1)
                .accessFunc(1, arrayOf<Any?>(), this) as String?
        }
        return null
    }

    /**
     * pingBinder and isBinderAlive both fall back to false, so a subclass that overrides neither
     * looks dead to whoever checks it.
     */
    override fun pingBinder(): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 2) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 2)
                .accessFunc(2, arrayOf<Any?>(), this) as Boolean
        }
        return false
    }

    override fun isBinderAlive(): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 3) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 3)
                .accessFunc(3, arrayOf<Any?>(), this) as Boolean
        }
        return false
    }

    /**
     * With no handler, linkToDeath stores nothing, so the recipient is never notified.
     */
    override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 8) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 8)
                .accessFunc(8, arrayOf<Any?>(recipient, flags), this)
            return
        }
    }

    /**
     * Falls back to false, matching linkToDeath, which never registered the recipient.
     */
    override fun unlinkToDeath(recipient: IBinder.DeathRecipient, flags: Int): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 9) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 9)
                .accessFunc(9, arrayOf<Any?>(recipient, flags), this) as Boolean
        }
        return false
    }

    /**
     * With no handler, dump and dumpAsync write nothing to fd; the return after the handler call
     * only ends the method early.
     */
    override fun dump(fd: FileDescriptor, args: Array<out String>?) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 5) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 5)
                .accessFunc(5, arrayOf<Any?>(fd, args), this)
            return
        }
    }

    override fun dumpAsync(fd: FileDescriptor, args: Array<out String>?) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 6) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 6)
                .accessFunc(6, arrayOf<Any?>(fd, args), this)
            return
        }
    }

    /**
     * The shell command hook of IBinder (hidden in the SDK, abstract in the platform jar this
     * builds against): like the others, it does nothing.
     */
    override fun shellCommand(inFd: FileDescriptor?, outFd: FileDescriptor?, errFd: FileDescriptor?, args: Array<out String>,
                              shellCallback: ShellCallback?, resultReceiver: ResultReceiver) {
    }
}
