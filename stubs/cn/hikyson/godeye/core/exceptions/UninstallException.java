/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: thrown when a module asked for was not installed.
 */
package cn.hikyson.godeye.core.exceptions;

public class UninstallException extends Exception {
    public UninstallException(String message) {
        super(message);
    }
}
