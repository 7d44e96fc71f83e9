package io.github.melnoRo.commands;

import io.github.melnoRo.App;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /races lists the description of every race in RaceNames order. It has no player check, so the
 * console can use it too.
 */
public class Races implements CommandExecutor {

    // Instance of the main class
    public App plugin;
    public Races(App instance){
        plugin = instance;
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
        if(command.getName().equalsIgnoreCase("races")){

            // If race changing isn't allowed, notify the player.
            if(!plugin.getConfig().getBoolean("AllowChange")) {
                // §r is the Minecraft formatting reset code.
                sender.sendMessage("Once chosen, your race cannot change.§r");
            }

            // Print all the races
            sender.sendMessage("All Races:§r");
            List<String> raceList = plugin.getConfig().getStringList("RaceNames");
            String[] races = new String[raceList.size()];
            races = raceList.toArray(races);

            // Print the description of all the races
            for(int i = 0; races.length > i; i++){
                // A race without a Description key has nothing to print here.
                sender.sendMessage(plugin.getConfig().getString(races[i] + ".Description"));
            }

            return true;
        }
        return false;
    }
}
