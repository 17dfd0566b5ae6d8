package com.ctrip.ibu.localization.shark.datasource;

import com.ctrip.ibu.localization.shark.SharkDataModel;
import com.ctrip.ibu.localization.shark.SharkDescription;

import java.util.Map;

/**
 * A store of translations that Shark can look texts up in.
 */
public interface ISharkDataSource {
    Map<SharkDescription, String> getDataSource(SharkDataModel model);
}
