package com.hotfix.patchdispatcher;

import java.util.List;

/** Lists the classes that one patch jar fixes. */
public interface IPatchesInfo {

    List<PatchClassInfo> getPatches();
}
