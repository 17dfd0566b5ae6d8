/*
 * Singleton holding three native methods, plus a debug helper that logs a byte array. Each method
 * first asks ASMUtils.getInterface for a replacement under its index and, if one exists, forwards
 * the call to accessFunc. printByteArray(byte[]) logs the length, then the two-argument form logs
 * one chunk and recurses on the next offset.
 */
package ctrip.android.sephone.apiutils.ndk;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.sephone.apiutils.jazz.Utils;

public class MyNdk {

    private static String sTag =  "sophone_MyNdk";
    private static final MyNdk sInstance  = new MyNdk();
    private MyNdk(){}

    public static MyNdk getInstance(){
        if (ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 1) != null) {
            return (MyNdk) ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 1).accessFunc(1, new Object[0], null);
        }
        return sInstance;
    }

    /**
     * Declared native, so each body is bound through JNI, and a call before the library is loaded
     * throws UnsatisfiedLinkError.
     */
    public native int    init();
    public native byte[] getData();
    public native byte[] getDataSection();

    /**
     * Upper bound on how many values one log line holds.
     */
    private static int sMaxPrintArraySize = 1024;


    public void printByteArray( byte[] data ){

        if (ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 2) != null) {
            ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        Utils.doDebugLog( sTag , "printByteArray size is:" + ( null == data ? "null" : String.valueOf( data.length ) ) );
        printByteArray( data , 0 );
    }

    public void printByteArray( byte[] data , int offset ){
        if (ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 3) != null) {
            ASMUtils.getInterface("36fc70a5c0ae5043327e71c7867f1e73", 3).accessFunc(3, new Object[]{data, new Integer(offset)}, this);
            return;
        }
        if( null == data || offset < 0 )
            return;
        // Example: 2500 bytes give calls at offsets 0, 1024 and 2048, logging 1024, 1024 and 452
        // values; an offset at or past the end gives a size of zero or less, so an empty line is
        // logged and the recursion stops.
        int maxPrintSize = Math.min( data.length - offset , sMaxPrintArraySize );
        StringBuilder sb= new StringBuilder( "" );
        for( int i = 0 ; i < maxPrintSize;i++){
            sb.append( data[i + offset ] + ",");
        }
        Utils.doDebugLog( sTag, "offset is:" + offset +"\n" + "value is: " + sb.toString() );
        if( data.length - ( offset + maxPrintSize ) > 0 )
            printByteArray( data ,offset + maxPrintSize );
    }
}
