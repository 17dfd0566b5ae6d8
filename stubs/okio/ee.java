/*
 * Stand-in for okio.ee, the Java base class of the native security library (libscmain); this is
 * not Square's okio and no registry serves it. The native library can't be had here, so no token
 * is produced: enGetToken2 answers an empty string, the value the code gets when the library did
 * not load.
 */
package okio;

public class ee {

    public String enGetToken2() {
        return "";
    }
}
