package io.github.melnoRo;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;
import com.gmail.nossr50.events.experience.McMMOPlayerXpGainEvent;

import io.github.melnoRo.commands.SetRace;
import io.github.melnoRo.races.Lists;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin through the stand-in server, as the console start does, in a new folder. */
abstract class ServerTest {
    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        // The plugin keeps these in static fields, which outlive a server in one JVM
        SetRace.timer = 0;
        Arrays.fill(Lists.plist, null);
        start(false);
    }

    void start(boolean withMcMMO) throws Exception {
        server = new Server(folder);
        plugin = server.start(withMcMMO);
    }

    /** Joins a player and gives him the race by /oprace. */
    Player join(String name, String race) {
        Player player = server.join(name);
        server.dispatch(player, "/oprace " + name + " " + race);
        return player;
    }

    /** What the player is told when he runs the line. */
    List<String> said(Player player, String line) {
        player.messages.clear();
        server.dispatch(player, line);
        return new ArrayList<>(player.messages);
    }

    void call(Event event) { server.getPluginManager().callEvent(event); }

    /** The block dy above the one at the player's feet. */
    Block block(Player player, int dy) {
        Location at = player.getLocation();
        at.setY(at.getY() + dy);
        return player.getWorld().getBlockAt(at);
    }

    /** The damage left of a hit, by the damager or (when null) by the cause alone. */
    double damage(Player target, Entity damager, DamageCause cause, double amount) {
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(target, cause, amount)
                : new EntityDamageByEntityEvent(damager, target, cause, amount);
        call(event);
        return event.getDamage();
    }

    float xp(Player player, PrimarySkillType skill) {
        McMMOPlayerXpGainEvent event = new McMMOPlayerXpGainEvent(player, skill, 100);
        call(event);
        return event.getRawXpGained();
    }

    static String printed(Executable action) throws Throwable {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }
}
