package io.github.melnoRo.races;

import io.github.melnoRo.App;

import java.util.Arrays;
import java.util.Hashtable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Tracks which players have moved, keyed by Player.toString(), for the STILL condition in Checks.
 */
public class Lists implements Listener {

    // Instance of the main class
    public static App plugin;
    public Lists(App instance){
        plugin = instance;
    }

    // Array to store players that have moved
    public static String[] plist = new String[3000];

    // Breath values per player
    public static Hashtable<Player, Double> breaths = new Hashtable<Player, Double>();

    // Record players that have moved
    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // Each move event scans all 3000 slots. Each player is added at most once.
        if(!Arrays.asList(plist).contains(e.getPlayer().toString())){
            int i = 0;
            // Entries fill the first null slot with no gaps, so at most 3000 distinct players fit.
            // Once every slot is full, this loop runs past the end and throws.
            while(plist[i] != null){
                i++;
            }
            plist[i] = e.getPlayer().toString();
        }
    }
}
