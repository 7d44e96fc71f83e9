package io.github.melnoRo.commands;

import io.github.melnoRo.App;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

/**
 * /oprace <player> <race> sets another player's race. It checks neither AllowChange nor
 * SetRace.timer.
 */
public class OPRace implements CommandExecutor {

    // Instance of the main class
    public App plugin;
    public OPRace(App instance){
        plugin = instance;
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){

        if(command.getName().equalsIgnoreCase("oprace")){
            // If there isn't a player sending the command
            if(!(sender instanceof Player)){
                sender.sendMessage("Must be a player to have a race.");
                return false;
            }

            // If the command doesn't have the correct number of parameters
            if(args.length > 2){
                sender.sendMessage("Too many arguments!" );
                return false;
            }
            if(args.length < 2){
                sender.sendMessage("Not enough arguments!" );
                return false;
            }

            // Get list of all races from configuration file
            List<String> raceList = plugin.getConfig().getStringList("RaceNames");
            // args[0] must name an online player, because getPlayer returns null otherwise and the
            // UUID lookups depend on it.
            if(sender.getServer().getPlayer(args[0]) == null){
                sender.sendMessage(args[0] + " is not online.");
                return false;
            }
            String[] races = new String[raceList.size()];
            races = raceList.toArray(races);

            // Flag for if the user inputted a valid race
            boolean success = false;

            // Remove any currently applied effects if changing race
            String oldRace = plugin.getPlayerRaces().getString("PlayerRace." + sender.getServer().getPlayer(args[0]).getUniqueId());
            // The loop visits every race even after a match. The old race's effects are therefore
            // removed whether or not args[1] is a valid race.
            for(int i = 0; races.length > i; i++){
                // Race names match exactly and case-sensitively against RaceNames.
                if(races[i].equals(args[1])){
                    // Store the player's race as given
                    plugin.getPlayerRaces().set("PlayerRace." + plugin.getServer().getPlayer(args[0]).getUniqueId(), args[1]);

                    // Use "an" before a vowel and "a" before a consonant
                    String an = "a" + (args[1].matches("(?i)[^aeiou].*")? "" : "n");

                    // "Elf" gives "an Elf" and "Dwarf" gives "a Dwarf"; an empty name gets "an",
                    // because the pattern needs at least one character.
                    sender.sendMessage(args[0] + " is now " + an + " " + args[1] + "!");
                    // Saved right away, so the new race survives a restart.
                    plugin.savePlayerRaces();
                    success = true;
                }
                // Remove effects from old race
                List<String> effectTypes = plugin.getConfig().getStringList(races[i] + ".Effects.Types");
                String[] effects = new String[effectTypes.size()];
                effects = effectTypes.toArray(effects);
                // Only the effect types listed under the old race's Effects.Types are removed.
                if(races[i].equals(oldRace)) {
                    for (int j = 0; j < effects.length; j++) {
                        sender.getServer().getPlayer(args[0]).removePotionEffect(PotionEffectType.getByName(effects[j]));
                    }
                }
            }
            if(success){
                return true;
            }

            sender.sendMessage(args[1] + " is not a valid race. Races are case sensitive.");
            return false;
        }

        return false;
    }
}
