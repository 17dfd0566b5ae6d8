/*
 * Stand-in for the pay server's scan-pay domain list (31004402, GetQRCodeDomainRequest, which
 * ScanPaySOTPClient.requestDomainList sends before a scanned merchant code is judged): it answers
 * the domains whose codes the pay server takes (UnionPay-style scan-to-pay pages) as it is set up
 * with; any others go back to the scanning business.
 */
package server.sotp;

import java.util.Arrays;
import java.util.List;

import ctrip.android.pay.foundation.server.model.QrCodeDomainModel;
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse;
import ctrip.business.CtripBusinessBean;

public class PayScanDomainService implements SotpServer.Service {
    public static final String CODE_DOMAINS = "31004402";
    private final List<String> domains;

    public PayScanDomainService(String... domains) {
        this.domains = Arrays.asList(domains);
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        GetQRCodeDomainResponse response = new GetQRCodeDomainResponse();
        for (String domain : domains) {
            QrCodeDomainModel model = new QrCodeDomainModel();
            model.domain = domain;
            response.domainList.add(model);
        }
        return response;
    }
}
