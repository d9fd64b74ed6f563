// Paper API stand-in
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    // What reached this player's screen and speakers
    public final List<String> received = new ArrayList<>();

    public Player(String name, boolean op) { super(name, op); }

    /**
     * Fixed position here; Bukkit gives the player's real location.
     */
    public Location getLocation() { return new Location(0, 64, 0); }

    /**
     * Only records the sound and pitch, unlike Bukkit, which plays it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { receive("sound " + sound + " " + pitch); }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) { receive("particle " + particle + " " + count); }

    public void showTitle(Title title) { receive("title " + show(title.title()) + " / " + show(title.subtitle())); }

    public void sendActionBar(Component message) { receive("actionbar " + show(message)); }

    public void sendMessage(Component message) { receive("chat " + show(message)); }

    private void receive(String line) {
        received.add(line);
        System.out.println(getName() + " <- " + line);
    }

    private static String show(Component component) { return MiniMessage.miniMessage().serialize(component); }
}
