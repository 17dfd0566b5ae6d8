package ctrip.android.pkg;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ctrip.android.http.HttpConfig;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.PackageListService;

/**
 * The set-up the offline package tests share: the app's libraries started with its HTTP pointed at
 * a stand-in server, whose package service holds the packages a test publishes.
 */
public final class PackageServerSetUp {

    private PackageServerSetUp() {
    }

    /** Starts the app's libraries and a stand-in server with its services, and points the app's HTTP at it. */
    public static StandInServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        StandInServer server = StandInServer.startWithServices(0, Collections.emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        return server;
    }

    /** Publishes at server's package service the ReactNative package packageId of product: a zip of one file holding content. */
    public static void publish(StandInServer server, String product, int packageId, String file, String content) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(file));
            out.write(content.getBytes("UTF-8"));
        }
        server.<PackageListService>service("12378/json/gepackages").publish(product, "ReactNative", packageId, zip.toByteArray());
    }
}
