// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, LAVA, IRON_SWORD, IRON_PICKAXE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
