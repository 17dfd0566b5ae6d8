/*
 * Business types whose AI chat shows the invoice entrance (mobile config IM_Invoice_Entrance,
 * {"bizTypes":[...]}).
 */
package ctrip.android.imkit.mbconfig;

public class InvoiceEntranceConfig {

    public static boolean needInvoice(int bizType) {
        return MBConfigReader.listContains("IM_Invoice_Entrance", "bizTypes", bizType);
    }
}
