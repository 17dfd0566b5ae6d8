/*
 * Holds the display settings for loading one image into an ImageView: placeholder images for the
 * loading, empty-URI and failure states, cache flags, scale types, fade duration, WebP and
 * tap-to-retry switches, resize and rounding options, a postprocessor and a string map of tracking
 * data. Callers fill a Builder through chained setters, and build() copies every chosen field into
 * a new DisplayImageOptions; cloneFrom lets a Builder start from another Builder or from finished
 * options. Every method first asks ASMUtils.getInterface for a handler under a fixed key string
 * and the method's own index. When one is returned, the call is forwarded to accessFunc with the
 * boxed arguments and its result is returned, so the field logic below runs only when no handler
 * exists.
 */
package ctrip.business.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

/**
 * 为展示Drawable对象指定一系列非必须的功能
 * More controls over image displaying can be achieved by using {@link Builder} and applying options to DisplayOptions object:
 * <pre>
 * DisplayImageOptions options = new DisplayImageOptions.Builder()
 * 		.showImageOnLoading(R.drawable.ic_stub)
 * 		.showImageOnFail(R.drawable.ic_error)
 * 		.cacheOnDisk(true)
 * 		.setBitmapConfig(Bitmap.Config.RGB_565)
 * 		.build();
 * </pre>
 */
@SuppressWarnings("deprecation")
public class DisplayImageOptions {

	/**
	 * A non-zero resource id here wins over imageOnLoading in getImageOnLoading; 0 means no
	 * resource was set, which is the Builder default.
	 */
	private final int  imageResOnLoading;
	/**
	 * Same rule as imageResOnLoading, for a null or empty URI: a non-zero id beats
	 * imageForEmptyUri.
	 */
	private final int  imageResForEmptyUri;
	/**
	 * Same rule for the failure state: a non-zero id beats imageOnFail.
	 */
	private final int  imageResOnFail;
	/**
	 * Used only when the matching resource id is 0; null together with id 0 means no placeholder
	 * for that state.
	 */
	private final Drawable imageOnLoading;
	private final Drawable imageForEmptyUri;
	private final Drawable imageOnFail;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	/**
	 * Same map object given to Builder.setUbtMapData, assigned by reference, so later changes the
	 * caller makes to that map show through getUbtMapData.
	 */
	private final Map<String, String> ubtMapData;
	private final RoundParams roundParams;
	/**
	 * Not final, unlike most fields: setBitmapConfig can change it after build, and every request
	 * holding this same instance then sees the new value. Null unless the Builder set it.
	 */
	private Bitmap.Config bitmapConfig;
	/**
	 * Null unless Builder.setScaleType was called; there is no setter for it on the built object.
	 */
	private ImageView.ScaleType scaleType;
	private ImageView.ScaleType emptyScaleType;
	private ImageView.ScaleType failScaleType;
	private final boolean enableWebp;
	private final boolean tapToRetryEnabled;
	/**
	 * Taken from the Builder, 200 by default; any int, zero or negative included, is stored
	 * without a check.
	 */
	private final int fadeDuration;
	private final boolean cacheHierarchy;
	/**
	 * Mutable after build through setResizeOptions; null when never set.
	 */
	private ImageResizeOptions resizeOptions;
	private final boolean staticImage;
	/**
	 * Mutable after build through setPostprocessor; null when never set.
	 */
	private BasePostprocessor postprocessor;
	
	/**
	 * Held beside scaleType and returned as is; nothing in this class interprets its value, and it
	 * is null unless the Builder set it.
	 */
	private ScaleTypeExt scaleTypeExt;
	public static enum ScaleTypeExt{
		CENTER_CROP_FIT_WIDTH,
		CENTER_CROP_FIT_HEIGHT
	}

