/*
 * Turns "@name", "@everyone" and "@here" found in chat, broadcasts, console command lines and
 * plugin commands into pings (sounds, particles, titles, action bars and chat notices) for online
 * players. onChat first recolours mentions in the chat component, then it and the other handlers
 * pass plain text to handleMessage, which decides who gets pinged. Every handler reads the shared
 * config on each call, so onEnable must load it before any event arrives. wrapTitle breaks long
 * text into lines for title subtitles.
 */
package org.brinera.pings;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.BroadcastMessageEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Pings extends JavaPlugin implements Listener, TabCompleter {

    /**
     * Assigned in onEnable; until then it is null and any handler would throw a
     * NullPointerException.
     */
    private FileConfiguration config;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists; keys missing from the file fall back
        // to the defaults given at each getBoolean or getString call.
        saveDefaultConfig();
        config = getConfig();

        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {}

    /**
     * HIGHEST priority lets the recolouring act on the message after most other listeners have
     * changed it, and ignoreCancelled means a cancelled chat is neither highlighted nor pings
     * anyone.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        // The plain text is taken before any recolouring, so detection and handleMessage see the
        // message as typed, without styling.
        String message = PlainTextComponentSerializer.plainText().serialize(event.message());
        Component msgComponent = event.message();

        if (config.getBoolean("mentions.highlight", true)) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                String mention = "@" + player.getName().toLowerCase(Locale.ROOT);
                // The check ignores case, but the pattern below uses the exact name, so "@steve"
                // typed for player "Steve" still pings through handleMessage without being
                // recoloured.
                if (message.toLowerCase(Locale.ROOT).contains(mention)) {
                    // The word boundary stops "@Steve" from matching inside "@Steven".
                    msgComponent = msgComponent.replaceText(builder ->
                        builder.match("@" + player.getName() + "\\b")
                               .replacement(Component.text("@" + player.getName(), NamedTextColor.GREEN))
                    );
                }
            }

            // Also highlight @everyone and @here
            msgComponent = msgComponent.replaceText(builder ->
                builder.matchLiteral("@everyone")
                       .replacement(Component.text("@everyone", NamedTextColor.GREEN)));

            msgComponent = msgComponent.replaceText(builder ->
                builder.matchLiteral("@here")
                       .replacement(Component.text("@here", NamedTextColor.GREEN)));
        }

        // The component is set back even when highlighting is off; in that case it is unchanged.
        event.message(msgComponent);

        handleMessage(event.getPlayer(), message);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBroadcast(BroadcastMessageEvent event) {
        // Broadcasts are credited to the console, so they pass the operator check and can trigger
        // @everyone and @here.
        handleMessage(Bukkit.getConsoleSender(), event.getMessage());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onConsole(ServerCommandEvent event) {
        // The whole console line (the command with its arguments) is scanned, so "say @everyone
        // hi" pings.
        handleMessage(event.getSender(), event.getCommand());
    }

    public void handleMessage(CommandSender sender, String messageText) {
        String lower = messageText.toLowerCase(Locale.ROOT);
        // Any non-player sender, such as the console or a command block, counts as privileged, and
        // so does an operator player.
        boolean isOpOrConsole = !(sender instanceof Player) || sender.isOp();

        // @everyone
        if (isOpOrConsole && lower.contains("@everyone") && config.getBoolean("everyone.enabled", true)) {
            String sub = messageText;
            // The subtitle is the text after the first "@everyone": for "Hi @everyone restart
            // soon" it becomes "restart soon".
            int index = lower.indexOf("@everyone");
            if (index != -1) sub = sub.substring(index + "@everyone".length()).trim();
            String subtitle = wrapTitle(sub);

            for (Player player : Bukkit.getOnlinePlayers()) {
                // @everyone uses pitch 1 and @here uses 1.2, so players can tell the two pings
                // apart by ear.
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
                player.spawnParticle(Particle.HAPPY_VILLAGER, player.getLocation().add(0, 1, 0), 50, 0.5, 0.5, 0.5, 0.1);

                if (config.getBoolean("everyone.show-title", true)) {
                    player.showTitle(Title.title(
                        Component.text(config.getString("everyone.title", "@EVERYONE"), NamedTextColor.GREEN),
                        Component.text(subtitle, NamedTextColor.WHITE),
                        Title.Times.times(Duration.ofMillis(200), Duration.ofSeconds(3), Duration.ofMillis(300))
                    ));
                }

                if (config.getBoolean("everyone.chat-message", true)) {
                    player.sendMessage(
                        Component.text(config.getString("everyone.prefix", "[PING] "), NamedTextColor.GREEN)
                            .append(Component.text(sender.getName(), NamedTextColor.WHITE))
                            .append(Component.text(" pinged everyone.", NamedTextColor.WHITE))
                    );
                }
            }
        }

        // @here
        if (isOpOrConsole && lower.contains("@here") && config.getBoolean("here.enabled", true)) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1.2f);
                player.spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.3, 0.5, 0.3, 0.05);

                if (config.getBoolean("here.chat-message", true)) {
                    player.sendMessage(
                        Component.text(config.getString("here.prefix", "[HERE] "), NamedTextColor.GREEN)
                            .append(Component.text(sender.getName(), NamedTextColor.WHITE))
                            .append(Component.text(" used @here.", NamedTextColor.WHITE))
                    );
                }
            }
        }

        // Individual pings
        for (Player player : Bukkit.getOnlinePlayers()) {
            String mention = "@" + player.getName().toLowerCase(Locale.ROOT);
            // Individual mentions are not restricted to operators. "(?s)" lets the pattern match
            // across line breaks, and the trailing boundary keeps "@steve" from pinging on
            // "@steven". A sender who mentions themselves is pinged as well.
            if (lower.matches("(?s).*" + mention + "\\b.*") && config.getBoolean("mentions.enabled", true)) {
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                player.spawnParticle(Particle.TOTEM_OF_UNDYING, player.getLocation().add(0, 1, 0), 60, 0.4, 0.6, 0.4, 0.1);

                if (config.getBoolean("mentions.show-title", true)) {
                    player.showTitle(Title.title(
                        Component.text(config.getString("mentions.title", "Mentioned"), NamedTextColor.GOLD),
                        Component.text(wrapTitle(messageText), NamedTextColor.YELLOW),
                        Title.Times.times(Duration.ofMillis(200), Duration.ofSeconds(3), Duration.ofMillis(300))
                    ));
                }

                if (config.getBoolean("mentions.actionbar", true)) {
                    player.sendActionBar(Component.text("Mentioned by " + sender.getName(), NamedTextColor.YELLOW));
                }

                if (config.getBoolean("mentions.chat-message", true)) {
                    player.sendMessage(
                        Component.text(config.getString("mentions.prefix", "[MENTION] "), NamedTextColor.GOLD)
                            .append(Component.text(sender.getName(), NamedTextColor.WHITE))
                            .append(Component.text(" mentioned you.", NamedTextColor.WHITE))
                    );
                }
            }
        }
    }

    /**
     * Wraps greedily: a newline goes before any word that would push the current line past
     * max-line-length, counting one trailing space per word. With a limit of 10, "aaaa bbbb cccc"
     * becomes "aaaa bbbb \ncccc", because after "aaaa bbbb " the length is 10 and adding 4 more
     * would give 14. A word longer than the limit is never split; if it is the first word, the
     * leading newline is removed by the final trim. Empty input returns an empty string.
     */
    public String wrapTitle(String text) {
        int maxLineLength = config.getInt("max-line-length", 32);
        String[] words = text.split(" ");
        StringBuilder wrapped = new StringBuilder();
        int currentLength = 0;

        for (String word : words) {
            if (currentLength + word.length() > maxLineLength) {
                wrapped.append("\n");
                currentLength = 0;
            }
            wrapped.append(word).append(" ");
            currentLength += word.length() + 1;
        }

        return wrapped.toString().trim();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console's line already reached handleMessage through onConsole
        if (sender instanceof Player) handleMessage(sender, String.join(" ", args));
        // Returning true means Bukkit never shows the command's usage message, even when no
        // arguments are given.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions are not filtered by what has been typed; each call returns @everyone, @here,
        // then every online player's name.
        List<String> completions = new ArrayList<>();

        completions.add("@everyone");
        completions.add("@here");

        for (Player p : Bukkit.getOnlinePlayers()) {
            completions.add("@" + p.getName());
        }

        return completions;
    }
}
