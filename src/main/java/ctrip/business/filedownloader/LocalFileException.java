package ctrip.business.filedownloader;

/**
 * A download failure on the device side (creating, writing, deleting or renaming files).
 */
public class LocalFileException extends DownloadException {
    public LocalFileException(int type, String message) {
        super(type, message);
    }
}
