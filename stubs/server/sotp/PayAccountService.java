/*
 * Stand-in for the pay server's modify-account service (32000104, ModifyAccountRequest, which
 * PaymentSOTPClient.modifyAccount sends when the user sets a payment password, with the account's
 * phone): it reads the Base64 password and phone of the request and answers resultCode 0 when the
 * password has six digits and a phone is given, otherwise resultCode 1 with the message the client
 * shows.
 * It also answers the bank-pay contract sign (31100111, SignContractBankPayRequest, which turns password
 * pay on once the password is set): resultCode 0 when its Base64 password is the one this account last
 * took, otherwise REFUSED.
 * And the code that binds a phone (31100119, SendVerifyCodeRequest, sent when the card paid with has
 * no phone and the user types one): a new six-digit code for the Base64 phone of its reservedValue
 * (sentCode), REFUSED for a number that is not a mobile one; a modify-account request that carries
 * a code (newVerCode) is taken only with the code last sent to its phone.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ctrip.android.pay.foundation.server.service.ModifyAccountResponse;
import ctrip.android.pay.foundation.server.service.SendVerifyCodeResponse;
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse;
import ctrip.business.CtripBusinessBean;

public class PayAccountService implements SotpServer.Service {
    public static final String CODE_MODIFY_ACCOUNT = "32000104";
    public static final int REFUSED = 1;
    public static final String REFUSED_MESSAGE = "Password or phone not accepted";
    public static final String CODE_SIGN_CONTRACT = "31100111";
    private volatile String password;
    public static final String CODE_SEND_PHONE_CODE = "31100119";
    private final java.util.Map<String, String> phoneCodes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The code last sent to the phone, or null. */
    public String sentCode(String phone) {
        return phoneCodes.get(phone);
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject modify = request.json();
        if (CODE_SEND_PHONE_CODE.equals(request.serviceCode)) {
            String phone = decode(modify.getString("reservedValue"));
            SendVerifyCodeResponse sent = new SendVerifyCodeResponse();
            if (!phone.matches("1\\d{10}")) {
                sent.resultCode = REFUSED;
                sent.resultMessage = "Not a mobile number";
            } else {
                phoneCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
            }
            return sent;
        }
        String password = decode(modify.getString("paymentPassword"));
        if (CODE_SIGN_CONTRACT.equals(request.serviceCode)) {
            SignContractBankPayResponse signed = new SignContractBankPayResponse();
            if (!password.equals(this.password)) {
                signed.resultCode = REFUSED;
                signed.resultMessage = REFUSED_MESSAGE;
            }
            return signed;
        }
        String phone = decode(modify.getString("newInfo"));
        ModifyAccountResponse response = new ModifyAccountResponse();
        String code = modify.getString("newVerCode");
        if (!password.matches("\\d{6}") || phone.isEmpty()
                || code != null && !code.isEmpty() && !code.equals(phoneCodes.get(phone))) {
            response.resultCode = REFUSED;
            response.resultMessage = REFUSED_MESSAGE;
        } else {
            this.password = password;
        }
        return response;
    }

    private static String decode(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return "";
        }
        return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
    }
}
