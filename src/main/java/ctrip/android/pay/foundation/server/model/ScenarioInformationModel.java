/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Carries only a category, which stays 0 until set.
 */
public class ScenarioInformationModel extends ViewModel implements Cloneable {
    public int category = 0;

    @Override
    public ScenarioInformationModel clone() {
        try {
            return (ScenarioInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, this same object comes back instead of a copy.
            return this;
        }
    }
}
