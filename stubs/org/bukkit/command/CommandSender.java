// Paper API stand-in
package org.bukkit.command;

/**
 * A class here; Bukkit's is an interface.
 */
public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }

    public boolean isOp() { return op; }
}
