// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    public Material type = Material.AIR;
    public int lightLevel = 15;
    public double temperature = 0.8;

    public Material getType() { return type; }

    public int getLightLevel() { return lightLevel; }

    public double getTemperature() { return temperature; }
}