	/**
	 * Null unless Builder.setEmptyScaleType was called.
	 */
	public ImageView.ScaleType getEmptyScaleType() {
		// Index 16 is this getter's own slot; within this class every method uses a distinct index
		// under the same key, so a new method needs an unused one or it would receive another
		// method's handler.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 16) != null) {
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 16).accessFunc(16, new Object[0], this);
		}
		return emptyScaleType;
	}

	/**
	 * Null unless Builder.setFailScaleType was called.
	 */
	public ImageView.ScaleType getFailScaleType() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 17) != null) {
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 17).accessFunc(17, new Object[0], this);
		}
		return failScaleType;
	}

	/**
	 * True unless the Builder turned WebP off with setWebpEnable(false).
	 */
	public boolean getEnableWebp() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 18) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 18).accessFunc(18, new Object[0], this);
		}
		return enableWebp;
	}

	/**
	 * True unless the Builder called setTapToRetryEnabled(false).
	 */
	public boolean getTapToRetryEnabled() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 19) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 19).accessFunc(19, new Object[0], this);
		}
		return tapToRetryEnabled;
	}

	public int getFadeDuration() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 20) != null) {
			return (Integer) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 20).accessFunc(20, new Object[0], this);
		}
		return fadeDuration;
	}

	/**
	 * Private, so instances come only from Builder.build(). Each field is copied by plain
	 * assignment, so later Builder calls do not reach an options object already built, although
	 * the map, Drawables, RoundParams, resize options and postprocessor remain the same object
	 * references the Builder holds.
	 */
	private DisplayImageOptions(DisplayImageOptions.Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		ubtMapData = builder.ubtMapData;
		roundParams = builder.roundParams;
		bitmapConfig = builder.bitmapConfig;
		scaleType = builder.scaleType;
		emptyScaleType = builder.emptyScaleType;
		failScaleType = builder.failScaleType;
		enableWebp = builder.enableWebp;
		tapToRetryEnabled = builder.tapToRetryEnabled;
		fadeDuration = builder.fadeDuration;
		resizeOptions = builder.resizeOptions;
		staticImage = builder.staticImage;
		cacheHierarchy = builder.cacheHierarchy;
		postprocessor = builder.postprocessor;
		scaleTypeExt=builder.scaleTypeExt;
	}

	/**
	 * True when either the Drawable or a non-zero resource id is set. For example, a Builder whose
	 * only call was showImageOnLoading(0) gives false, because 0 counts as absent.
	 */
	public boolean shouldShowImageOnLoading() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 2) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 2).accessFunc(2, new Object[0], this);
		}
		return imageOnLoading != null || imageResOnLoading != 0;
	}

	public boolean shouldShowImageForEmptyUri() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 3) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 3).accessFunc(3, new Object[0], this);
		}
		return imageForEmptyUri != null || imageResForEmptyUri != 0;
	}

	public boolean shouldShowImageOnFail() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 4) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 4).accessFunc(4, new Object[0], this);
		}
		return imageOnFail != null || imageResOnFail != 0;
	}

	/**
	 * The resource id is checked first: with imageResOnLoading equal to 5 and a Drawable also set,
	 * the Drawable is ignored and res.getDrawable(5) is returned. res is dereferenced only in that
	 * branch, so a null res is accepted when no id is set, and with neither set the result is
	 * null.
	 */
	public Drawable getImageOnLoading(Resources res) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 5) != null) {
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 5).accessFunc(5, new Object[]{res}, this);
		}
		return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
	}

	/**
	 * Same precedence as getImageOnLoading: a non-zero id is loaded through res, otherwise the
	 * stored Drawable, possibly null, is returned.
	 */
	public Drawable getImageForEmptyUri(Resources res) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 6) != null) {
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 6).accessFunc(6, new Object[]{res}, this);
		}
		return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
	}

	/**
	 * Same precedence again for the failure placeholder; res is only read when imageResOnFail is
	 * non-zero.
	 */
	public Drawable getImageOnFail(Resources res) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 7) != null) {
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 7).accessFunc(7, new Object[]{res}, this);
		}
		return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
	}

	/**
	 * True by default, as the Builder starts with memory caching on.
	 */
	public boolean isCacheInMemory() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 8) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 8).accessFunc(8, new Object[0], this);
		}
		return cacheInMemory;
	}

	/**
	 * True by default, as the Builder starts with disk caching on.
	 */
	public boolean isCacheOnDisk() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 9) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 9).accessFunc(9, new Object[0], this);
		}
		return cacheOnDisk;
	}

	/**
	 * Returns the very map the Builder received, or null when none was set.
	 */
	public Map<String, String> getUbtMapData() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 11) != null) {
			return (Map) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 11).accessFunc(11, new Object[0], this);
		}
		return ubtMapData;
	}

	/**
	 * Null unless Builder.setRoundParams was called.
	 */
	public RoundParams getRoundParams() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 12) != null) {
			return (RoundParams) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 12).accessFunc(12, new Object[0], this);
		}
		return roundParams;
	}

	/**
	 * Reflects the latest setBitmapConfig call on this instance, or the Builder value when none
	 * was made.
	 */
	public Bitmap.Config getBitmapConfig() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 13) != null) {
			return (Bitmap.Config) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 13).accessFunc(13, new Object[0], this);
		}
		return bitmapConfig;
	}

	public ImageResizeOptions getResizeOptions() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 14) != null) {
			return (ImageResizeOptions) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 14).accessFunc(14, new Object[0], this);
		}
		return resizeOptions;
	}

	public ImageView.ScaleType getScaleType() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 15) != null) {
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 15).accessFunc(15, new Object[0], this);
		}
		return scaleType;
	}

	public ScaleTypeExt getScaleTypeExt() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 21) != null) {
			return (ScaleTypeExt) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 21).accessFunc(21, new Object[0], this);
		}
		return scaleTypeExt;
	}

	/**
	 * True by default, since the Builder initialises cacheHierarchy to true.
	 */
	public boolean isCacheHierarchy() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 1) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 1).accessFunc(1, new Object[0], this);
		}
		return cacheHierarchy;
	}

	/**
	 * False by default; only Builder.setStaticImage(true) turns it on.
	 */
	public boolean isStaticImage() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 10) != null) {
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 10).accessFunc(10, new Object[0], this);
		}
		return staticImage;
	}

	public BasePostprocessor getPostprocessor() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 26) != null) {
			return (BasePostprocessor) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 26).accessFunc(26, new Object[0], this);
		}
		return postprocessor;
	}

	/**
	 * Writes into this instance only; the Builder that produced it keeps its old value, so a later
	 * build() from it gives the earlier config.
	 */
	public void setBitmapConfig(Bitmap.Config bitmapConfig) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 23) != null) {
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 23).accessFunc(23, new Object[]{bitmapConfig}, this);
			return;
		}
		this.bitmapConfig = bitmapConfig;
	}

	/**
	 * Same as setBitmapConfig: changes this instance, not its Builder.
	 */
	public void setResizeOptions(ImageResizeOptions resizeOptions) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 24) != null) {
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 24).accessFunc(24, new Object[]{resizeOptions}, this);
			return;
		}
		this.resizeOptions = resizeOptions;
	}

	/**
	 * Replaces the postprocessor on this instance only; null clears it.
	 */
	public void setPostprocessor(BasePostprocessor postprocessor) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 25) != null) {
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 25).accessFunc(25, new Object[]{postprocessor}, this);
			return;
		}
		this.postprocessor = postprocessor;
	}

	/**
	 * Creates {@link DisplayImageOptions} with default values.
	 */
	public static DisplayImageOptions createSimple() {
		// Static, so the handler receives null instead of this as its target.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 22) != null) {
			return (DisplayImageOptions) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 22).accessFunc(22, new Object[0], null);
		}
		// All Builder defaults: memory and disk caching on, WebP and tap-to-retry on, fade 200,
		// cacheHierarchy on, no placeholders, and null for every object option.
		return new Builder()
				.build();
	}

	/**
	 * Builder for {@link DisplayImageOptions}
	 */
	public static class Builder {
		/**
		 * Resource ids start at 0, which the outer getters read as no resource.
		 */
		private int imageResOnLoading = 0;
		private int imageResForEmptyUri = 0;
		private int imageResOnFail = 0;
		private Drawable imageOnLoading = null;
		private Drawable imageForEmptyUri = null;
		private Drawable imageOnFail = null;
		/**
		 * Both caches start enabled, so callers opt out rather than in.
		 */
		private boolean cacheInMemory = true;
		private boolean cacheOnDisk = true;
		private RoundParams roundParams;
		private Bitmap.Config bitmapConfig;
		private ImageView.ScaleType scaleType;
		private ImageView.ScaleType emptyScaleType;
		private ImageView.ScaleType failScaleType;
		/**
		 * WebP and tap-to-retry start enabled; fade starts at 200 below.
		 */
		private boolean enableWebp = true;
		private boolean tapToRetryEnabled = true;
		private int fadeDuration = 200;
		private ImageResizeOptions resizeOptions;
		private boolean staticImage = false;
		private boolean cacheHierarchy = true;
		private boolean disableRoundsParamsWhenUrlInvalid = false;
		private Map<String, String> ubtMapData = null;
		private BasePostprocessor postprocessor;
		private ScaleTypeExt scaleTypeExt;

		/**
		 * Stub image will be displayed on caller's {@link ImageView} during image loading
		 *
		 * @param imageRes
		 */
		public Builder showImageOnLoading(int imageRes) {
			// The Builder uses a key string of its own, separate from the outer class, with its
			// own index set; the int argument is boxed to Integer for accessFunc.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 1) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 1).accessFunc(1, new Object[]{imageRes}, this);
			}
			// A second call overwrites the first. A non-zero id set here still wins over any
			// Drawable passed to the other overload, whichever call came last.
			imageResOnLoading = imageRes;
			return this;
		}

		/**
		 * Stub drawable will be displayed on caller's {@link ImageView} during image loading
		 *
		 * @param imageDrawable
		 */
		public Builder showImageOnLoading(Drawable imageDrawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 2) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 2).accessFunc(2, new Object[]{imageDrawable}, this);
			}
			// Stored alongside any resource id rather than replacing it; getImageOnLoading returns
			// this Drawable only while imageResOnLoading stays 0.
			imageOnLoading = imageDrawable;
			return this;
		}

		/**
		 * Image will be displayed on caller's {@link ImageView} if URI for display will be empty (null or empty string)
		 *
		 * @param imageRes
		 */
		public Builder showImageForEmptyUri(int imageRes) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 4) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 4).accessFunc(4, new Object[]{imageRes}, this);
			}
			// Passing 0 clears the id, so the Drawable overload takes effect again if one was set.
			imageResForEmptyUri = imageRes;
			return this;
		}

		/**
		 * Drawable will be displayed on caller's {@link ImageView} if URI for display will be empty (null or empty string).
		 *
		 * @param imageDrawable
		 */
		public Builder showImageForEmptyUri(Drawable imageDrawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 5) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 5).accessFunc(5, new Object[]{imageDrawable}, this);
			}
			imageForEmptyUri = imageDrawable;
			return this;
		}

		/**
		 * Image will be displayed on caller's {@link ImageView} if loading is failed
		 *
		 * @param imageRes
		 */
		public Builder showImageOnFail(int imageRes) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 6) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 6).accessFunc(6, new Object[]{imageRes}, this);
			}
			// Passing 0 clears the id, so the Drawable overload takes effect again if one was set.
			imageResOnFail = imageRes;
			return this;
		}

		/**
		 * Drawable will be displayed on caller's {@link ImageView} if loading is failed.
		 *
		 * @param imageDrawable
		 */
		public Builder showImageOnFail(Drawable imageDrawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 7) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 7).accessFunc(7, new Object[]{imageDrawable}, this);
			}
			imageOnFail = imageDrawable;
			return this;
		}

		/**
		 * Loaded image will be cached in memory
		 */
		public Builder cacheInMemory(boolean cacheInMemory) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 8) != null) {
				// The boolean is forwarded as a Byte of 1 or 0 rather than a Boolean, the form
				// every boolean setter in this Builder uses.
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 8).accessFunc(8, new Object[]{new Byte(cacheInMemory ? (byte) 1 : (byte) 0)}, this);
			}
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		/**
		 * Loaded image will be cached on disk
		 */
		public Builder cacheOnDisk(boolean cacheOnDisk) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 9) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 9).accessFunc(9, new Object[]{new Byte(cacheOnDisk ? (byte) 1 : (byte) 0)}, this);
			}
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		/**
		 * UBT数据
		 */
		public Builder setUbtMapData(Map<String, String> data) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 10) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 10).accessFunc(10, new Object[]{data}, this);
			}
			// Kept by reference and passed on unchanged by build, so every options object built
			// from this Builder shares the same map.
			this.ubtMapData = data;
			return this;
		}

		/**
		 * Sets options for image round params
		 */
		public Builder setRoundParams(RoundParams params) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 11) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 11).accessFunc(11, new Object[]{params}, this);
			}
			this.roundParams = params;
			return this;
		}

		/**
		 * Sets bitmap config for images.
		 */
		public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 12) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 12).accessFunc(12, new Object[]{bitmapConfig}, this);
			}
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		public Builder setScaleType(ImageView.ScaleType scaleType) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 15) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 15).accessFunc(15, new Object[]{scaleType}, this);
			}
			// Null is accepted and simply leaves the built options with no scale type.
			this.scaleType = scaleType;
			return this;
		}

		public Builder setScaleTypeExt(ScaleTypeExt type) {
			// Index 3 sits between the two showImageOnLoading and showImageForEmptyUri slots, so
			// indices do not follow source order; check the whole class before choosing one for a
			// new method.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 3) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 3).accessFunc(3, new Object[]{type}, this);
			}
			this.scaleTypeExt = type;
			return this;
		}

		/**
		 * Marks the image as a static image
		 * @param staticImage
		 */
		public void setStaticImage(boolean staticImage) {
			// Returns void, unlike most setters here, so it must be called as a separate statement
			// and cannot sit inside a fluent chain.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 22) != null) {
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 22).accessFunc(22, new Object[]{new Byte(staticImage ? (byte) 1 : (byte) 0)}, this);
				return;
			}
			this.staticImage = staticImage;
		}

		/**
		 * 内存缓存时是否要缓存上层
		 *
		 * @param cacheHierarchy
		 */
		public Builder setCacheHierarchy(boolean cacheHierarchy) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 14) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 14).accessFunc(14, new Object[]{new Byte(cacheHierarchy ? (byte) 1 : (byte) 0)}, this);
			}
			// Default is true; build copies it into the options and isCacheHierarchy returns it.
			this.cacheHierarchy = cacheHierarchy;
			return this;
		}

		/**
		 * 如果Uri非法，是否Rounds
		 * @param disable
		 */
		public Builder setDisableRoundsParamsWhenUrlInvalid(boolean disable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 21) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 21).accessFunc(21, new Object[]{new Byte(disable ? (byte) 1 : (byte) 0)}, this);
			}
			this.disableRoundsParamsWhenUrlInvalid = disable;
			return this;
		}

		/**
		 * Sets webp enable
		 */
		public Builder setWebpEnable(boolean enableWebp) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 18) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 18).accessFunc(18, new Object[]{new Byte(enableWebp ? (byte) 1 : (byte) 0)}, this);
			}
			this.enableWebp = enableWebp;
			return this;
		}

		/**
		 * set Empty ScaleType
		 * @param estyle
		 */
		
		public void setEmptyScaleType(ImageView.ScaleType estyle) {
			// Also returns void, so it cannot be chained; call it on the Builder variable before
			// build.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 17) != null) {
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 17).accessFunc(17, new Object[]{estyle}, this);
				return;
			}
			this.emptyScaleType = estyle;
		}

		/**
		 * set Fail ScaleType
		 * @param fstyle
		 */
		
		public void setFailScaleType(ImageView.ScaleType fstyle) {
			// Returns void like setEmptyScaleType, so it likewise needs its own statement.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 16) != null) {
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 16).accessFunc(16, new Object[]{fstyle}, this);
				return;
			}
			this.failScaleType = fstyle;
		}

		/**
		 * set Fade animation duration
		 */
		public Builder setFadeDuration(int duration) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 20) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 20).accessFunc(20, new Object[]{duration}, this);
			}
			// No range check: 0 or a negative value is stored and later returned by
			// getFadeDuration as given.
			this.fadeDuration = duration;
			return this;
		}

		/**
		 * Sets options for image scaling.
		 */
		public Builder setImageResizeOptions(ImageResizeOptions options) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 13) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 13).accessFunc(13, new Object[]{options}, this);
			}
			// Null clears any earlier resize options; the built object can still change them
			// through its own setter.
			this.resizeOptions = options;
			return this;
		}

		public Builder setPostprocessor(BasePostprocessor postprocessor) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 23) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 23).accessFunc(23, new Object[]{postprocessor}, this);
			}
			this.postprocessor = postprocessor;
			return this;
		}

		/**
		 * Sets whether image should be tapped to retry or not.
		 */
		public Builder setTapToRetryEnabled(boolean enabled) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 19) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 19).accessFunc(19, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
			}
			// The only boolean setter that assigns without this., because the parameter name
			// differs from the field.
			tapToRetryEnabled = enabled;
			return this;
		}

		/**
		 * Copies the settings of another builder into this one.
		 *
		 * @param builder Builder to copy from
		 * @return this {@link Builder}
		 */
		public Builder cloneFrom(Builder builder) {
			// With a handler present, none of the copying below runs and the handler's result is
			// returned instead.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 24) != null) {
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 24).accessFunc(24, new Object[]{builder}, this);
			}
			// Plain assignment, so both builders then share the same Drawable, RoundParams, resize
			// and postprocessor objects. A null builder throws NullPointerException at this first
			// read, and fields not assigned below keep this builder's own values.
			imageResOnLoading = builder.imageResOnLoading;
			imageResForEmptyUri = builder.imageResForEmptyUri;
			imageResOnFail = builder.imageResOnFail;
			imageOnLoading = builder.imageOnLoading;
			imageForEmptyUri = builder.imageForEmptyUri;
			imageOnFail = builder.imageOnFail;
			cacheInMemory = builder.cacheInMemory;
			cacheOnDisk = builder.cacheOnDisk;
			roundParams = builder.roundParams;
			bitmapConfig = builder.bitmapConfig;
			scaleType = builder.scaleType;
			emptyScaleType = builder.emptyScaleType;
			failScaleType = builder.failScaleType;
			enableWebp = builder.enableWebp;
			tapToRetryEnabled = builder.tapToRetryEnabled;
			fadeDuration = builder.fadeDuration;
			resizeOptions = builder.resizeOptions;
			staticImage = builder.staticImage;
			cacheHierarchy = builder.cacheHierarchy;
			ubtMapData = builder.ubtMapData;
			postprocessor = builder.postprocessor;
			scaleTypeExt = builder.scaleTypeExt;
			return this;
		}

		/**
		 * Copies incoming options into this builder.
		 *
		 * @param options Display image options for copying
		 * @return this {@link Builder}; incoming options object went unchanged
		 */
		public Builder cloneFrom(DisplayImageOptions options) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 25) != null) {
				// With a handler present, none of the copying below runs.
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 25).accessFunc(25, new Object[]{options}, this);
			}
			// Reads the private fields of options directly, which the nested Builder may do. This
			// suits deriving a variant: new Builder().cloneFrom(opts).setFadeDuration(0).build()
			// yields a new object and leaves opts unchanged. A null options throws
			// NullPointerException here.
			imageResOnLoading = options.imageResOnLoading;
			imageResForEmptyUri = options.imageResForEmptyUri;
			imageResOnFail = options.imageResOnFail;
			imageOnLoading = options.imageOnLoading;
			imageForEmptyUri = options.imageForEmptyUri;
			imageOnFail = options.imageOnFail;
			cacheInMemory = options.cacheInMemory;
			cacheOnDisk = options.cacheOnDisk;
			roundParams = options.roundParams;
			bitmapConfig = options.bitmapConfig;
			scaleType = options.scaleType;
			emptyScaleType = options.emptyScaleType;
			failScaleType = options.failScaleType;
			enableWebp = options.enableWebp;
			tapToRetryEnabled = options.tapToRetryEnabled;
			fadeDuration = options.fadeDuration;
			resizeOptions = options.resizeOptions;
			staticImage = options.staticImage;
			cacheHierarchy = options.cacheHierarchy;
			ubtMapData = options.ubtMapData;
			postprocessor = options.postprocessor;
			scaleTypeExt = options.scaleTypeExt;
			return this;
		}

		/** Builds configured {@link DisplayImageOptions} object */
		public DisplayImageOptions build() {
			// Index 26 also appears in the outer class, for getPostprocessor, but under a
			// different key string, so the two do not clash.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 26) != null) {
				return (DisplayImageOptions) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 26).accessFunc(26, new Object[0], this);
			}
			// Each call makes a new instance, so one Builder can produce several options objects,
			// and changing the Builder afterwards does not touch ones already built.
			return new DisplayImageOptions(this);
		}
	}

	/**
	 * A callback for placing a decoded Bitmap into an ImageView; no method in this class calls it
	 * or holds one.
	 */
	public interface BitmapDisplayer {
		/**
		 * Displays bitmap in {@link ImageView}.
		 */
		void display(Bitmap bitmap, ImageView imageAware);
	}
}
