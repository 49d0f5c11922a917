/*
 * Fetches the newest published version of a resource over HTTP on a background thread and
 * classifies it against the running plug-in's version. init only builds the checker.
 * requestUpdateCheck reads the URL and the current version on the calling thread. The async task
 * then downloads the body, trims it and passes both strings to compare, and it wraps the verdict
 * in an UpdateResult. Every failure ends as COULD_NOT_CONNECT, so callers only need to look at the
 * result's reason.
 */
package me.zenroro.simpleupgrades.updateschecker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update endpoint for the newest version of a resource and compares it with plugin.yml's version. The
 * endpoint answers the version as plain text; the system property simpleupgrades.update-url points it elsewhere.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    private UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public static UpdateChecker init(JavaPlugin plugin, int resourceId) {
        return new UpdateChecker(plugin, resourceId);
    }

    /**
     * Never completes exceptionally: a failed request gives COULD_NOT_CONNECT.
     */
    public CompletableFuture<UpdateResult> requestUpdateCheck() {
        // The property is read on each call, so it can be changed between checks without building
        // a new checker.
        String url = System.getProperty("simpleupgrades.update-url",
                "https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
        // Read before going async, so the worker thread does not touch the plug-in description.
        String currentVersion = plugin.getDescription().getVersion();
        return CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // HttpURLConnection waits without limit by default, so these timeouts keep a
                // stalled endpoint from leaving the future pending forever.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return new UpdateResult(UpdateReason.COULD_NOT_CONNECT, currentVersion);
                try (InputStream in = connection.getInputStream()) {
                    // Trimming drops a trailing newline or spaces, so a body of "1.3\n" still
                    // matches the numeric pattern in compare.
                    String newestVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                    UpdateReason reason = compare(currentVersion, newestVersion);
                    // Only NEW_UPDATE reports the fetched string; every other verdict carries the
                    // current version, so getNewestVersion never returns a lower or unparsable
                    // value.
                    return new UpdateResult(reason, reason == UpdateReason.NEW_UPDATE ? newestVersion : currentVersion);
                }
            } catch (IOException | RuntimeException e) {
                return new UpdateResult(UpdateReason.COULD_NOT_CONNECT, currentVersion);
            }
        });
    }

    /**
     * Part by part as numbers, a missing part counting as 0: 1.2 against 1.10 is a NEW_UPDATE.
     */
    private static UpdateReason compare(String currentVersion, String newestVersion) {
        // Only dot-separated digit runs are compared; "1.0-SNAPSHOT" or "v1.2" on either side
        // gives UNSUPPORTED_VERSION_SCHEME.
        if (!currentVersion.matches("\\d+(\\.\\d+)*") || !newestVersion.matches("\\d+(\\.\\d+)*"))
            return UpdateReason.UNSUPPORTED_VERSION_SCHEME;
        String[] current = currentVersion.split("\\.");
        String[] newest = newestVersion.split("\\.");
        // Running to the longer length means 1.2 against 1.2.0 is UP_TO_DATE, while 1.2 against
        // 1.2.1 is a NEW_UPDATE.
        for (int i = 0; i < Math.max(current.length, newest.length); i++) {
            int difference = Integer.compare(i < newest.length ? Integer.parseInt(newest[i]) : 0,
                    i < current.length ? Integer.parseInt(current[i]) : 0);
            if (difference != 0)
                return difference > 0 ? UpdateReason.NEW_UPDATE : UpdateReason.UNRELEASED_VERSION;
        }
        return UpdateReason.UP_TO_DATE;
    }

    public enum UpdateReason {
        NEW_UPDATE, UP_TO_DATE, UNRELEASED_VERSION, COULD_NOT_CONNECT, UNSUPPORTED_VERSION_SCHEME
    }

    public static class UpdateResult {

        private final UpdateReason reason;
        private final String newestVersion;

        public UpdateResult(UpdateReason reason, String newestVersion) {
            this.reason = reason;
            this.newestVersion = newestVersion;
        }

        /**
         * Only NEW_UPDATE counts; a failed connection or an unsupported scheme never asks for an
         * update.
         */
        public boolean requiresUpdate() {
            return reason == UpdateReason.NEW_UPDATE;
        }

        public String getNewestVersion() {
            return newestVersion;
        }

        public UpdateReason getReason() {
            return reason;
        }
    }
}
