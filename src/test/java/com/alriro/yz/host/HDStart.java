package com.alriro.yz.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import stubserver.StubServer;

/**
 * The start: the stand-in server on this machine (at the port of the app's network setting), then the
 * app in Robolectric (HDStartSession), worked with typed commands from standard input.
 * mvn -q test-compile exec:java
 */
public class HDStart {

    /** The port of MTP_BASE.&lt;ENV&gt; in the app's network setting. */
    public static int serverPort() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/Config/Env/NetworkConfig.properties")) {
            p.load(in);
        }
        return new URL(p.getProperty("MTP_BASE." + p.getProperty("ENV"))).getPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(serverPort(), new File(args.length > 0 ? args[0] : "stubs/server/data"));
        Result result = JUnitCore.runClasses(HDStartSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
