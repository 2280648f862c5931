/*
 * Runs the built plugin through StandInServer with scripted console lines, then checks the printed
 * text and the TagGame state. Each test instance sends System.out to a buffer, loads the plugin
 * and has alice and bob join. The type helper returns only the text that its own lines printed.
 */
package com.dradevik.tagplugin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradevik.tagplugin.game.TagGame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;

class TagPluginTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final StandInServer server;
    private final TagGame game;

    TagPluginTest() throws Exception {
        // This must come before the server is built, because onEnable prints during construction
        // and joinStartAndDisable looks for "enabled!" in the buffer.
        System.setOut(new PrintStream(out));
        this.server = new StandInServer(new File("target/classes"));
        this.game = ((TagPlugin) server.plugin).getTagGame();
        type("alice /tag join", "bob /tag join");
    }

    private String type(String... lines) throws Exception {
        // The buffer length is taken before the lines run, so earlier output, such as the
        // constructor's joins, is left out of the result.
        int from = out.toString().length();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString().substring(from);
    }

    @Test
    void joinStartAndDisable() throws Exception {
        // After bob leaves, only alice remains, so the start must be refused.
        assertTrue(type("bob /tag leave", "alice /tag start").contains("Need at least 2 players"));
        // With three players in and the game running, dave's join is expected to be refused.
        assertTrue(type("bob /tag join", "carol /tag join", "alice /tag start", "dave /tag join").contains("Cannot join"));
        assertTrue(game.getPlayers().size() == 3 && game.getPlayers().contains(game.getTagger()));
        server.plugin.onDisable();
        // The enable, game-end and disable messages must appear in that order, with only
        // whitespace after the last.
        assertTrue(out.toString().matches("(?s).*enabled!.*ended!.*disabled!\\s*"));
        assertTrue(server.tasks.isEmpty());
    }

    @Test
    void taggingStopAndUsage() throws Exception {
        type("alice /tag start");
        String it = game.getTagger().getName();
        // The tagger may be either player, so the other name is worked out from the tagger's name.
        String other = it.equals("alice") ? "bob" : "alice";
        // A click by the player who is not it prints nothing; the tagger's click passes the tag.
        assertTrue(type(other + " click " + it).isEmpty() && type(it + " click " + other).contains("is now it!"));
        assertTrue(type("bob /tag stop").contains("Tag game has ended!"));
        assertTrue(type("bob /tag dance").contains("Usage: /tag <join|leave|start|stop>"));
    }

    @Test
    void leavingAndQuitting() throws Exception {
        type("carol /tag join", "alice /tag start");
        type(game.getTagger().getName() + " /tag leave");
        // The tag must go to a remaining player when the tagger leaves.
        assertTrue(game.getPlayers().contains(game.getTagger()));
        type(game.getTagger().getName() + " quit");
        // Quitting does not end the game at once; a scheduled task ends it within the next second
        // of ticks.
        assertTrue(game.isRunning() && type("wait 1").contains("Tag game has ended!"));
    }
}
