/*
 * Collects a fixed set of display settings for a banner view and stores them in a config object.
 * The settings cover sizes, corner radii, indicator-dot styling and spacing, label placement and
 * timing values. Callers fill a nested Builder, which starts from its own field defaults, and then
 * call build(). The private constructor copies every Builder value once, through the Builder's
 * static readers, into the config fields and the inherited page and site fields. Every public
 * getter and Builder method first asks ASMUtils.getInterface for a handler under the class key and
 * the method's own index. When a handler exists, its accessFunc result replaces the method body;
 * otherwise the plain body runs.
 */
package ctrip.android.adlib.nativead.config;

import android.graphics.drawable.Drawable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.view.ADBannerDefaults;

/**
 * Instances come only from Builder.build(), because the only constructor is private. No setter
 * exists here, so each field keeps the value copied at build time.
 */
public class TripAdSdkBannerConfig extends TripAdSdkConfig {
	/**
	 * Filled by initMust or setImpId, whichever the Builder ran last; it stays null if neither
	 * ran.
	 */
	private String impId;
	/**
	 * Stays 0 unless the Builder's setAdRadius was called.
	 */
	private int adRadius;
	/**
	 * The Builder default is 500, changed only through the void setBannerDuration.
	 */
	private int bannerDuration ;
	
	
	/**
	 * Width and height can only be set together through initMust, so both are 0 when it was never
	 * called.
	 */
	private int bannerAdW;
	private int bannerAdH;

	/**
	 * With no setLabelRadius call, the corners come out as top-left 0, top-right
	 * DEFAULT_LABEL_DIP, bottom-left 0 and bottom-right DEFAULT_LABEL_DIP.
	 */
	private int labelTopLeftRadius;// 左侧半径
	private int labelTopRightRadius;// 右侧半径
	private int labelBottomLeftRadius;// 左侧半径
	private int labelBottomRightRadius;// 右侧半径
	
	/**
	 * The Builder default is 3 * 1000, so 3000 unless setDelayTime ran.
	 */
	private int delayTime ;
	private boolean isDotsVisible;
	/**
	 * The Builder default is 13. The value is passed through unchanged; nothing here interprets
	 * it.
	 */
	private int dotsSite;
	/**
	 * Both drawables stay null unless set. The config holds the same Drawable objects as the
	 * Builder, not copies, so state changes on them are seen through both.
	 */
	private Drawable dotsSelector;
	private Drawable dotsUnSelector;
	/**
	 * These default to ADBannerDefaults.ENABLED_COLOR and NORMAL_COLOR.
	 */
	private int dotsSelectorColor;
	private int dotsUnSelectorColor;
	private int dotsWH;
	/**
	 * The left margin defaults to 0, while the right, bottom and space margins take
	 * ADBannerDefaults values.
	 */
	private int dotsLeftMargin;
	private int dotsRightMargin;
	private int dotsBottomMargin;
	private int dotsSpaceMargin;
	/**
	 * The setter for this value returns void and cannot be chained.
	 */
	private int dotsSelectorWidth;
	
	private boolean isAutoRotation; // 是否自动滚动
	/**
	 * The Builder default is 9, and the three margins below default to 0.
	 */
	private int labelSite;// 标签位置
	private int labelLeftMargin;// 标签位置
	private int labelRightMargin;// 标签位置
	private int labelBottomMargin;// 标签位置
	/**
	 * The Builder default is -1. It is stored unchanged, and no code here reads it as a special
	 * case.
	 */
	private int timeOut;
	/**
	 * The Builder default is false. It is set by setIsNotCheckExp and read by getNotCheckExp.
	 */
	private boolean notCheckExp;
	
