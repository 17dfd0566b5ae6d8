package com.ctrip.ct.model.dto;

/**
 * How this launch relates to the last one: same version, first install, or a new version.
 */
public enum AppStatus {
    Normal,
    NewInstall,
    Update
}
