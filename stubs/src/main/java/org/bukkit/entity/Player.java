// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player: joins in SURVIVAL at a spot in the world, with max health 20 and no effects. */
public class Player extends LivingEntity implements CommandSender {
    private final Server server;
    private final String name;
    public final Location location;
    public final AttributeInstance maxHealth = new AttributeInstance(20);
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    public final List<String> messages = new ArrayList<>();
    public GameMode gameMode = GameMode.SURVIVAL;
    public boolean sprinting, gliding, allowFlight;
    public int fireTicks;
    public float walkSpeed = 0.2f;
    public double health = 20;

    public Player(Server server, String name, World world) {
        this.server = server;
        this.name = name;
        // The UUID an offline-mode server derives from the name
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        location = new Location(world, 0.5, 64, 0.5);
    }

    public String getName() { return name; }

    public Server getServer() { return server; }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public Location getLocation() { return new Location(location.world, location.x, location.y, location.z); }

    public Location getEyeLocation() { return new Location(location.world, location.x, location.y + 1.62, location.z); }

    public World getWorld() { return location.world; }

    public int getFireTicks() { return fireTicks; }

    public boolean isSprinting() { return sprinting; }

    public boolean isGliding() { return gliding; }

    public GameMode getGameMode() { return gameMode; }

    public void setAllowFlight(boolean flight) { allowFlight = flight; }

    /**
     * Accepts any speed, unlike Bukkit, which throws IllegalArgumentException for a speed below -1
     * or above 1.
     */
    public void setWalkSpeed(float speed) { walkSpeed = speed; }

    /**
     * Only lowers health, with no damage event fired, unlike Bukkit.
     */
    public void damage(double amount) { health = Math.max(0, health - amount); }

    public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.type, effect) == null; }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    /**
     * Returns the one max-health instance whatever attribute is asked for, unlike Bukkit, which
     * gives each attribute its own instance.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }

    @Override
    public String toString() { return "Player{name=" + name + "}"; }
}
