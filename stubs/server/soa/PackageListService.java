/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the offline package
 * list service (12378/json/gepackages and getRequestedPackages) that PackageListRequest posts to,
 * and the download host of the packages it lists. It holds the packages published to it (publish,
 * from files a test makes), signs each zip with the package-signing key whose public half is
 * RSAUtil's (SHA256withRSA, Base64), and answers, for each product in requestHybirdPKGList, the
 * newest package newer than both ids the app sent. Zips are served under /pkg/.
 */
package server.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class PackageListService implements StandInServer.Service {
    public static final String DOWNLOAD_PREFIX = "/pkg/";

    /** Private half (PKCS#8) of the key pair made for this stand-in; RSAUtil holds the public half. */
    private static final String SIGNING_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQC/lN7QRADdcd+CuI3kSbZJ9nnuZpi/QXE1eWQ7uIsIZj+SP6i/1ADVk8CYLDxn7SwXxph3lkV3J7cdpZkjStTSVqxD1cdK57xHl37+Z7ApKMgGg5sjsBQ+28whcnoixKDSEWRBqLdRL5bj4peCEj1bzm1T0xkD4lnyAaRX3SWZj0ei7zDfMM3iVA1cKe3fx1mhN3p7EvAj/aWrJWQ9nSMJjpG9uaNmZGyQsRjkZRbpcVxtG3ERbiAaGIImDM1tKeW1qndy6LEqdYW8MMqMtjpR+n0mGj2smJp477NDtKqBX5N72qFeO8KsoI6MQVZmNWwhqhP7zVsb5OGGES+s0qn5AgMBAAECggEAEbB6A1JoHwpS6DPIvDW3LGyi9QmJnI07GgQnpmEDi2a/g24302CMpCvUmmhpOnJagiZ+8PnR16712DmwYmMYNAS3Ors8P9UWXCjnm69ww1gl4f4YXsr1D5nFZyg2EUxFCih7cJmWtZsWjFuhgCvVeQreKuGAu4xUoEUZCtjbTiqU8lvaHSL8ACK6/PJyculeP3enf/qfEGlYXlr9p4NJtY7hspaMJDMtPpXDOch3eTB0fihUA0V+U+T/0S6nIbZcTT6ouOGfza/QqwqeDTJT3iSRz5KOQ9c1pRk+d2R3AHi/yepo5NNmR6Uf7xirGnH6xvCJBmysNe8xqQFKIEHMoQKBgQDoFImpakztwUkCuMALulntdV5wrx62av/7oME+mU+TOM9WiGiUQqezP0j29Cw6hM7lVFU3Xp76k97dvPfnEcdJWBAbcwKliXAPuP5pKT4I6WKNigvnoQbWchCJkEwysio/0HZG94V0gEkgYDAbhEW3pREuHlHWDhsGts1vQKQdKQKBgQDTU8UbykISszK9Zwk9xmAJZ+o3MfqMXVnQgj+Cnj7ERRqZlQWj5VAWEmc92OzGSC/1TKCGLqhenAfBXFwN/f8eYvTMh68aqntsxlw6Ha5yZAmqSU1IX9e32d0TnJZXjeZB/U7Of4hubdr2/R1aRK8bIiVXqwvT+Ep1eCu0w/fwUQKBgQCzfy752T2mpdfSQxJF/9uNzTk97jPS4u8ZrzvHLsxdEZNLWjWIdgU+nbPRTQjoOc/Lj25ZZNWQ+M1mssEJ9rYsA/BxSoLBhYsmne4nZ76TJe8TibGrdN/U/GPOAcztaN9Ee/b+7HJLqOzmHX8XyTYi04h2Iv0okcBVcQ1y/ovwAQKBgQDKZtRFfp1z7Z/uWe429XXr7FQeU0cGAy7PjsAnaUryjsEgUeOaCzp+OVgam1aDvoX4alDg03U9UDH5V21vlVMwllSiRF5IqvoVv5J7swvu0bOUHirf47Pnicm9S9+OsgDUOTmue+V+5saugtUHLPuNgFHFurRUa91czyEFPCCPUQKBgCxyXo4osuQY0ytjeeviSoit4H+Glr9fLJLr8O/UfkXT1IUwYtnA+7t/yn7symLbvi8c8tvR9/pI+qLsu5Yu2cEgvUOFap5e3aEmXwAGhOBzeQvojoH4e0yFXbdLwcnfnxWhWiSiZgPH5hH+zG9pZocDuxasuVxixBHrZtadJsBz";

    private static class Published {
        final String productCode;
        final String packageType;
        final int packageId;
        final byte[] zip;
        final String signature;

        Published(String productCode, String packageType, int packageId, byte[] zip, String signature) {
            this.productCode = productCode;
            this.packageType = packageType;
            this.packageId = packageId;
            this.zip = zip;
            this.signature = signature;
        }
    }

    /** product code (lower case) -> package id -> package */
    private final Map<String, TreeMap<Integer, Published>> packages = new ConcurrentHashMap<>();

    /** Publishes a full package (packageType e.g. "Hybrid", "ReactNative", "Bundle") of a product. */
    public PackageListService publish(String productCode, String packageType, int packageId, byte[] zip) throws Exception {
        Signature signer = Signature.getInstance("SHA256withRSA");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SIGNING_KEY)));
        signer.initSign(key);
        signer.update(zip);
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        packages.computeIfAbsent(productCode.toLowerCase(), p -> new TreeMap<>())
                .put(packageId, new Published(productCode, packageType, packageId, zip, signature));
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        if (request.path.startsWith(DOWNLOAD_PREFIX)) {
            return download(request.path.substring(DOWNLOAD_PREFIX.length()));
        }
        JSONObject body = request.json();
        JSONArray items = body.getJSONArray("requestHybirdPKGList");
        if (items == null) {
            return Soa.failure("102", "requestHybirdPKGList is required");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            TreeMap<Integer, Published> versions = item == null || item.getString("productCode") == null
                    ? null : packages.get(item.getString("productCode").toLowerCase());
            if (versions == null || versions.isEmpty()) {
                continue;
            }
            int known = Math.max(toInt(item.get("hybridPackageInfoID")), toInt(item.get("newestHybridPackageInfoID")));
            Published newest = versions.lastEntry().getValue();
            if (newest.packageId <= known) {
                continue;
            }
            JSONObject model = new JSONObject();
            model.put("productCode", newest.productCode);
            model.put("productName", newest.productCode);
            model.put("hybridPackageInfoID", String.valueOf(newest.packageId));
            model.put("targetHybridPackageInfoID", String.valueOf(newest.packageId));
            model.put("packageType", newest.packageType);
            model.put("pkgURL", server.baseUrl() + DOWNLOAD_PREFIX + newest.productCode + "/" + newest.packageId + ".zip");
            model.put("signCode", newest.signature);
            model.put("size", newest.zip.length);
            model.put("increFlag", 0);
            model.put("isForce", false);
            list.add(model);
        }
        JSONObject reply = new JSONObject();
        reply.put("hybridPackageList", list);
        return Soa.success(reply);
    }

    private StandInServer.Answer download(String file) {
        int slash = file.indexOf('/');
        if (slash > 0 && file.endsWith(".zip")) {
            TreeMap<Integer, Published> versions = packages.get(file.substring(0, slash).toLowerCase());
            try {
                Published published = versions == null ? null
                        : versions.get(Integer.parseInt(file.substring(slash + 1, file.length() - 4)));
                if (published != null) {
                    return new StandInServer.Answer(200, "application/zip", published.zip);
                }
            } catch (NumberFormatException ignored) {
                // not a package file
            }
        }
        return new StandInServer.Answer(404, "text/plain", new byte[0]);
    }

    private static int toInt(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
