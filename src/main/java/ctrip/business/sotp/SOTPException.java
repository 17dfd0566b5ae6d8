package ctrip.business.sotp;

import ctrip.business.comm.TaskFailEnum;

/** A failed SOTP task step, with the stage it failed at. */
public class SOTPException extends Exception {
    public final TaskFailEnum taskFailEnum;

    public SOTPException(String message, Throwable cause, TaskFailEnum taskFailEnum) {
        super(message, cause);
        this.taskFailEnum = taskFailEnum;
    }
}
