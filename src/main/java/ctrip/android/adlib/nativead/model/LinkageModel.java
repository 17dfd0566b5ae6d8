/*
 * Holds an optional linked image and linked video, and reports whether either is present and
 * whether its file has finished downloading. The download checks look the media URL up in the
 * AdFileDownloader singleton, so they follow that downloader's current state rather than anything
 * stored here.
 */
package ctrip.android.adlib.nativead.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.util.AdStringUtil;

public class LinkageModel {

    public ImageMetaModel linkImage;
    public VideoModel linkVideo;

    /**
     * is Download Success
     **/
    public boolean isDownSuccess() {
        if(ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",4)!=null)
            return (Boolean)ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",4).accessFunc(4, new Object[0], this);
        // True when at least one of the image or the video is done. With both fields null it is
        // false.
        return isDownImageSuccess() || isDownVideoSuccess();
    }

    public boolean isExist() {
        if(ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",1)!=null)
            return (Boolean)ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",1).accessFunc(1, new Object[0], this);
        // Checks presence only, so a model whose URL is empty still counts as existing.
        return (linkImage != null || linkVideo != null) ;
    }

    public boolean isDownImageSuccess(){
        if(ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",2)!=null)
            return (Boolean)ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",2).accessFunc(2, new Object[0], this);
        // Short-circuits, so a null model or an empty URL returns false before the downloader is
        // queried.
        return linkImage != null && !AdStringUtil.emptyOrNull(linkImage.imageUrl) && AdFileDownloader.getInstance().isDone(linkImage.imageUrl);
    }

    public boolean isDownVideoSuccess(){
        if(ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",3)!=null)
            return (Boolean)ASMUtils.getInterface("b3c6f29ffbb416416d4c02b5886b2f5c",3).accessFunc(3, new Object[0], this);
        return linkVideo != null && !AdStringUtil.emptyOrNull(linkVideo.videoUrl) && AdFileDownloader.getInstance().isDone(linkVideo.videoUrl);
    }
}
