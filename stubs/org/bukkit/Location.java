// Paper API stand-in
package org.bukkit;

public record Location(double x, double y, double z) {

    /**
     * Returns a copy; Bukkit's add changes this Location.
     */
    public Location add(double x, double y, double z) { return new Location(this.x + x, this.y + y, this.z + z); }
}
