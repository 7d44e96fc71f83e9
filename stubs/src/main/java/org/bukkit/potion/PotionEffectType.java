// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, REGENERATION, NIGHT_VISION, BLINDNESS, FAST_DIGGING;

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
