// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit;

public class Location {
    public final World world;
    public double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getY() { return y; }

    public void setY(double y) { this.y = y; }
}
