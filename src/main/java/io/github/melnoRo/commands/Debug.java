/*
 * Handles the racedebug command by flipping a per-player flag, stored as the string "true" or
 * "false" under Debug.<uuid> in the race file. Checks reads that flag to decide whether to send
 * its damage messages.
 */
package io.github.melnoRo.commands;

import io.github.melnoRo.App;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Debug  implements CommandExecutor {

    // Instance of the main class
    public App plugin;
    public Debug(App instance){
        plugin = instance;
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){

        if(command.getName().equalsIgnoreCase("racedebug")){
            // If there isn't a player sending the command
            if(!(sender instanceof Player)){
                sender.sendMessage("Must be a player to have a race.");
                return false;
            }

            // Turn debug mode on and off for players
            if(plugin.getPlayerRaces().getString("Debug." + sender.getServer().getPlayer(sender.getName()).getUniqueId()) == null | "false".equals(plugin.getPlayerRaces().getString("Debug." + sender.getServer().getPlayer(sender.getName()).getUniqueId()))) {
                plugin.getPlayerRaces().set("Debug." + sender.getServer().getPlayer(sender.getName()).getUniqueId(), "true");
            }
            // Turn setting false for debugger.
            else{
                plugin.getPlayerRaces().set("Debug." + sender.getServer().getPlayer(sender.getName()).getUniqueId(), "false");
            }

            return true;
        }

        return false;
    }
}
