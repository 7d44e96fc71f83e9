/*
 * Tests named race conditions against a player's surroundings and state, returning whether each
 * one holds right now. Both static methods pick the block to test from a position word, reread the
 * light and temperature thresholds from the main configuration on every call, then match the
 * condition against fixed names or a MATERIAL.<name> prefix. environmentDamage accepts fewer names
 * than effectCondition, and for a player whose debug flag is "true" it also says why the match
 * damages them.
 */
package io.github.melnoRo.races;

import io.github.melnoRo.App;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Checks implements Listener {

    // Instance of the main class
    public static App plugin;
    /**
     * Sets the shared static reference; calling either static method before a Checks has been
     * constructed fails on the null plugin.
     */
    public Checks(App instance){
        plugin = instance;
    }

    // Check for effects
    public static boolean effectCondition(String condition, Player player, String position){
        Location loc = player.getLocation();
        Location feetLoc = player.getLocation();
        Location eyeLoc = player.getEyeLocation();
        // Position is compared case-insensitively. "submerged" tests the block at eye level,
        // "wading" tests the block at the feet, and any other word tests the block one below the
        // feet, the one stood on. For example, a player at Y 64.0 with position "on" is tested at
        // Y 63.0.
        if(position.toLowerCase().equals("submerged")){
            loc = eyeLoc;
        }
        else{
            if(position.toLowerCase().equals("wading")){
                loc = feetLoc;
            }
            else {
                loc.setY(loc.getY() - 1);
            }
        }
        // Changes to the loaded configuration apply on the next call, because the thresholds are
        // read each time.
        int bright = plugin.getConfig().getInt("Thresholds.Bright");
        int dark = plugin.getConfig().getInt("Thresholds.Dark");
        double hot = plugin.getConfig().getDouble("Thresholds.Hot");
        double cold = plugin.getConfig().getDouble("Thresholds.Cold");
        // Condition names match case-sensitively, and a null condition throws here because a
        // String switch dereferences its value.
        switch (condition)
        {
            // The light cases split the range exactly. With Thresholds.Bright at 12, light 12
            // satisfies BRIGHT and light 11 satisfies NOTBRIGHT.
            case "BRIGHT": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() >= bright) {
                return true;
            }
            return false;
            case "NOTBRIGHT": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() < bright) {
                return true;
            }
            return false;
            // DARK includes the threshold itself. With Thresholds.Dark at 4, light 4 is DARK and
            // light 5 is NOTDARK.
            case "DARK": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() <= dark) {
                return true;
            }
            return false;
            case "NOTDARK": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() > dark) {
                return true;
            }
            return false;
            // Temperature cases test the block at the feet whatever the position is. HOT_BIOME
            // holds at or above Thresholds.Hot, and COLD_BIOME holds at or below Thresholds.Cold.
            case "HOT_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() >= hot) {
                return true;
            }
            return false;
            case "NOTHOT_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() < hot) {
                return true;
            }
            return false;
            case "COLD_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() <= cold) {
                return true;
            }
            return false;
            case "NOTCOLD_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() > cold) {
                return true;
            }
            return false;
            // Any remaining fire ticks count, however few.
            case "FIRE": if(player.getFireTicks() > 0) {
                return true;
            }
            return false;
            case "ALWAYS": return true;
            // STILL holds while the player's string form is absent from Lists.plist, which Lists
            // fills when it sees that player's first move event.
            case "STILL": if(!Arrays.asList(Lists.plist).contains(player.toString())) {
                return true;
            }
            return false;
            case "SPRINTING": if(player.isSprinting()) {
                return true;
            }
            return false;
            case "GLIDING": if(player.isGliding()) {
                return true;
            }
            return false;
        }
        // Names not handled by the switch arrive here; only a MATERIAL.<name> condition is tested
        // further, and anything else returns false.
        if(condition.startsWith("MATERIAL.")) {
            // Only the segment after the first dot is kept, so MATERIAL.STONE tests STONE. A
            // condition of just "MATERIAL." splits to one element, so this index throws.
            String material = condition.split("\\.")[1];
            // getMaterial returns null for an unrecognised name, so such a condition does not
            // match any block.
            if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getType() == Material.getMaterial(material)) {
                return true;
            }
        }
        return false;
    }

    // Check for certain blocks and biomes to deal damage
    public static boolean environmentDamage(String condition, Player player, String position){
        // The word is used only in the MATERIAL debug message: "Under" when submerged, "In" when
        // wading, and "On" otherwise.
        String inOnUnder = "On";
        Location loc = player.getLocation();
        Location feetLoc = player.getLocation();
        Location eyeLoc = player.getEyeLocation();
        if(position.toLowerCase().equals("submerged")){
            loc = eyeLoc;
            inOnUnder = "Under";
        }
        else{
            if(position.toLowerCase().equals("wading")){
                loc = feetLoc;
                inOnUnder = "In";
            }
            else {
                loc.setY(loc.getY() - 1);
            }
        }
        int bright = plugin.getConfig().getInt("Thresholds.Bright");
        int dark = plugin.getConfig().getInt("Thresholds.Dark");
        double hot = plugin.getConfig().getDouble("Thresholds.Hot");
        double cold = plugin.getConfig().getDouble("Thresholds.Cold");
        // ALWAYS, STILL, SPRINTING and GLIDING have no case here, so as damage conditions they
        // fall to the MATERIAL check and return false.
        switch (condition)
        {
            case "BRIGHT": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() >= bright) {
                // The message is sent only when the player's Debug entry is exactly "true", as
                // toggled by racedebug. It never changes the result.
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a bright block. That damages you.");}
                return true;
            }
            return false;
            case "NOTBRIGHT": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() < bright) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a not bright block. That damages you.");}
                return true;
            }
            return false;
            case "DARK": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() <= dark) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a dark block. That damages you.");}
                return true;
            }
            return false;
            case "NOTDARK": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getLightLevel() > dark) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a not dark blovk. That damages you.");}
                return true;
            }
            return false;
            case "HOT_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() >= hot) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a hot biome. That damages you.");}
                return true;
            }
            return false;
            case "NOTHOT_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() < hot) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a not hot biome. That damages you.");}
                return true;
            }
            return false;
            case "COLD_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() <= cold) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a cold biome. That damages you.");}
                return true;
            }
            return false;
            case "NOTCOLD_BIOME": if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(feetLoc).getTemperature() > cold) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("In a not cold biome. That damages you.");}
                return true;
            }
            return false;
            case "FIRE": if(player.getFireTicks() > 0) {
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage("On fire. That damages you.");}
                return true;
            }
            return false;
        }
        if(condition.startsWith("MATERIAL.")) {
            String material = condition.split("\\.")[1];
            if(plugin.getServer().getWorld(player.getWorld().getName()).getBlockAt(loc).getType() == Material.getMaterial(material)) {
                // The material is named as written in the condition. For example, a submerged
                // player matching MATERIAL.WATER is told "Under WATER. That damages you."
                if("true".equals(plugin.getPlayerRaces().getString("Debug." + player.getServer().getPlayer(player.getName()).getUniqueId()))){player.sendMessage(inOnUnder + " " + material + ". That damages you.");}
                return true;
            }
        }
        return false;
    }
}
