/*
 * Stand-in for the corporate site's remittance-account service (PlatformGathering/ICBCInfo, which the
 * app's RemittanceInfo page posts clientID/clientVersion/sourceID/token/timestamp/OSVersion and their
 * signature encryptResult to), which can't be had. It checks the signature (lower-case MD5 of those
 * fields in that order followed by the key it shares with the app, the eVersion that version2 hands
 * out) and answers the company's accounts it holds: the default account, and the exclusive (ICBC) one
 * when the company has it (hasButlerCard), signed as serverEncryptResult (MD5 of the accounts' fields,
 * default then exclusive, plus the key). A bad signature is refused.
 */
package server.corp;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import server.StandInServer;

public class RemittanceService implements StandInServer.Service {
    public static final String PATH = "PlatformGathering/ICBCInfo";
    private static final String[] ACCOUNT_FIELDS = {"bankIconUrl", "bankName", "bankAccountNumber", "bankAccountName", "depositBank", "bankAddress"};
    private static final String[] REQUEST_FIELDS = {"clientID", "clientVersion", "sourceID", "token", "timestamp", "OSVersion"};

    private final String eVersion;
    private volatile JSONObject defaultAccount;
    private volatile JSONObject exclusiveAccount;

    public RemittanceService(String eVersion) {
        this.eVersion = eVersion;
    }

    /** The company's usual account (shown when it has no exclusive one). */
    public RemittanceService setDefaultAccount(String bankName, String accountNumber, String accountName, String depositBank, String address) {
        defaultAccount = account(bankName, accountNumber, accountName, depositBank, address);
        return this;
    }

    /** The exclusive collection account the company has been given. */
    public RemittanceService setExclusiveAccount(String bankName, String accountNumber, String accountName, String depositBank, String address) {
        exclusiveAccount = account(bankName, accountNumber, accountName, depositBank, address);
        return this;
    }

    private static JSONObject account(String bankName, String accountNumber, String accountName, String depositBank, String address) {
        JSONObject account = new JSONObject();
        account.put("bankIconUrl", "");
        account.put("bankName", bankName);
        account.put("bankAccountNumber", accountNumber);
        account.put("bankAccountName", accountName);
        account.put("depositBank", depositBank);
        account.put("bankAddress", address);
        return account;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) throws Exception {
        JSONObject body = request.json();
        StringBuilder signed = new StringBuilder();
        for (String field : REQUEST_FIELDS) {
            signed.append(body.getString(field));
        }
        JSONObject reply = new JSONObject();
        if (!md5(signed + eVersion).equals(body.getString("encryptResult"))) {
            reply.put("Result", false);
            reply.put("ErrorMessage", "signature mismatch");
            return StandInServer.Answer.json(reply);
        }
        JSONObject response = new JSONObject();
        StringBuilder accounts = new StringBuilder();
        for (JSONObject account : new JSONObject[]{defaultAccount, exclusiveAccount}) {
            for (int i = 0; account != null && i < ACCOUNT_FIELDS.length; i++) {
                accounts.append(account.getString(ACCOUNT_FIELDS[i]));
            }
        }
        response.put("hasButlerCard", exclusiveAccount != null);
        response.put("defaultCardInfo", defaultAccount);
        response.put("ICBCCardInfo", exclusiveAccount);
        response.put("serverEncryptResult", md5(accounts + eVersion));
        reply.put("Result", true);
        reply.put("Response", response);
        return StandInServer.Answer.json(reply);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
