/*
 * Builds a new ComponentLanguageModel on each call, pairing a key under the shared prefix with a
 * Chinese fallback text; nothing is cached or looked up here. The getters fall into groups by key:
 * album picking, camera, image editing and video editing. A translation table has to match the key
 * suffix, not the getter name.
 */
package ctrip.base.commoncomponent.language;

/**
 * The texts of the common components (album, camera, image and video editors): each getter gives
 * one text's Shark key and default text, for ComponentLanguageManager.getLanguageText. Texts with
 * %s are format patterns: the callers fill in a count, a size in MB or a number of seconds.
 */
public class ComponentLanguageData {

    /**
     * Every key starts with this prefix, e.g. getAllPicData uses key.commoncomponent.album.allpic.
     */
    private static final String KEY_PREFIX = "key.commoncomponent.";

    /**
     * Concatenates the prefix at call time, so two calls give two separate objects.
     */
    private static ComponentLanguageModel model(String key, String defaultText) {
        return new ComponentLanguageModel(KEY_PREFIX + key, defaultText);
    }

    /**
     * Album texts: the names of the all-pictures and all-videos folders and of the picture and
     * video tabs.
     */
    public static ComponentLanguageModel getAllPicData() {
        return model("album.allpic", "所有图片");
    }

    public static ComponentLanguageModel getAllVideoData() {
        return model("album.allvideo", "所有视频");
    }

    public static ComponentLanguageModel getPicTitleData() {
        return model("album.pic.title", "图片");
    }

    public static ComponentLanguageModel getVideoTitleData() {
        return model("album.video.title", "视频");
    }

    /**
     * Labels of the album's finish and confirm buttons, then the prompt asking the user to pick a
     * picture.
     */
    public static ComponentLanguageModel getCompleteData() {
        return model("album.complete", "完成");
    }

    public static ComponentLanguageModel getSelectImageConfirmData() {
        return model("album.confirm", "确定");
    }

    public static ComponentLanguageModel getSelectImageToastData() {
        return model("album.select.image.toast", "请选择图片");
    }

    /**
     * One %s for the maximum number of pictures, e.g. 9 gives 最多只能选择9张图片.
     */
    public static ComponentLanguageModel getSpportMaxNumData() {
        return model("album.max.num", "最多只能选择%s张图片");
    }

    /**
     * Format, loading and missing-file errors of the album; these take no arguments.
     */
    public static ComponentLanguageModel getUnspportImageData() {
        return model("album.unsupport.image", "不支持该图片格式");
    }

    public static ComponentLanguageModel getUnspportVideoData() {
        return model("album.unsupport.video", "不支持该视频格式");
    }

    public static ComponentLanguageModel getFetchImageFailData() {
        return model("album.fetch.image.fail", "获取图片失败");
    }

    public static ComponentLanguageModel getFetchVideoFailData() {
        return model("album.fetch.video.fail", "获取视频失败");
    }

    public static ComponentLanguageModel getVideoNotFindData() {
        return model("album.video.notfind", "视频文件不存在");
    }

    /**
     * %s takes the size limit in MB, e.g. 100 gives 请选择100M以内的视频.
     */
    public static ComponentLanguageModel getLimitVideoSizeToastData() {
        return model("album.video.size.limit", "请选择%sM以内的视频");
    }

    /**
     * Minimum and maximum video length in seconds; the min key pairs with album.video.max.time
     * below.
     */
    public static ComponentLanguageModel getSpportMinVideoTimeData() {
        return model("album.video.min.time", "请选择%s秒以上的视频");
    }

    public static ComponentLanguageModel getSelectedVideoMaxData() {
        return model("album.video.max.time", "请选择%s秒以内的视频");
    }

    /**
     * Camera texts: start and capture failures, then one toast for each flash mode (on, auto,
     * off).
     */
    public static ComponentLanguageModel getCameraLaunchFailData() {
        return model("camera.launch.fail", "相机启动失败");
    }

    public static ComponentLanguageModel getCameraTakeFail() {
        return model("camera.take.fail", "拍照失败");
    }

    public static ComponentLanguageModel getFlashOpenData() {
        return model("camera.flash.open", "闪光灯已打开");
    }

    public static ComponentLanguageModel getFlashAutoData() {
        return model("camera.flash.auto", "闪光灯自动");
    }

    public static ComponentLanguageModel getFlashCloseData() {
        return model("camera.flash.close", "闪光灯已关闭");
    }

    /**
     * Image editor: the edit entry, the cancel, undo (last step) and reset actions, and the
     * text-input hint.
     */
    public static ComponentLanguageModel getEditTextData() {
        return model("edit.edit", "编辑");
    }

    public static ComponentLanguageModel getEditCancelData() {
        return model("edit.cancel", "取消");
    }

    public static ComponentLanguageModel getEditLastStepData() {
        return model("edit.laststep", "上一步");
    }

    public static ComponentLanguageModel getEditResetData() {
        return model("edit.reset", "还原");
    }

    public static ComponentLanguageModel getEditInputTextData() {
        return model("edit.input.hint", "请输入文字");
    }

    public static ComponentLanguageModel getEditNewwordsboxData() {
        return model("edit.newwordsbox", "新建文字框");
    }

    /**
     * The give-up dialog: its question and its two buttons, keep editing and give up.
     */
    public static ComponentLanguageModel getEditGiveupAlertMessageData() {
        return model("edit.giveup.message", "确定放弃本次编辑吗？");
    }

    public static ComponentLanguageModel getContinueEditingData() {
        return model("edit.continue", "继续编辑");
    }

    public static ComponentLanguageModel getGiveupData() {
        return model("edit.giveup", "放弃");
    }

    /**
     * Names of the editor's tools: doodle, mosaic, text, crop, filter and tag.
     */
    public static ComponentLanguageModel getDoodleTextData() {
        return model("edit.doodle", "涂鸦");
    }

    public static ComponentLanguageModel getMosaicTextData() {
        return model("edit.mosaic", "马赛克");
    }

    public static ComponentLanguageModel getTextTextData() {
        return model("edit.text", "文字");
    }

    public static ComponentLanguageModel getClipTextData() {
        return model("edit.clip", "裁剪");
    }

    public static ComponentLanguageModel getFilterTextData() {
        return model("edit.filter", "滤镜");
    }

    public static ComponentLanguageModel getTagTextData() {
        return model("edit.tag", "标签");
    }

    /**
     * Video editor: the trim and cover tabs and the hint to swipe left and right to pick a cover.
     */
    public static ComponentLanguageModel getEditVideoCutData() {
        return model("video.edit.cut", "剪辑");
    }

    public static ComponentLanguageModel getEditCoverData() {
        return model("video.edit.cover", "封面");
    }

    public static ComponentLanguageModel getVideoEditSliderTextData() {
        return model("video.edit.slider", "左右滑动选择封面");
    }

    /**
     * Both take the limit in seconds, e.g. 3 gives 视频时长不能少于3秒.
     */
    public static ComponentLanguageModel getVideoEditMinData() {
        return model("video.edit.min", "视频时长不能少于%s秒");
    }

    public static ComponentLanguageModel getVideoEditMaxData() {
        return model("video.edit.max", "视频时长不能超过%s秒");
    }
}
