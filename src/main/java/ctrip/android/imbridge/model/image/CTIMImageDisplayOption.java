/*
 * Mutable option bag describing how one image URL should be shown in one ImageView: the image and
 * display type, fallback resources for the loading and failed states, a border, and whether a
 * loading state is wanted. The URL and view are fixed at construction through private setters,
 * while every other field has a public setter and starts at a default. Every accessor first asks
 * ASMUtils for a handler under this class key and its own slot number. When one is present, the
 * call goes to accessFunc with the same slot, its arguments packed in an Object array and this as
 * target, and the field is neither read nor written.
 */
package ctrip.android.imbridge.model.image;

import android.graphics.Color;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTIMImageDisplayOption {

    private String imageUrl;
    private ImageView imageView;
    /**
     * These defaults hold until a setter replaces them: COMMON image type and ORIGIN display type.
     */
    private ImageType imageType = ImageType.COMMON;
    private DisplayType displayType = DisplayType.ORIGIN;

    //图片回退的处理
    private int failResId = -1;
    /**
     * Both fallback resource ids start at -1 rather than 0 and keep that value until setFailResId
     * or setLoadingResId supplies an id.
     */
    private int loadingResId = -1;

    //描边的处理
    private int borderWidth = 0;
    /**
     * The border is off by default, with zero width and Color.TRANSPARENT as its colour.
     */
    private int borderColor = Color.TRANSPARENT;

    /**
     * A loading status is wanted unless setNeedLoadingStatus(false) is called.
     */
    private boolean needLoadingStatus = true;

    /**
     * Assigns through the private setters rather than the fields, so a handler registered for slot
     * 2 or slot 4 also takes over construction. In that case the assignment in the setter is
     * skipped and imageUrl or imageView stays null.
     */
    public CTIMImageDisplayOption(String url, ImageView imageView) {
        setImageUrl(url);
        setImageView(imageView);
    }

    private void setImageUrl(String url) {
        // Slot 2 is both the lookup key and the accessFunc index. The url is passed as the only
        // argument, and returning afterwards keeps the field write from also running.
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 2) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        
        this.imageUrl = url;
    }

    private void setImageView(ImageView imageView) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 4) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 4).accessFunc(4, new Object[]{imageView}, this);
            return;
        }
        
        this.imageView = imageView;
    }

    public int getBorderColor() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 15) != null ) {
            // The handler's result is cast to Integer and then unboxed, so a handler must return
            // an Integer; a null result would throw NullPointerException here.
            return (Integer)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 15).accessFunc(15, new Object[0], this);
        }
        
        return borderColor;
    }

    public int getBorderWidth() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 13) != null ) {
            return (Integer)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 13).accessFunc(13, new Object[0], this);
        }
        
        return borderWidth;
    }

    public DisplayType getDisplayType() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 7) != null ) {
            return (DisplayType)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 7).accessFunc(7, new Object[0], this);
        }
        
        return displayType;
    }

    public int getFailResId() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 9) != null ) {
            return (Integer)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 9).accessFunc(9, new Object[0], this);
        }
        
        return failResId;
    }

    public ImageType getImageType() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 5) != null ) {
            return (ImageType)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 5).accessFunc(5, new Object[0], this);
        }
        
        return imageType;
    }
    
    public String getImageUrl() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 1) != null ) {
            return (String)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 1).accessFunc(1, new Object[0], this);
        }
        
        return imageUrl;
    }

    public ImageView getImageView() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 3) != null ) {
            return (ImageView)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 3).accessFunc(3, new Object[0], this);
        }
        
        return imageView;
    }

    public int getLoadingResId() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 11) != null ) {
            return (Integer)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 11).accessFunc(11, new Object[0], this);
        }
        
        return loadingResId;
    }

    public boolean isNeedLoadingStatus() {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 17) != null ) {
            // The result is unboxed from Boolean, so a null or non-Boolean result from the handler
            // throws instead of returning a default.
            return (Boolean)ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 17).accessFunc(17, new Object[0], this);
        }
        
        return needLoadingStatus;
    }

    public void setBorderColor(int borderColor) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 16) != null ) {
            // The int is autoboxed to Integer in the argument array. No range check is made here
            // or in setBorderWidth, so negative values are stored as given.
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 16).accessFunc(16, new Object[]{borderColor}, this);
            return;
        }
        
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 14) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 14).accessFunc(14, new Object[]{borderWidth}, this);
            return;
        }
        
        this.borderWidth = borderWidth;
    }

    public void setDisplayType(DisplayType displayType) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 8) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 8).accessFunc(8, new Object[]{displayType}, this);
            return;
        }
        
        this.displayType = displayType;
    }

    public void setFailResId(int failResId) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 10) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 10).accessFunc(10, new Object[]{failResId}, this);
            return;
        }
        
        this.failResId = failResId;
    }

    public void setImageType(ImageType imageType) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 6) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 6).accessFunc(6, new Object[]{imageType}, this);
            return;
        }
        
        this.imageType = imageType;
    }

    public void setLoadingResId(int loadingResId) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 12) != null ) {
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 12).accessFunc(12, new Object[]{loadingResId}, this);
            return;
        }
        
        this.loadingResId = loadingResId;
    }

    public void setNeedLoadingStatus(boolean needLoadingStatus) {
        if( ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 18) != null ) {
            // The boolean is handed to the handler as a Byte rather than a Boolean, with true
            // encoded as 1 and false as 0. A handler for slot 18 must decode it that way.
            ASMUtils.getInterface("6e0915192b8928e4d6b73a8d0b847e8d", 18).accessFunc(18, new Object[]{new Byte(needLoadingStatus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        
        this.needLoadingStatus = needLoadingStatus;
    }

}
