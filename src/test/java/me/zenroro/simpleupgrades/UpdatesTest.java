/*
 * Serves the newest version from a local HTTP endpoint and passes its address to the plug-in
 * through the simpleupgrades.update-url system property before the server starts. The test then
 * checks when the update check runs and what it reports. Changing newest between checks compares
 * the running 1.0.0 against a newer, an equal and an older version, an unsupported scheme, and a
 * stopped endpoint.
 */
package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdatesTest extends ServerTest {

    private static HttpServer endpoint;
    /**
     * Volatile because the HTTP server's handler thread reads it while the test thread changes it.
     */
    private static volatile String newest = "1.0.1";

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 picks a free port, which is read back to build the URL.
        endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/version", exchange -> {
            byte[] body = newest.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        endpoint.start();
        System.setProperty("simpleupgrades.update-url", "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/version");
        start();
    }

    @AfterAll
    static void stopEndpoint() {
        endpoint.stop(0);
    }

    /**
     * Runs the ticks and waits for the check's answer to be logged.
     */
    private static String check(int ticks, String expected) throws InterruptedException {
        int from = server.output().size();
        server.tick(ticks);
        // The answer arrives on another thread, so this polls up to 100 times at 100 ms (10 s in
        // all). The loop scans all output, but the assertion below uses only the lines logged
        // after from.
        for (int i = 0; i < 100 && !String.join("\n", server.output()).contains(expected); i++)
            Thread.sleep(100);
        String log = String.join("\n", server.output().subList(from, server.output().size()));
        assertPrinted(log, "Checking for new updates...", expected);
        return log;
    }

    @Test
    void theCheckRunsAfter300TicksThenEvery18000AndPlayersAreToldOnJoin() throws Exception {
        // 299 ticks must not start a check; the next tick does.
        server.tick(299);
        assertTrue(!String.join("\n", server.output()).contains("Checking for new updates..."));
        check(1, "[SimpleUpgrades] An update is available! SimpleUpgrades 1.0.1 may be downloaded on SpigotMC!");
        assertPrinted(run("perm admin simpleupgrades.update.warning", "join admin"),
                "[to admin] There is a new update on Spigot! 1.0.1 is now available.", "[to admin]             SimpleUpgrades");
        // player1 was never given simpleupgrades.update.warning, so it receives nothing.
        assertNotPrinted(run("join player1"), "[to player1]");

        // The endpoint answers 1.0, which must count as equal to 1.0.0.
        newest = "1.0";
        check(18000, "Your version of SimpleUpgrades (1.0.0) is up to date!");
        // 0.9.12 is older even though its last part is larger, so the parts are compared from the
        // left.
        newest = "0.9.12";
        check(18000, "Your version of SimpleUpgrades (1.0.0) is more recent than the one publicly available.");
        // A suffix such as -beta is rejected as an unsupported scheme.
        newest = "1.0.0-beta";
        check(18000, "[SimpleUpgrades] WARNING: Could not check for a new version of SimpleUpgrades. Reason: UNSUPPORTED_VERSION_SCHEME");
        newest = "1.0.10";
        check(18000, "An update is available! SimpleUpgrades 1.0.10");
        // With the endpoint stopped, the next check cannot connect.
        endpoint.stop(0);
        check(18000, "Could not check for a new version of SimpleUpgrades. Reason: COULD_NOT_CONNECT");
    }
}
