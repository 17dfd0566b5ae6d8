/*
 * Holds the titles for one tab entry: a main tab plus up to two sub tabs, each an ItemTitle value
 * object with public fields. Constructors fill the three slots directly. Every getter and setter
 * first checks ASMUtils.getInterface for a handler under its own index; if one is found, it
 * returns or applies that handler's accessFunc result instead of touching the field.
 */
package ctrip.android.basebusiness.ui.tab;

import androidx.annotation.DrawableRes;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class TabInfo {
	private ItemTitle mainTab;
	private ItemTitle subTab1;
	private ItemTitle subTab2;
	
	/**
	 * Leaves both sub tabs null, so callers of getSubTab1 or getSubTab2 must handle null.
	 */
	public TabInfo(ItemTitle mainTab) {
		this.mainTab = mainTab;
		this.subTab1 = null;
		this.subTab2 = null;
	}
	public TabInfo(ItemTitle mainTab,ItemTitle subTab1,ItemTitle subTab2) {
		this.mainTab = mainTab;
		this.subTab1 = subTab1;
		this.subTab2 = subTab2;
	}
	public ItemTitle getMainTab() {
		// Under this one key, indices 1, 3 and 5 route the getters and 2, 4 and 6 route the
		// matching setters.
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 1) != null) {
			return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 1)
					.accessFunc(1, new Object[0], this);
		}
		return mainTab;
	}
	public ItemTitle getSubTab1() {
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 3) != null) {
			return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 3)
					.accessFunc(3, new Object[0], this);
		}
		return subTab1;
	}
	public ItemTitle getSubTab2() {
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 5) != null) {
			return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 5)
					.accessFunc(5, new Object[0], this);
		}
		return subTab2;
	}
	public void setMainTab(ItemTitle mainTab) {
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 2) != null) {
			ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 2).accessFunc(2, new Object[]{mainTab}, this);
			return;
		}
		this.mainTab = mainTab;
	}
	public void setSubTab1(ItemTitle subTab1) {
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 4) != null) {
			ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 4).accessFunc(4, new Object[]{subTab1}, this);
			return;
		}
		this.subTab1 = subTab1;
	}
	public void setSubTab2(ItemTitle subTab2) {
		if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 6) != null) {
			ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 6).accessFunc(6, new Object[]{subTab2}, this);
			return;
		}
		this.subTab2 = subTab2;
	}
	@ProguardKeep
	public static class ItemTitle {
		public ItemTitle(String title) {
			this.title = title;
		}
		public ItemTitle(String title,String subTitle) {
			this.title = title;
			this.subTitle = subTitle;
		}
		public ItemTitle(String title,String subTitle,String tag) {
			this.title = title;
			this.subTitle = subTitle;
			this.tag = tag;
		}
		public ItemTitle(String title,String subTitle,String tag,int iconResId) {
			this.title = title;
			this.subTitle = subTitle;
			this.tag = tag;
			this.iconResId = iconResId;
		}
		public ItemTitle(int id,String title,String subTitle,String tag) {
			this.id = id;
			this.title = title;
			this.subTitle = subTitle;
			this.tag = tag;
		}
		public ItemTitle(int id,String title,String subTitle,String tag,int iconResId) {
			this.id = id;
			this.title = title;
			this.subTitle = subTitle;
			this.tag = tag;
			this.iconResId = iconResId;
		}
		/**
		 * Only this constructor sets the icon font family and code; every other constructor leaves
		 * them empty.
		 */
		public ItemTitle(int id,String title,String subTitle,String tag,int iconResId,String iconFontFamily,String iconFontCode) {
			this.id = id;
			this.title = title;
			this.subTitle = subTitle;
			this.tag = tag;
			this.iconResId = iconResId;
			this.iconFontFamily = iconFontFamily;
			this.iconFontCode = iconFontCode;
		}
		public int id = 0;
		public String title = "";
		public String subTitle = "";
		public String tag = "";//业务标识
		public String iconFontFamily = "";
		public String iconFontCode = "";
		/**
		 * Stays -1 unless one of the constructors that take iconResId is used.
		 */
		@DrawableRes
		public int iconResId = -1;
	}
}
