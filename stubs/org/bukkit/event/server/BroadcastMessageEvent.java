// Paper API stand-in
package org.bukkit.event.server;

/**
 * No recipients or cancel flag, unlike Bukkit.
 */
public record BroadcastMessageEvent(String getMessage) {}
