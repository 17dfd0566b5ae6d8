/*
 * Holds four strings that describe a file upload (file type, upload URL, upload parameters and
 * local file path) and exposes them through getters and a toString that prints all four. Every
 * method first calls ASMUtils.getInterface with this class's key and the method's own index. When
 * that returns an object, the call goes to its accessFunc, which is passed this instance, and the
 * field is not read.
 */
package com.ctrip.ct.model.handler.bean;

import com.hotfix.patchdispatcher.ASMUtils;

public class UploadFileBean {
    private String fileType;
    private String uploadUrl;
    private String uploadParams;
    private String filePath;

    /**
     * The no-argument constructor assigns nothing, so every field starts as null.
     */
    public UploadFileBean(){}

    /**
     * Index 4 is this getter's slot for the ASMUtils lookup. The cast to String succeeds only if
     * accessFunc returns a String or null.
     */
    public String getFilePath() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 4) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 4).accessFunc(4, new Object[0], this);
        }
        return filePath;
    }

    public String getFileType() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 1) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 1).accessFunc(1, new Object[0], this);
        }
        return fileType;
    }

    public String getUploadParams() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 3) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 3).accessFunc(3, new Object[0], this);
        }
        return uploadParams;
    }

    public String getUploadUrl() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 2) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 2).accessFunc(2, new Object[0], this);
        }
        return uploadUrl;
    }


    @Override
    public String toString() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 5) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 5).accessFunc(5, new Object[0], this);
        }
        // String concatenation prints an unset field as the text null, for example
        // fileType='null'.
        return "UploadFileBean{" +
                "fileType='" + fileType + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", uploadParams='" + uploadParams + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
