package org.brinera.pings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.server.BroadcastMessageEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PingsTest {

    @TempDir
    Path folder;
    final Player admin = new Player("Admin", true);
    final Player steve = new Player("Steve", false);
    final Player alex = new Player("Alex", false);
    final Pings pings = new Pings();

    @BeforeEach
    void enable() {
        Bukkit.getPluginManager().clearPlugins();
        Bukkit.getOnlinePlayers().clear();
        Bukkit.getOnlinePlayers().addAll(List.of(admin, steve, alex));
        pings.setDataFolder(folder.toFile());
        pings.onEnable();
    }

    String chat(Player player, String text) {
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        Bukkit.getPluginManager().callEvent(event);
        return MiniMessage.miniMessage().serialize(event.message());
    }

    @Test
    void startWritesConfigAndHonoursEdits() throws Exception {
        Path config = folder.resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("true", "false"));
        enable();
        chat(admin, "@everyone @here @Alex");
        assertEquals(List.of(), alex.received);
    }

    @Test
    void chatHighlightsMentions() {
        assertEquals("hi <green>@Alex</green>, <green>@everyone</green> and <green>@here</green>!", chat(steve, "hi @Alex, @everyone and @here!"));
    }

    @Test
    void mentionReachesOnlyThatPlayer() {
        chat(steve, "look @aLEX");
        assertEquals(List.of("sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0", "particle TOTEM_OF_UNDYING 60", "title <gold>Mentioned / <yellow>look @aLEX",
            "actionbar <yellow>Mentioned by Steve", "chat <gold>[MENTION] <white>Steve</white><white> mentioned you."), alex.received);
        assertEquals(List.of(), admin.received);
        assertEquals(List.of(), steve.received);
    }

    @Test
    void everyoneNeedsAnOperator() {
        chat(steve, "@everyone hello");
        chat(admin, "@everyone restart in 5 minutes");
        for (Player player : List.of(admin, steve, alex)) {
            assertEquals(List.of("sound BLOCK_NOTE_BLOCK_PLING 1.0", "particle HAPPY_VILLAGER 50", "title <green>@EVERYONE / <white>restart in 5 minutes",
                "chat <green>[PING] <white>Admin</white><white> pinged everyone."), player.received);
        }
    }

    @Test
    void hereFromConsoleAndBroadcast() {
        Bukkit.getPluginManager().callEvent(new ServerCommandEvent(Bukkit.getConsoleSender(), "say @here"));
        Bukkit.getPluginManager().callEvent(new BroadcastMessageEvent("@here vote"));
        String here = "chat <green>[HERE] <white>CONSOLE</white><white> used @here.";
        for (Player player : List.of(admin, steve, alex)) {
            assertEquals(List.of("sound BLOCK_NOTE_BLOCK_PLING 1.2", "particle END_ROD 30", here, "sound BLOCK_NOTE_BLOCK_PLING 1.2", "particle END_ROD 30", here), player.received);
        }
    }

    @Test
    void wrapTitleBreaksAtMaxLineLength() {
        assertEquals("The server restarts in five \nminutes, please log off", pings.wrapTitle("The server restarts in five minutes, please log off"));
    }

    @Test
    void tabCompletesTargets() {
        assertEquals(List.of("@everyone", "@here", "@Admin", "@Steve", "@Alex"), pings.onTabComplete(steve, new Command(), "ping", new String[] {"@"}));
    }

    @Test
    void pingCommandReachesOnce() {
        pings.onCommand(steve, new Command(), "ping", new String[] {"@Alex", "look"});
        Bukkit.getPluginManager().callEvent(new ServerCommandEvent(Bukkit.getConsoleSender(), "ping @Alex"));
        pings.onCommand(Bukkit.getConsoleSender(), new Command(), "ping", new String[] {"@Alex"});
        assertEquals(10, alex.received.size()); // two mentions of five lines each
    }
}
