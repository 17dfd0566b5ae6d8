/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry serves: a
 * notification message handed to the receiver when the user taps it.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
