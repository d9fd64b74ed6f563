// Paper API stand-in
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final List<Player> players = new ArrayList<>();
    private static final CommandSender console = new CommandSender("CONSOLE", true);

    public static PluginManager getPluginManager() { return pluginManager; }

    /**
     * Mutable List here; Bukkit returns an unmodifiable Collection.
     */
    public static List<Player> getOnlinePlayers() { return players; }

    public static CommandSender getConsoleSender() { return console; }
}
