package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;

import standin.StandInServer;

/**
 * Starts the stand-in server in-process with the plug-in from the test class path, and drives it with the console
 * lines a user would type.
 */
abstract class ServerTest {

    static File folder;
    static StandInServer server;

    static void start(String... with) throws Exception {
        folder = Files.createTempDirectory("simpleupgrades").toFile();
        server = StandInServer.start(folder, ServerTest.class.getClassLoader(), with);
    }

    /**
     * Stops the server and starts a new one in the same folder.
     */
    static void restart() throws Exception {
        stop();
        server = StandInServer.start(folder, ServerTest.class.getClassLoader());
    }

    /**
     * Stops the server; no handler, command or task may have failed on the way.
     */
    @AfterAll
    static void stop() {
        server.line("stop");
        assertNotPrinted(String.join("\n", server.output()), "Could not pass event", "Unhandled exception", "Could not run",
                "Error occurred", "threw");
    }

    /**
     * Runs the console lines and returns what they printed, a line each.
     */
    static String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        for (String line : lines)
            server.line(line).forEach(text -> printed.append(text).append('\n'));
        return printed.toString();
    }

    /**
     * The slot of the open view that shows the item.
     */
    static String slotOf(String player, String item) {
        Matcher slot = Pattern.compile("\\[view " + player + "] (\\d+): " + Pattern.quote(item)).matcher(run("view " + player));
        assertTrue(slot.find(), item);
        return slot.group(1);
    }

    static File file(String path) {
        return new File(folder, "plugins/SimpleUpgrades/" + path);
    }

    /**
     * Sets a value in one of the plug-in's files, as a user editing it would.
     */
    static void set(String path, String key, Object value) throws Exception {
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file(path));
        configuration.set(key, value);
        configuration.save(file(path));
    }

    static void assertPrinted(String printed, String... expected) {
        for (String text : expected)
            assertTrue(printed.contains(text), () -> "expected \"" + text + "\" in:\n" + printed);
    }

    static void assertNotPrinted(String printed, String... unexpected) {
        for (String text : unexpected)
            assertFalse(printed.contains(text), () -> "did not expect \"" + text + "\" in:\n" + printed);
    }
}
