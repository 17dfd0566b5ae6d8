/*
 * The account holder the caller names for the order (name and identity document).
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class MyAccountInformationModel extends ViewModel {
    public String name = "";
    public int idType = 0;
    public String idNum = "";
}