	/**
	 * getInterface is called twice with the same key and index: once to test for a handler and
	 * once to get the object whose accessFunc runs. accessFunc receives index 20, an empty
	 * argument array and this. Its Object result is cast to Integer and unboxed, so a handler must
	 * return a non-null Integer or the call throws NullPointerException. Without a handler the
	 * stored field is returned.
	 */
	public int getAdRadius() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 20) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 20).accessFunc(20, new Object[0], this);
		}
		
		return adRadius;
	}

	/**
	 * Uses index 27 and returns 0 unless initMust set a height.
	 */
	public int getBannerAdH() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 27) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 27).accessFunc(27, new Object[0], this);
		}
		
		return bannerAdH;
	}

	/**
	 * Uses index 26. This index is unique to this method among the key's indices 1 to 29.
	 */
	public int getBannerAdW() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 26) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 26).accessFunc(26, new Object[0], this);
		}
		
		return bannerAdW;
	}

	/**
	 * Uses index 28 and returns 500 unless the Builder changed it.
	 */
	public int getBannerDuration() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 28) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 28).accessFunc(28, new Object[0], this);
		}
		
		return bannerDuration;
	}

	/**
	 * Returns 3000 for a Builder left at its default.
	 */
	public int getDelayTime() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 8) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 8).accessFunc(8, new Object[0], this);
		}
		
		return delayTime;
	}

	public int getDotsBottomMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 17) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 17).accessFunc(17, new Object[0], this);
		}
		
		return dotsBottomMargin;
	}

	public int getDotsLeftMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 15) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 15).accessFunc(15, new Object[0], this);
		}
		
		return dotsLeftMargin;
	}

	public int getDotsRightMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 16) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 16).accessFunc(16, new Object[0], this);
		}
		
		return dotsRightMargin;
	}

	/**
	 * Unlike the int getters, the cast here is to a reference type, so a handler or the field may
	 * yield null without an exception.
	 */
	public Drawable getDotsSelector() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 18) != null) {
			return (Drawable) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 18).accessFunc(18, new Object[0], this);
		}
		
		return dotsSelector;
	}

	public int getDotsSelectorColor() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 12) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 12).accessFunc(12, new Object[0], this);
		}
		
		return dotsSelectorColor;
	}

	public int getDotsSelectorWidth() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 6) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 6).accessFunc(6, new Object[0], this);
		}
		
		return dotsSelectorWidth;
	}

	public int getDotsSite() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 10) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 10).accessFunc(10, new Object[0], this);
		}
		
		return dotsSite;
	}

	public int getDotsSpaceMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 14) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 14).accessFunc(14, new Object[0], this);
		}
		
		return dotsSpaceMargin;
	}

	/**
	 * Returns null when the Builder never received an unselected drawable.
	 */
	public Drawable getDotsUnSelector() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 19) != null) {
			return (Drawable) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 19).accessFunc(19, new Object[0], this);
		}
		
		return dotsUnSelector;
	}

	public int getDotsUnSelectorColor() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 13) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 13).accessFunc(13, new Object[0], this);
		}
		
		return dotsUnSelectorColor;
	}

	public int getDotsWH() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 11) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 11).accessFunc(11, new Object[0], this);
		}
		
		return dotsWH;
	}

	/**
	 * The String cast accepts a null result, which is also what the field holds if no id was set.
	 */
	public String getImpId() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 25) != null) {
			return (String) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 25).accessFunc(25, new Object[0], this);
		}
		
		return impId;
	}

	public int getLabelBottomLeftRadius() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 4) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 4).accessFunc(4, new Object[0], this);
		}
		
		return labelBottomLeftRadius;
	}

	public int getLabelBottomMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 24) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 24).accessFunc(24, new Object[0], this);
		}
		
		return labelBottomMargin;
	}

	public int getLabelBottomRightRadius() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 5) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 5).accessFunc(5, new Object[0], this);
		}
		
		return labelBottomRightRadius;
	}

	public int getLabelLeftMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 22) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 22).accessFunc(22, new Object[0], this);
		}
		
		return labelLeftMargin;
	}

	public int getLabelRightMargin() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 23) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 23).accessFunc(23, new Object[0], this);
		}
		
		return labelRightMargin;
	}

	public int getLabelSite() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 21) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 21).accessFunc(21, new Object[0], this);
		}
		
		return labelSite;
	}

	public int getLabelTopLeftRadius() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 2) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 2).accessFunc(2, new Object[0], this);
		}
		
		return labelTopLeftRadius;
	}

	public int getLabelTopRightRadius() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 3) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 3).accessFunc(3, new Object[0], this);
		}
		
		return labelTopRightRadius;
	}

	/**
	 * The Boolean result is unboxed, so a handler must return a non-null Boolean.
	 */
	public boolean getNotCheckExp() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 29) != null) {
			return (Boolean) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 29).accessFunc(29, new Object[0], this);
		}
		
		return notCheckExp;
	}

	/**
	 * Uses index 1 and returns -1 for a Builder left at its default.
	 */
	public int getTimeOut() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 1) != null) {
			return (Integer) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 1).accessFunc(1, new Object[0], this);
		}
		
		return timeOut;
	}

	/**
	 * Returns true by default, since the Builder starts with the flag on.
	 */
	public boolean isAutoRotation() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 7) != null) {
			return (Boolean) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 7).accessFunc(7, new Object[0], this);
		}
		
		return isAutoRotation;
	}

	public boolean isDotsVisible() {
		if (ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 9) != null) {
			return (Boolean) ASMUtils.getInterface("80bac6ef7062ff85b8e2bc2fefe5ebc9", 9).accessFunc(9, new Object[0], this);
		}
		
		return isDotsVisible;
	}

	/**
	 * This constructor has no handler check and validates nothing: null ids, zero sizes or
	 * negative margins pass straight through. A field added to the Builder is not carried over
	 * unless a matching line is added here. A null builder throws NullPointerException at the
	 * first read.
	 */
	private TripAdSdkBannerConfig(Builder builder) {
		// The page id goes through the inherited setPageId method, while siteId and siteType at
		// the end are written straight into inherited fields.
		this.setPageId(Builder.getPageId(builder));
		this.impId = Builder.getImpId2(builder);
		this.bannerAdW = Builder.getBannerAdW2(builder);
		this.bannerAdH = Builder.getBannerAdH2(builder);
		this.isAutoRotation = Builder.isAutoRotation2(builder);
		this.delayTime = Builder.getDelayTime2(builder);
		this.isDotsVisible = Builder.isDotsVisible2(builder);
		this.dotsSite = Builder.getDotsSite2(builder);
		// Only references are copied here, so the config and Builder share the same Drawable
		// instances.
		this.dotsSelector = Builder.getDotsSelector2(builder);
		this.dotsUnSelector = Builder.getDotsUnSelector2(builder);
		this.dotsSelectorColor = Builder.getDotsSelectorColor2(builder);
		this.dotsUnSelectorColor = Builder.getDotsUnSelectorColor2(builder);
		this.dotsWH = Builder.getDotsWH2(builder);
		this.dotsLeftMargin = Builder.getDotsLeftMargin2(builder);
		this.dotsRightMargin = Builder.getDotsRightMargin2(builder);
		this.dotsBottomMargin = Builder.getDotsBottomMargin2(builder);
		this.dotsSpaceMargin = Builder.getDotsSpaceMargin2(builder);
		this.dotsSelectorWidth = Builder.getDotsSelectorWidth2(builder);
		this.adRadius = Builder.getAdRadius2(builder);
		this.labelSite = Builder.getLabelSite2(builder);
		this.labelLeftMargin = Builder.getLabelLeftMargin2(builder);
		this.labelRightMargin = Builder.getLabelRightMargin2(builder);
		this.labelBottomMargin = Builder.getLabelBottomMargin2(builder);
		this.labelTopLeftRadius = Builder.getLabelTopLeftRadius2(builder);
		this.labelTopRightRadius = Builder.getLabelTopRightRadius2(builder);
		this.labelBottomLeftRadius = Builder.getLabelBottomLeftRadius2(builder);
		this.labelBottomRightRadius = Builder.getLabelBottomRightRadius2(builder);
		this.bannerDuration = Builder.getBannerDuration2(builder);
		this.timeOut = Builder.getTimeOut2(builder);
		this.notCheckExp = Builder.getNotCheckExp2(builder);
		// Both stay null unless setSiteId or setSiteType ran.
		this.siteId = Builder.getSiteId(builder);
		this.siteType = Builder.getSiteType(builder);
	}

	/**
	 * This is a mutable collector. Each build() takes a snapshot of its current values, so later
	 * setter calls do not change configs already built, apart from shared drawables.
	 */
	public static class Builder {

		private String pageId;
		private String impId;
		private boolean isAutoRotation = true;// 是否自动滚动
		/**
		 * The expression evaluates to 3000.
		 */
		private int delayTime = 3 * 1000;
		private boolean isDotsVisible = true;
		/**
		 * The number is an unexplained default that is stored as is.
		 */
		private int dotsSite = 13;
		private Drawable dotsSelector;
		private Drawable dotsUnSelector;
		private int dotsSelectorColor = ADBannerDefaults.ENABLED_COLOR;
		private int dotsUnSelectorColor = ADBannerDefaults.NORMAL_COLOR;
		private int dotsWH = ADBannerDefaults.DOTS_WIDTH;
		/**
		 * This margin has no initializer, so it starts at 0, unlike its three neighbours.
		 */
		private int dotsLeftMargin;
		private int dotsRightMargin = ADBannerDefaults.DOTS_RIGHT_MARGIN;
		private int dotsBottomMargin = ADBannerDefaults.DOTS_BOTTOM_MARGIN;
		private int dotsSpaceMargin = ADBannerDefaults.DOTS_SPACE_MARGIN;
		private int dotsSelectorWidth = ADBannerDefaults.DOTS_SELECTOR_WIDTH;

		/**
		 * The ad radius starts at 0.
		 */
		private int adRadius;
		
		// 文字设置
		private int labelSite = 9;// 标签位置
		/**
		 * The label position above defaults to 9, and these three margins start at 0.
		 */
		private int labelLeftMargin;// 标签位置
		private int labelRightMargin;// 标签位置
		private int labelBottomMargin;// 标签位置
		private int labelTopLeftRadius;// 左侧半径
		private int labelTopRightRadius = ADBannerDefaults.DEFAULT_LABEL_DIP;// 右侧半径
		/**
		 * Field initializers run in textual order, so labelTopLeftRadius is already 0 here and
		 * bottom-left starts at 0. It does not follow later changes to top-left; only
		 * setLabelRadius changes both.
		 */
		private int labelBottomLeftRadius = labelTopLeftRadius;// 左侧半径
		private int labelBottomRightRadius = ADBannerDefaults.DEFAULT_LABEL_DIP;// 右侧半径
		
		private int bannerAdW;
		private int bannerAdH;

		/**
		 * The default of 500 can only be replaced through the void setBannerDuration.
		 */
		private int bannerDuration = 500 ;
		/**
		 * The default -1 holds until setTimeOut is called.
		 */
		private int timeOut = -1;
		private boolean notCheckExp = false;
		private String siteId;
		private String siteType;
		
		/**
		 * These public static readers feed the config constructor. Each returns one field of the
		 * given builder without any ASMUtils check, and a null builder throws
		 * NullPointerException.
		 */
		public static boolean isAutoRotation2(Builder builder) {
			return builder.isAutoRotation;
		}

		public static int getDelayTime2(Builder builder) {
			return builder.delayTime;
		}

		public static boolean isDotsVisible2(Builder builder) {
			return builder.isDotsVisible;
		}

		public static int getDotsSite2(Builder builder) {
			return builder.dotsSite;
		}

		public static Drawable getDotsSelector2(Builder builder) {
			return builder.dotsSelector;
		}

		public static Drawable getDotsUnSelector2(Builder builder) {
			return builder.dotsUnSelector;
		}
		
		/**
		 * Along with getSiteId and getSiteType, this reader lacks the 2 suffix, but it reads a
		 * field in the same way.
		 */
		public static String getPageId(Builder builder) {
			return builder.pageId;
		}

		public static String getImpId2(Builder builder) {
			return builder.impId;
		}

		public static int getDotsSelectorColor2(Builder builder) {
			return builder.dotsSelectorColor;
		}

		public static int getDotsUnSelectorColor2(Builder builder) {
			return builder.dotsUnSelectorColor;
		}

		public static int getDotsWH2(Builder builder) {
			return builder.dotsWH;
		}

		public static int getDotsLeftMargin2(Builder builder) {
			return builder.dotsLeftMargin;
		}

		public static int getDotsRightMargin2(Builder builder) {
			return builder.dotsRightMargin;
		}

		public static int getDotsBottomMargin2(Builder builder) {
			return builder.dotsBottomMargin;
		}

		public static int getDotsSpaceMargin2(Builder builder) {
			return builder.dotsSpaceMargin;
		}

		public static int getDotsSelectorWidth2(Builder builder) {
			return builder.dotsSelectorWidth;
		}

		public static int getAdRadius2(Builder builder) {
			return builder.adRadius;
		}
		
		public static int getLabelSite2(Builder builder) {
			return builder.labelSite;
		}

		public static int getBannerAdW2(Builder builder) {
			return builder.bannerAdW;
		}
		
		public static int getLabelLeftMargin2(Builder builder) {
			return builder.labelLeftMargin;
		}

		public static int getLabelRightMargin2(Builder builder) {
			return builder.labelRightMargin;
		}

		public static int getLabelBottomMargin2(Builder builder) {
			return builder.labelBottomMargin;
		}

		public static int getLabelTopLeftRadius2(Builder builder) {
			return builder.labelTopLeftRadius;
		}

		public static int getLabelTopRightRadius2(Builder builder) {
			return builder.labelTopRightRadius;
		}

		public static int getLabelBottomLeftRadius2(Builder builder) {
			return builder.labelBottomLeftRadius;
		}

		public static int getLabelBottomRightRadius2(Builder builder) {
			return builder.labelBottomRightRadius;
		}

		public static int getBannerDuration2(Builder builder) {
			return builder.bannerDuration;
		}

		public static int getTimeOut2(Builder builder) {
			return builder.timeOut;
		}

		public static boolean getNotCheckExp2(Builder builder) {
			return builder.notCheckExp;
		}

		public static int getBannerAdH2(Builder builder) {
			return builder.bannerAdH;
		}

		public static String getSiteId(Builder builder) {
			return builder.siteId;
		}

		public static String getSiteType(Builder builder) {
			return builder.siteType;
		}

		/**
		 * Uses index 30 of the Builder key, which differs from the config key. Without a handler,
		 * each call returns a new config built from the Builder's present values.
		 */
		public TripAdSdkBannerConfig build() {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 30) != null) {
				return (TripAdSdkBannerConfig) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 30).accessFunc(30, new Object[0], this);
			}
			
			return new TripAdSdkBannerConfig(this);
		}

		/**
		 * This is the only method that sets bannerAdW and bannerAdH, and it also sets impId. A
		 * later setImpId call replaces the id it stored. When a handler exists, the ints are boxed
		 * with new Integer into a three-element array.
		 */
		public Builder initMust(String impId, int bannerAdW, int bannerAdH) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 23) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 23).accessFunc(23, new Object[] { impId, new Integer(bannerAdW), new Integer(bannerAdH) }, this);
			}
			
			this.impId = impId;
			this.bannerAdW = bannerAdW;
			this.bannerAdH = bannerAdH;
			return this;
		}

		/**
		 * Returns this so calls chain, for example setAdRadius(8).setDelayTime(5000).
		 */
		public Builder setAdRadius(int adRadius) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 16) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 16).accessFunc(16, new Object[] { new Integer(adRadius) }, this);
			}
			
			this.adRadius = adRadius;
			return this;
		}

		/**
		 * The boolean reaches the handler as a Byte holding 1 or 0, not as a Boolean.
		 */
		public Builder setAutoRotation(boolean isAutoRotation) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 5) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 5).accessFunc(5, new Object[] { new Byte(isAutoRotation ? (byte) 1 : (byte) 0) }, this);
			}
			
			this.isAutoRotation = isAutoRotation;
			return this;
		}

		/**
		 * This setter returns void, so it cannot sit in a chain and must be its own statement. The
		 * if/else has the same effect as the early-return form used elsewhere.
		 */
		public void setBannerDuration(int bannerDuration) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 1) != null) {
				ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 1).accessFunc(1, new Object[] { new Integer(bannerDuration) }, this);
			} else {
				this.bannerDuration = bannerDuration;
			}
		}

		/**
		 * This overrides the default of 3000.
		 */
		public Builder setDelayTime(int delayTime) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 6) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 6).accessFunc(6, new Object[] { new Integer(delayTime) }, this);
			}
			
			this.delayTime = delayTime;
			return this;
		}

		/**
		 * This replaces ADBannerDefaults.DOTS_BOTTOM_MARGIN.
		 */
		public Builder setDotsBottomMargin(int dotsBottomMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 13) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 13).accessFunc(13, new Object[] { new Integer(dotsBottomMargin) }, this);
			}
			
			this.dotsBottomMargin = dotsBottomMargin;
			return this;
		}

		/**
		 * This replaces the default left margin of 0.
		 */
		public Builder setDotsLeftMargin(int dotsLeftMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 11) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 11).accessFunc(11, new Object[] { new Integer(dotsLeftMargin) }, this);
			}
			
			this.dotsLeftMargin = dotsLeftMargin;
			return this;
		}

		public Builder setDotsRightMargin(int dotsRightMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 12) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 12).accessFunc(12, new Object[] { new Integer(dotsRightMargin) }, this);
			}
			
			this.dotsRightMargin = dotsRightMargin;
			return this;
		}

		/**
		 * The reference is stored as given, and null is accepted.
		 */
		public Builder setDotsSelector(Drawable dotsSelector) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 14) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 14).accessFunc(14, new Object[] { dotsSelector }, this);
			}
			
			this.dotsSelector = dotsSelector;
			return this;
		}

		/**
		 * This replaces ADBannerDefaults.ENABLED_COLOR.
		 */
		public Builder setDotsSelectorColor(int dotsSelectorColor) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 25) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 25).accessFunc(25, new Object[] { new Integer(dotsSelectorColor) }, this);
			}
			
			this.dotsSelectorColor = dotsSelectorColor;
			return this;
		}

		/**
		 * This setter returns void, like setBannerDuration and both setLabelRadius overloads, so
		 * it breaks a call chain.
		 */
		public void setDotsSelectorWidth(int dotsSelectorWidth) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 2) != null) {
				ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 2).accessFunc(2, new Object[] { new Integer(dotsSelectorWidth) }, this);
			} else {
				this.dotsSelectorWidth = dotsSelectorWidth;
			}
		}

		/**
		 * This replaces the default of 13.
		 */
		public Builder setDotsSite(int dotsSite) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 8) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 8).accessFunc(8, new Object[] { new Integer(dotsSite) }, this);
			}
			
			this.dotsSite = dotsSite;
			return this;
		}

		public Builder setDotsSpaceMargin(int dotsSpaceMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 10) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 10).accessFunc(10, new Object[] { new Integer(dotsSpaceMargin) }, this);
			}
			
			this.dotsSpaceMargin = dotsSpaceMargin;
			return this;
		}

		/**
		 * The reference is stored as given, and null is accepted.
		 */
		public Builder setDotsUnSelector(Drawable dotsUnSelector) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 15) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 15).accessFunc(15, new Object[] { dotsUnSelector }, this);
			}
			
			this.dotsUnSelector = dotsUnSelector;
			return this;
		}

		/**
		 * This replaces ADBannerDefaults.NORMAL_COLOR.
		 */
		public Builder setDotsUnSelectorColor(int dotsUnSelectorColor) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 26) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 26).accessFunc(26, new Object[] { new Integer(dotsUnSelectorColor) }, this);
			}
			
			this.dotsUnSelectorColor = dotsUnSelectorColor;
			return this;
		}

		/**
		 * The flag reaches the handler as a Byte 1 or 0.
		 */
		public Builder setDotsVisible(boolean isDotsVisible) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 7) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 7).accessFunc(7, new Object[] { new Byte(isDotsVisible ? (byte) 1 : (byte) 0) }, this);
			}
			
			this.isDotsVisible = isDotsVisible;
			return this;
		}

		/**
		 * This replaces ADBannerDefaults.DOTS_WIDTH.
		 */
		public Builder setDotsWH(int dotsWH) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 9) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 9).accessFunc(9, new Object[] { new Integer(dotsWH) }, this);
			}
			
			this.dotsWH = dotsWH;
			return this;
		}

		/**
		 * This overwrites any id from initMust; whichever call runs last wins.
		 */
		public Builder setImpId(String impId) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 22) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 22).accessFunc(22, new Object[] { impId }, this);
			}
			
			this.impId = impId;
			return this;
		}

		/**
		 * The flag reaches the handler as a Byte 1 or 0, and the field defaults to false.
		 */
		public Builder setIsNotCheckExp(boolean notCheckExp) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 27) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 27).accessFunc(27, new Object[] { new Byte(notCheckExp ? (byte) 1 : (byte) 0) }, this);
			}
			
			this.notCheckExp = notCheckExp;
			return this;
		}

		/**
		 * This replaces the default of 0.
		 */
		public Builder setLabelBottomMargin(int labelBottomMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 20) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 20).accessFunc(20, new Object[] { new Integer(labelBottomMargin) }, this);
			}
			
			this.labelBottomMargin = labelBottomMargin;
			return this;
		}

		public Builder setLabelLeftMargin(int labelLeftMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 18) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 18).accessFunc(18, new Object[] { new Integer(labelLeftMargin) }, this);
			}
			
			this.labelLeftMargin = labelLeftMargin;
			return this;
		}

		/**
		 * Writes one value to all four corners. For example, setLabelRadius(6) turns the default
		 * 0, DIP, 0, DIP into 6, 6, 6, 6. Index 4 keeps this overload apart from the four-argument
		 * one at index 3.
		 */
		public void setLabelRadius(int labelTopLeftRadius) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 4) != null) {
				ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 4).accessFunc(4, new Object[] { new Integer(labelTopLeftRadius) }, this);
			} else {
				this.labelTopLeftRadius = labelTopLeftRadius;
				this.labelTopRightRadius = labelTopLeftRadius;
				this.labelBottomLeftRadius = labelTopLeftRadius;
				this.labelBottomRightRadius = labelTopLeftRadius;
			}
		}

		/**
		 * The arguments are taken in the order top-left, top-right, bottom-left, bottom-right, and
		 * each is written to its own corner.
		 */
		public void setLabelRadius(int labelTopLeftRadius, int labelTopRightRadius, int labelBottomLeftRadius, int labelBottomRightRadius) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 3) != null) {
				ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 3).accessFunc(3, new Object[] { new Integer(labelTopLeftRadius), new Integer(labelTopRightRadius), new Integer(labelBottomLeftRadius), new Integer(labelBottomRightRadius) }, this);
			} else {
				this.labelTopLeftRadius = labelTopLeftRadius;
				this.labelTopRightRadius = labelTopRightRadius;
				this.labelBottomLeftRadius = labelBottomLeftRadius;
				this.labelBottomRightRadius = labelBottomRightRadius;
			}
		}

		/**
		 * This replaces the default of 0.
		 */
		public Builder setLabelRightMargin(int labelRightMargin) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 19) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 19).accessFunc(19, new Object[] { new Integer(labelRightMargin) }, this);
			}
			
			this.labelRightMargin = labelRightMargin;
			return this;
		}

		/**
		 * This replaces the default of 9, which is stored without interpretation.
		 */
		public Builder setLabelSite(int labelSite) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 17) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 17).accessFunc(17, new Object[] { new Integer(labelSite) }, this);
			}
			
			this.labelSite = labelSite;
			return this;
		}

		/**
		 * The page id is kept on the Builder and handed to the inherited setPageId at build time.
		 */
		public Builder setPageId(String pageId) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 21) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 21).accessFunc(21, new Object[] { pageId }, this);
			}
			
			this.pageId = pageId;
			return this;
		}

		/**
		 * The site id is copied into the inherited field at build time.
		 */
		public Builder setSiteId(String siteId) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 28) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 28).accessFunc(28, new Object[] { siteId }, this);
			}
			
			this.siteId = siteId;
			return this;
		}

		/**
		 * The site type is copied into the inherited field at build time.
		 */
		public Builder setSiteType(String siteType) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 29) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 29).accessFunc(29, new Object[] { siteType }, this);
			}
			
			this.siteType = siteType;
			return this;
		}

		/**
		 * This replaces the default of -1.
		 */
		public Builder setTimeOut(int timeOut) {
			if (ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 24) != null) {
				return (Builder) ASMUtils.getInterface("5e8545eb4b6f27d83fa70aee883b6c93", 24).accessFunc(24, new Object[] { new Integer(timeOut) }, this);
			}
			
			this.timeOut = timeOut;
			return this;
		}
	}

}
