package io.github.melnoRo.commands;

import io.github.melnoRo.App;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

/**
 * /setrace <race> sets the sender's own race. This is limited by AllowChange and by the shared
 * change delay.
 */
public class SetRace implements CommandExecutor {

    // Instance of the main class
    public App plugin;
    public SetRace(App instance){
        plugin = instance;
    }

    // Counter for the delay in changing your race
    public static int timer = 0;

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){

        if(command.getName().equalsIgnoreCase("setrace")){
            // If there isn't a player sending the command
            if(!(sender instanceof Player)){
                sender.sendMessage("Must be a player to have a race.");
                return false;
            }

            // If the command doesn't have the correct number of parameters
            if(args.length > 1){
                sender.sendMessage("Too many arguments!" );
                return false;
            }
            // Exactly one argument, the race name, is required.
            if(args.length < 1){
                sender.sendMessage("Not enough arguments!" );
                return false;
            }

            // Get list of all races from configuration file
            List<String> raceList = plugin.getConfig().getStringList("RaceNames");
            String[] races = new String[raceList.size()];
            races = raceList.toArray(races);

            // If the player already has a race and he can't change it
            if(plugin.getPlayerRaces().getString("PlayerRace." + sender.getServer().getPlayer(sender.getName()).getUniqueId()) != null & !plugin.getConfig().getBoolean("AllowChange")){
                // Returns true so Bukkit does not also print the usage text.
                sender.sendMessage("You already have a race! You cannot change." );
                return true;
            }

            // Flag for if the user inputted a valid race
            boolean success = false;

            // Remove any currently applied effects if changing race
            String oldRace = plugin.getPlayerRaces().getString("PlayerRace." + sender.getServer().getPlayer(sender.getName()).getUniqueId());
            // timer is static, so one value covers all players. Any player's change blocks every
            // player's change until the timer is back at or below zero.
            if(timer <= 0) {
                // The loop visits every race even after a match, so the old race's effects are
                // removed wherever it stands in RaceNames.
                for (int i = 0; races.length > i; i++) {
                    if (races[i].equals(args[0])) {
                        // Store the player's race as given
                        plugin.getPlayerRaces().set("PlayerRace." + sender.getServer().getPlayer(sender.getName()).getUniqueId(), args[0]);
                        // Use "an" before a vowel and "a" before a consonant
                        String an = "a" + (args[0].matches("(?i)[^aeiou].*") ? "" : "n");
                        // "Elf" gives "an Elf" and "Dwarf" gives "a Dwarf".
                        sender.sendMessage("You are now " + an + " " + args[0] + "!");
                        // Put player on timer
                        timer = plugin.getConfig().getInt("ChangeDelay");
                        // Saved right away, so the new race survives a restart.
                        plugin.savePlayerRaces();
                        success = true;
                    }
                    // Remove effects from old race
                    List<String> effectTypes = plugin.getConfig().getStringList(races[i] + ".Effects.Types");
                    String[] effects = new String[effectTypes.size()];
                    effects = effectTypes.toArray(effects);
                    if (races[i].equals(oldRace)) {
                        for (int j = 0; j < effects.length; j++) {
                            sender.getServer().getPlayer(sender.getName()).removePotionEffect(PotionEffectType.getByName(effects[j]));
                        }
                    }
                }
            }else{
                sender.sendMessage("You must wait to change your race.");
                return true;
            }
            if(success){
                return true;
            }

            // Reached only when no race name matched.
            sender.sendMessage(args[0] + " is not a valid race. Races are case sensitive.");
            return false;
        }
        return false;
    }
}
