/*
 * Tests the plug-in end to end on the stub server. Each test starts it in a temporary folder with
 * operator Admin and players Al and Alex, drives it through Main.line or its command and
 * tab-completion methods, and compares the lines a player received, one per sound, particle,
 * title, action bar or chat message. Main.line delivers chat only after the plug-in's handlers
 * have run, so a chat line always follows the effects that the same message caused.
 */
package org.brinera.pings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PingsTest {

    @TempDir
    Path folder;
    /**
     * This is the same list the stub refills on each start, so index 1 is always Al and index 2 is
     * always Alex.
     */
    final List<Player> players = Bukkit.getOnlinePlayers();
    Pings pings;

    @BeforeEach
    void start() throws Exception {
        pings = (Pings) Main.start(folder.toFile(), "*Admin", "Al", "Alex");
    }

    @Test
    void startReadsSettings() throws Exception {
        Path config = folder.resolve("Pings/config.yml");
        // Turns every true in the saved config into false, then restarts the plug-in on the edited
        // file.
        Files.writeString(config, Files.readString(config).replace("true", "false"));
        start();
        Main.line("Admin: @everyone @here @Alex");
        // With every setting false, Alex gets the chat unhighlighted and no effects.
        assertEquals(List.of("chat Admin: @everyone @here @Alex"), players.get(2).received);
    }

    @Test
    void mentionPingsOnlyThatPlayer() {
        Main.line("Al: @Alex server restarts in five minutes");
        String chat = "chat Al: <green>@Alex</green> server restarts in five minutes";
        assertEquals(List.of("sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0", "particle TOTEM_OF_UNDYING 60",
            "title <gold>Mentioned / <yellow>@Alex server restarts in five \nminutes", "actionbar <yellow>Mentioned by Al",
            "chat <gold>[MENTION] <white>Al</white><white> mentioned you.", chat), players.get(2).received);
        // Al, the sender, gets only the highlighted chat.
        assertEquals(List.of(chat), players.get(1).received);
    }

    @Test
    void everyoneAndHerePingAll() {
        Main.line("Al: @everyone hi");
        Main.line("Admin: @everyone hi");
        Main.line("broadcast @here vote");
        // Al's own @everyone gives Al only the highlighted chat, Admin's adds a pling at pitch
        // 1.0, and the broadcast @here is credited to CONSOLE.
        assertEquals(List.of("chat Al: <green>@everyone</green> hi", "sound BLOCK_NOTE_BLOCK_PLING 1.0", "particle HAPPY_VILLAGER 50",
            "title <green>@EVERYONE / <white>hi", "chat <green>[PING] <white>Admin</white><white> pinged everyone.", "chat Admin: <green>@everyone</green> hi",
            "sound BLOCK_NOTE_BLOCK_PLING 1.2", "particle END_ROD 30", "chat <green>[HERE] <white>CONSOLE</white><white> used @here."), players.get(1).received);
    }

    @Test
    void pingCommandAndTabCompletion() {
        pings.onCommand(players.get(1), null, "ping", new String[] {"@Alex"});
        Main.line("ping @Alex");
        pings.onCommand(Bukkit.getConsoleSender(), null, "ping", new String[] {"@Alex"});
        // Three pings at Alex, from Al, from a console line and from the console sender, leave ten
        // lines in total.
        assertEquals(10, players.get(2).received.size());
        // Completions list @everyone and @here, then each online player in join order.
        assertEquals(List.of("@everyone", "@here", "@Admin", "@Al", "@Alex"), pings.onTabComplete(players.get(1), null, "ping", new String[] {"@"}));
    }
}
