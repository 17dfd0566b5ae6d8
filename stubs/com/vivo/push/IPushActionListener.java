/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry serves: the answer to turning
 * push on or off (0 done; the registration id itself reaches the app's receiver).
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
