/*
 * Drives the ScoreZ plug-in end to end through ConsoleHost and checks what it prints and what each
 * player's sidebar holds. Each test may write config.yml into a fresh temporary folder, and run
 * then starts the host on its first call and feeds it console lines: joins, ticks and commands.
 * The host lives for the whole test, so a config written before the first run is what enabling
 * reads, and a later change needs "scorez reload". Setting host to null makes the next run load a
 * new server over the same folder.
 */
package com.Welbetix.ScoreZ;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.ConsoleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test runs ScoreZ as the console host loads it, and reads what the console and the players see. */
class ScoreZTest {
    /**
     * JUnit makes a new folder for each test, and it serves as the plug-in's data folder, so
     * nothing carries over between tests.
     */
    @TempDir
    Path folder;
    ConsoleHost host;
    /**
     * Read only when the host is built: true registers a plug-in named PlaceholderAPI before
     * ScoreZ loads.
     */
    boolean placeholderApi;

    void config(String yaml) throws Exception {
        // The copy from the jar happens only when this file is absent, so a file written before
        // the first run replaces the defaults.
        Files.writeString(folder.resolve("config.yml"), yaml);
    }

    /** Starts the server on first use, then runs the console lines; returns what was printed. */
    String run(String... lines) throws Exception {
        // The host, the stub players and the plug-in's logger all print through System.out, so
        // swapping it captures everything a line causes.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            if (host == null) {
                host = new ConsoleHost(folder.toFile(), placeholderApi);
            }
            for (String line : lines) {
                host.run(line);
            }
        } finally {
            // Restored in finally so that a line that throws does not leave the test's own output
            // captured.
            System.setOut(console);
        }
        return out.toString(UTF_8);
    }

    /** The player's sidebar, title first, without the colour codes that end each row. */
    List<String> board(String player) throws Exception {
        // Strips a trailing run of colour codes such as "two§a§b" down to "two", so rows that
        // differ only in those codes compare equal.
        return run("board " + player).lines().map(row -> row.replaceAll("(\u00A7[0-9a-f])+$", "")).toList();
    }

    @Test
    void enableWritesTheDefaultConfigAndLogs() throws Exception {
        String log = run();
        assertTrue(log.indexOf("PlaceholderAPI not found") < log.indexOf("ScoreZ has been enabled!"));
        // No config was written first, so the folder must hold a byte-for-byte copy of the bundled
        // config.yml.
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(folder.resolve("config.yml")));
    }

    @Test
    void sidebarShowsTitleAndLinesInOrder() throws Exception {
        config("scoreboard: {title: '&aTitle', lines: ['&bone', two]}");
        run("join Alice", "tick 10");
        assertEquals(List.of("\u00A7aTitle", "\u00A7bone", "two"), board("Alice"));
    }

    @Test
    void emptyLinesGiveSevenDefaultRowsEvenWhereTheyRepeat() throws Exception {
        config("scoreboard: {lines: []}");
        run("join Alice", "tick 10");
        List<String> rows = board("Alice");
        // Eight rows are the title plus seven lines. Objective keeps one score per distinct entry,
        // so repeated lines can only show as separate rows if their entries differ before the
        // codes are stripped.
        assertEquals(8, rows.size());
        assertEquals(rows.get(1), rows.get(7));
        assertEquals(rows.get(3), rows.get(6));
    }

    @Test
    void boardsRefreshEverySixtyTicks() throws Exception {
        config("scoreboard: {lines: ['%server_online%']}");
        // Alice's board is built at tick 10 and still reads 1 at tick 50, even though Bob has
        // joined. Twenty more ticks pass the sixty-tick refresh, and the row then counts both
        // players.
        run("join Alice", "tick 10", "join Bob", "tick 40");
        assertEquals("1", board("Alice").get(1));
        run("tick 20");
        assertEquals("2", board("Alice").get(1));
    }

    @Test
    void builtInPlaceholdersAreFilled() throws Exception {
        config("scoreboard: {lines: ['%player_name% %player_displayname% %player_world% %player_health% %player_max_health% "
                + "%player_food% %player_xp_level% %server_online% %server_max_players% %server_tps%']}");
        run("join Alice nether", "tick 10");
        // The stub player has a fixed health of 20, food 20 and level 0, and a display name equal
        // to its name. The stub server allows 20 players, and the TPS is only checked for its
        // shape.
        assertTrue(board("Alice").get(1).matches("Alice Alice nether 20.0 20.0 20 0 1 20 \\d+\\.\\d"));
    }

    @Test
    void placeholderApiFillsItsOwnOnlyWhenLoaded() throws Exception {
        config("scoreboard: {lines: ['%coins% %player_name%']}");
        run("papi coins 5", "join Alice", "tick 10");
        assertEquals("%coins% Alice", board("Alice").get(1));
        // A new host clears the stubbed PlaceholderAPI values, so the value and the join must be
        // given again.
        host = null;
        placeholderApi = true;
        assertTrue(run("papi coins 5", "join Alice", "tick 10").contains("PlaceholderAPI found!"));
        assertEquals("5 Alice", board("Alice").get(1));
    }

    @Test
    void animationCyclesTitleAndLinesAndSkipsBadKeys() throws Exception {
        config("scoreboard: {lines: [one, two]}\nanimation: {enabled: true, interval: 5, titles: [A, B, C],"
                + " animated-lines: {1: [x, y], 5: [z], bad: [w]}}");
        // Only the non-numeric key "bad" is reported. Key 5 lies past the two lines, yet it
        // produces no message.
        assertTrue(run("join Alice", "tick 10").contains("Invalid line index in animation config: bad"));
        // After 10 ticks the titles have cycled to C, and key 1 replaces the second line with its
        // first frame, x.
        assertEquals(List.of("C", "one", "x"), board("Alice"));
        run("tick 5");
        assertEquals(List.of("A", "one", "y"), board("Alice"));
    }

    @Test
    void joiningShowsTheBoardTenTicksLaterAndQuittingClearsIt() throws Exception {
        // Joining at tick 1 and then waiting nine ticks still shows nothing, so the board appears
        // on the tenth tick after the join.
        run("tick 1", "join Alice", "tick 9");
        assertEquals(List.of("(no sidebar)"), board("Alice"));
        run("tick 1");
        assertEquals(8, board("Alice").size());
        // ConsoleHost keeps players after they quit, so the board of a player who has left can
        // still be read.
        run("quit Alice", "tick 60");
        assertEquals(List.of("(no sidebar)"), board("Alice"));
    }

    @Test
    void disabledWorldsAndTheGlobalSwitchHideTheBoard() throws Exception {
        config("scoreboard: {disabled-worlds: [nether]}");
        run("join Alice", "tick 10", "world Alice nether");
        assertEquals(List.of("(no sidebar)"), board("Alice"));
        // A world change acts at once, with no tick in between.
        run("world Alice world");
        assertEquals(8, board("Alice").size());
        config("scoreboard: {enabled: false}");
        // The global switch only reaches boards that already exist after reload and a refresh
        // cycle.
        run("scorez reload", "tick 60");
        assertEquals(List.of("(no sidebar)"), board("Alice"));
    }

    @Test
    void toggleHidesAndShowsThePlayersOwnBoard() throws Exception {
        assertTrue(run("join Alice", "tick 10", "as Alice scorez toggle", "tick 60").contains("[Alice] \u00A7cScoreboard disabled!"));
        assertEquals(List.of("(no sidebar)"), board("Alice"));
        assertTrue(run("as Alice scorez toggle").contains("[Alice] \u00A7aScoreboard enabled!"));
        assertEquals(8, board("Alice").size());
    }

    @Test
    void reloadRereadsTheConfigForEveryBoard() throws Exception {
        run("join Alice", "tick 10");
        config("scoreboard: {title: New}");
        assertTrue(run("scorez reload").contains("ScoreZ configuration reloaded successfully!"));
        assertEquals("New", board("Alice").get(0));
    }

    @Test
    void toggleFromTheConsoleAndReloadWithoutPermissionAreRefused() throws Exception {
        // A bare "scorez toggle" comes from the console sender, while Alice is neither op nor
        // granted reload by a plugin.yml default.
        String out = run("scorez toggle", "join Alice", "as Alice scorez reload");
        assertTrue(out.contains("This command can only be used by players."));
        assertTrue(out.contains("[Alice] \u00A7cYou don't have permission"));
        assertFalse(out.contains("reloaded"));
    }

    @Test
    void helpIsShownForNoOrAnUnknownSubcommand() throws Exception {
        assertEquals(3, run("scorez").lines().filter(line -> line.contains("ScoreZ Help") || line.contains("/scorez")).count());
        assertTrue(run("scorez what").contains("/scorez reload"));
    }

    @Test
    void disableClearsEveryBoard() throws Exception {
        // "stop" calls onDisable directly and ends the host's run loop.
        assertTrue(run("join Alice", "tick 10", "stop").contains("ScoreZ has been disabled!"));
        assertEquals(List.of("(no sidebar)"), board("Alice"));
    }
}
