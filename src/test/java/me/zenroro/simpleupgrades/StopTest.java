/*
 * Checks that stopping the server closes the upgrade menu player1 opened and reports it, and that
 * player2, who joined without opening one, is not named.
 */
package me.zenroro.simpleupgrades;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StopTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    @Test
    void stopClosesTheMenusThatAreOpen() {
        run("join player1", "join player2", "op player1", "give player1 WOODEN_SWORD", "chat player1 /simpleupgrades",
                "click player1 10", "click player1 27", "click player1 11");
        String stop = run("stop");
        assertPrinted(stop, "Closed 1 menu for player player1 [", "Menus were closed for a total of 1 players!");
        assertNotPrinted(stop, "player2 [");
    }
}
