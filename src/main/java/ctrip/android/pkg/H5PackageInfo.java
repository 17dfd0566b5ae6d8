/*
 * Captures, once at construction, the version numbers of one product's H5 package as PackageUtil
 * reports them: the version bundled in the app, the version in use, and the newest version the
 * package store knows. Each getter and toString first asks ASMUtils for a replacement registered
 * under this class key and the method's index. When one exists, the call is forwarded to it and
 * the body is skipped; otherwise the stored field is returned. No setters exist, so the values
 * stay fixed after the constructor.
 */
package ctrip.android.pkg;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.StringUtil;

public class H5PackageInfo {

    private String productName;
    private boolean isPackageExist;
    private int inAppPackageVersion;
    private int inUsePackageVersion;
    private int requestPackageVersion;

    public int getInAppPackageVersion() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 4) != null) {
            return (int) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 4).accessFunc(4, new Object[0], this);
        }

        return inAppPackageVersion;
    }

    public int getInUsePackageVersion() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 3) != null) {
            return (int) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 3).accessFunc(3, new Object[0], this);
        }

        return inUsePackageVersion;
    }

    public String getProductName() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 2) != null) {
            return (String) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 2).accessFunc(2, new Object[0], this);
        }

        return productName;
    }

    public int getRequestPackageVersion() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 5) != null) {
            return (int) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 5).accessFunc(5, new Object[0], this);
        }

        return requestPackageVersion;
    }

    public boolean isPackageExist() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 1) != null) {
            return (boolean) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 1).accessFunc(1, new Object[0], this);
        }

        return isPackageExist;
    }

    /**
     * A null or empty name returns at once, leaving productName null, every version 0 and
     * isPackageExist false.
     */
    public H5PackageInfo(String productName) {
        if(productName == null || productName.length() <= 0) {
            return;
        }

        int inAppPackageVersion = StringUtil.toInt(PackageUtil.inAppFullPkgIdForProduct(productName));
        // Versions are compared as numbers, so only a positive converted id counts as present.
        boolean isPackageExist = inAppPackageVersion > 0;

        int inUsePackageVersion = StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));

        if(inUsePackageVersion > 0) {
            isPackageExist = true;
        } else {
            // With no in-use version, the bundled version is used instead; for example, in-use 0
            // and bundled 12 gives inUsePackageVersion 12.
            inUsePackageVersion = inAppPackageVersion;
        }

        this.isPackageExist = isPackageExist;
        this.productName = productName;
        this.inUsePackageVersion = inUsePackageVersion;
        this.inAppPackageVersion = inAppPackageVersion;

        // The request version is the id of the newest stored package model, falling back to the
        // bundled version when no model is found.
        PackageModel packageModel = PackageUtil.getNewestPackageModelForProduct(productName);
        if(packageModel != null) {
            requestPackageVersion = StringUtil.toInt(packageModel.packageID);
        }else {
            requestPackageVersion = inAppPackageVersion;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 6) != null) {
            return (String) ASMUtils.getInterface("966c903656f455c29371d7501f46442f", 6).accessFunc(6, new Object[0], this);
        }

        // Shows the network environment name with the product, then the bundled and in-use
        // versions; the labels are Chinese for packaged version and version in use.
        return "【" + Env.getNetworkEnvType().getName() + "-" + productName + "】打包版本:" + inAppPackageVersion + ", 正在使用版本:" + inUsePackageVersion;
    }
}
