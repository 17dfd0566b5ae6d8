package ctrip.android.pkg;

import java.util.ArrayList;

/** Receives the package list answer: the packages, or the error. */
public interface PackageRequestListener {
    void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error);
}
