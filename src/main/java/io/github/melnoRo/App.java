/*
 * Plugin entry point that loads the main configuration, attaches the four race commands and the
 * event listeners on enable, and owns the per-player race file that commands and listeners share
 * through getPlayerRaces and savePlayerRaces. The file is read lazily on first access and written
 * only when savePlayerRaces is called, so changes made through getPlayerRaces stay in memory until
 * some caller saves.
 */
package io.github.melnoRo;

import io.github.melnoRo.commands.Debug;
import io.github.melnoRo.commands.OPRace;
import io.github.melnoRo.commands.Races;
import io.github.melnoRo.commands.SetRace;
import io.github.melnoRo.races.Checks;
import io.github.melnoRo.races.FriendlyFire;
import io.github.melnoRo.races.Lists;
import io.github.melnoRo.races.NonXPRaceStuff;
import io.github.melnoRo.races.RaceXP;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class App extends JavaPlugin{

    // Instance of this class for other classes to use
    public App plugin = this;

    // File and configuration holding the players' races
    public File playerRacesFile = null;
    public YamlConfiguration playerRaces;

    /**
     * The file path inside the data folder is resolved once; each call then reloads the file from
     * disk, replacing any values not yet saved.
     */
    public void loadPlayerRaces()
    {
        if (playerRacesFile == null)
            playerRacesFile = new File(getDataFolder(), "playerRaces.yml");
        playerRaces = YamlConfiguration.loadConfiguration(playerRacesFile);
    }

    public FileConfiguration getPlayerRaces(){
        if(playerRaces == null){
            this.loadPlayerRaces();
        }
        return playerRaces;
    }

    public void savePlayerRaces(){
        // Nothing has been loaded yet, so there is nothing to write; the method returns without
        // logging.
        if(playerRaces == null || playerRacesFile == null){
            return;
        }
        try{
            getPlayerRaces().save(playerRacesFile);
        }
        catch(IOException ex){
            getLogger().log(Level.SEVERE, "Could not save config to " + playerRacesFile, ex);
        }
    }

    public void loadConfiguration(){
        FileConfiguration config = this.getConfig();
        config.options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onEnable(){
        this.loadConfiguration();

        // Copy the default values into the configuration file
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();

        PluginManager pm = getServer().getPluginManager();

        // Register commands
        this.getCommand("setrace").setExecutor(new SetRace(this));
        this.getCommand("races").setExecutor(new Races(this));
        this.getCommand("oprace").setExecutor(new OPRace(this));
        this.getCommand("racedebug").setExecutor(new Debug(this));

        // Register listeners
        System.out.println("[Races] Finding McMMO");
        pm.registerEvents(new Lists(this), this);
        // mcMMO is checked once, at enable time; the XP listener is registered only if mcMMO is
        // already enabled at that moment.
        if (pm.isPluginEnabled("mcMMO")) {
            System.out.println("[Races] McMMO found, enabling support");
            pm.registerEvents(new RaceXP(this), this);
        }
        else {
            System.out.println("[Races] McMMO not found!");
        }
        // Constructing Checks sets its static plugin reference, which its static condition methods
        // need before anything calls them.
        pm.registerEvents(new Checks(this), this);
        pm.registerEvents(new FriendlyFire(this), this);
        pm.registerEvents(new NonXPRaceStuff(this), this);

        // Schedule non-XP race stuff
        plugin.getServer().getScheduler().runTaskTimer(plugin, new NonXPRaceStuff(this), 60L, 25L);
    }

    @Override
    public void onDisable(){
        plugin = null;
    }
}
