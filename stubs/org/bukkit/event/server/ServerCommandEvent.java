// Paper API stand-in
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;

/**
 * Immutable, unlike Bukkit's.
 */
public record ServerCommandEvent(CommandSender getSender, String getCommand) {}
