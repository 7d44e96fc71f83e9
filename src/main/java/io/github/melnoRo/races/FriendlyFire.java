package io.github.melnoRo.races;

import io.github.melnoRo.App;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Listener that stops players of the same race from hurting each other when the FriendlyFire
 * option is true.
 */
public class FriendlyFire implements Listener {

    // Instance of the main class
    public App plugin;
    public FriendlyFire(App instance){
        plugin = instance;
    }

    /**
     * Cancels damage between players of the same race when FriendlyFire is set
     * @param e
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent e)
    {
        // Stop now if the entity attacking wasn't a player
        if (!(e.getDamager() instanceof Player))
            return;

        // Stop now if the entity being attacked wasn't a player
        if (!(e.getEntity() instanceof Player))
            return;

        // Declare the variables to signify who is damaging whom
        Player dam = (Player)e.getDamager();
        // Two players with no race do not share a race, so their damage is not cancelled. Only
        // direct hits count: for projectiles the damager is the projectile, not a Player.
        Player hurt = (Player)e.getEntity();

        // If getting hurt by player of same race and FriendlyFire is set then cancel
        if(plugin.getPlayerRaces().getString("PlayerRace." + dam.getUniqueId()) != null & Objects.equals(plugin.getPlayerRaces().getString("PlayerRace." + dam.getUniqueId()), plugin.getPlayerRaces().getString("PlayerRace." + hurt.getUniqueId())) & plugin.getConfig().getBoolean("FriendlyFire")){
            // Prevent event further
            e.setCancelled(true);
        }
    }
}
