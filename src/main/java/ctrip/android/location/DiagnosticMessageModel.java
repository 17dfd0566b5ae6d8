/*
 * Holds one diagnostic record: an integer location type, an integer diagnostic type and a message
 * text, all set together by the constructor and changeable afterwards through setters. Each
 * accessor first asks ASMUtils.getInterface for this class key and its own index, 1 to 6; a
 * non-null result takes over the call and the field is neither read nor written.
 */
package ctrip.android.location;

import com.hotfix.patchdispatcher.ASMUtils;

public class DiagnosticMessageModel {


    /**
     * An int code whose meaning is not defined in this class; it is stored and returned unchanged.
     */
    private int locType;

    private int diagnosticType;

    private String diagnosticMsg;


    /**
     * Has no ASMUtils lookup, so construction always stores the three values directly, with no
     * validation; a null message is kept as null.
     */
    public DiagnosticMessageModel(int locType,int diagnosticType,String diagnosticMsg)
    {
        this.locType=locType;

        this.diagnosticType=diagnosticType;

        this.diagnosticMsg=diagnosticMsg;
    }



    public int getLocType() {

        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 1)!=null)
            return (int)ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 1).accessFunc(1, new Object[0], this);

        else
            return locType;
    }

    public void setLocType(int locType) {


        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 2)!=null) {
            // When the lookup answers, the new value goes only to accessFunc and the locType field
            // keeps its old value.
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 2).accessFunc(2, new Object[]{locType}, this);
        }

        else
            this.locType = locType;
    }

    public int getDiagnosticType() {

        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 3)!=null)
            return (int)ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 3).accessFunc(3, new Object[0], this);

        else
            return diagnosticType;
    }

    public void setDiagnosticType(int diagnosticType) {

        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 4)!=null)
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 4).accessFunc(4, new Object[]{diagnosticType}, this);

        else
            this.diagnosticType = diagnosticType;
    }

    public String getDiagnosticMsg() {

        // May return null if the constructor or setDiagnosticMsg was given null.
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 5)!=null)
            return (String)ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 5).accessFunc(5, new Object[0], this);

        else
            return diagnosticMsg;
    }

    public void setDiagnosticMsg(String diagnosticMsg) {

        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 6)!=null)
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 6).accessFunc(6, new Object[]{diagnosticMsg}, this);

        else
            this.diagnosticMsg = diagnosticMsg;
    }
}
