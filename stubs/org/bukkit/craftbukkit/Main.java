// Paper server stand-in: loads the plug-in and turns console lines into its events
package org.bukkit.craftbukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.server.BroadcastMessageEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Main {

    /**
     * Unlike Paper, which loads every jar in the plugins folder, this builds only the one plug-in
     * named by plugin.yml on the class path.
     */
    public static JavaPlugin start(File plugins, String... players) throws Exception {
        Bukkit.getPluginManager().clearPlugins();
        Bukkit.getOnlinePlayers().clear();
        // A leading * makes an operator
        for (String name : players) Bukkit.getOnlinePlayers().add(new Player(name.replace("*", ""), name.startsWith("*")));
        Map<String, String> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(plugins, description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public static void line(String line) {
        String[] chat = line.split(": ", 2);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (chat.length == 2 && player.getName().equals(chat[0])) {
                AsyncChatEvent event = new AsyncChatEvent(player, Component.text(chat[1]));
                Bukkit.getPluginManager().callEvent(event);
                // Chat goes to every online player after all handlers have run, with no chat
                // renderer as in Paper.
                for (Player online : Bukkit.getOnlinePlayers()) online.sendMessage(Component.text(player.getName() + ": ").append(event.message()));
                return;
            }
        }
        if (line.startsWith("broadcast ")) Bukkit.getPluginManager().callEvent(new BroadcastMessageEvent(line.substring(10)));
        else Bukkit.getPluginManager().callEvent(new ServerCommandEvent(Bukkit.getConsoleSender(), line));
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = start(new File("plugins"), args);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(Main::line);
        plugin.onDisable();
    }
}
