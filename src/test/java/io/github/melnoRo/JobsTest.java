package io.github.melnoRo;

import static org.bukkit.potion.PotionEffectType.FAST_DIGGING;
import static org.bukkit.potion.PotionEffectType.NIGHT_VISION;
import static org.bukkit.potion.PotionEffectType.REGENERATION;
import static org.bukkit.potion.PotionEffectType.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** One test for each job in shared/jobs.md. */
class JobsTest extends ServerTest {
    @Test
    void startWritesTheDefaultsAndSchedulesTheRaceTask() throws Throwable {
        // ServerTest already called start before this test; this second call builds a new server
        // on the same folder so its standard output can be captured, and without mcMMO the plugin
        // is expected to print the not-found line.
        assertTrue(printed(() -> start(false)).contains("[Races] McMMO not found!"));
        // Both sides are parsed by SnakeYAML before comparing, so the config.yml written to disk
        // must match the bundled /config.yml in content, whatever its key order or formatting.
        Object written = new Yaml().load(new FileInputStream(new File(folder, "plugins/Races/config.yml")));
        assertEquals(new Yaml().load(App.class.getResourceAsStream("/config.yml")), written);
        Player alice = join("Alice", "Elf");
        // 59 ticks stay one short of the task's first run at tick 60.
        server.tick(59);
        assertFalse(alice.effects.containsKey(SPEED));
        server.tick(1);
        assertTrue(alice.effects.containsKey(SPEED));
        // Clearing the effects makes the next run visible on its own: 24 more ticks (tick 84) give
        // nothing, and the 25th (tick 85) gives speed back, which pins the period at 25.
        alice.effects.clear();
        server.tick(24);
        assertFalse(alice.effects.containsKey(SPEED));
        server.tick(1);
        assertTrue(alice.effects.containsKey(SPEED));
    }

    @Test
    void racesListsTheDescriptionsInOrderFromTheConsole() throws Throwable {
        // With AllowChange false, the header line is expected to say that a race is permanent.
        plugin.getConfig().set("AllowChange", false);
        String out = printed(() -> server.dispatch(server.console, "/races"));
        // Descriptions are expected in Elf then Dwarf order, one per line; the console prints with
        // println, so the output ends in a line separator, which the trailing empty string
        // accounts for.
        assertEquals(String.join(System.lineSeparator(), "Once chosen, your race cannot change.§r", "All Races:§r",
                plugin.getConfig().getString("Elf.Description"), plugin.getConfig().getString("Dwarf.Description"), ""), out);
    }

    @Test
    void setRaceKeepsTheRaceAcrossARestartAndRemovesTheOldEffects() throws Exception {
        Player alice = join("Alice", "Dwarf");
        // The block at the feet is darkened before the first run, and the Dwarf is expected to get
        // night vision from it.
        block(alice, 0).lightLevel = 0;
        server.tick(60);
        assertTrue(alice.effects.containsKey(NIGHT_VISION));
        // /setrace is expected to take the old race's effects away at once, before any tick.
        assertEquals(List.of("You are now an Elf!"), said(alice, "/setrace Elf"));
        assertFalse(alice.effects.containsKey(NIGHT_VISION));
        // stop runs each plugin's onDisable, then a new server is started on the same folder.
        server.stop();
        start(false);
        // This uses server.join rather than the helper, so no race is given here; speed at the
        // first run shows that Alice is still an Elf.
        Player again = server.join("Alice");
        server.tick(60);
        assertTrue(again.effects.containsKey(SPEED));
    }

    @Test
    void opRaceSetsAndSavesAnotherPlayersRace() {
        Player alice = join("Alice", "Elf");
        server.tick(60);
        // Bob has no race, yet the command is expected to work for him and to remove Alice's Elf
        // speed immediately.
        assertEquals(List.of("Alice is now a Dwarf!"), said(server.join("Bob"), "/oprace Alice Dwarf"));
        assertFalse(alice.effects.containsKey(SPEED));
        File saved = new File(folder, "plugins/Races/playerRaces.yml");
        // playerRaces.yml is expected to map PlayerRace.<uuid> to the race name.
        assertEquals("Dwarf", YamlConfiguration.loadConfiguration(saved).getString("PlayerRace." + alice.getUniqueId()));
        // An offline target gives its message and then the usage line, which Server.dispatch sends
        // when the executor returns false.
        assertEquals(List.of("Ghost is not online.", "/oprace <player> <race>"), said(alice, "/oprace Ghost Elf"));
    }

    @Test
    void raceDebugTogglesTheDebugLines() {
        Player alice = join("Alice", "Dwarf");
        // Temperature 2 is expected to count as a hot biome, which adds a second debug line next
        // to the applied effect.
        block(alice, 0).temperature = 2;
        server.dispatch(alice, "/racedebug");
        server.tick(60);
        assertTrue(alice.messages.contains("Applying effect NIGHT_VISION"));
        assertTrue(alice.messages.contains("In a hot biome. That damages you."));
        // The second /racedebug turns debugging off, so the run at tick 85 must send nothing.
        server.dispatch(alice, "/racedebug");
        alice.messages.clear();
        server.tick(25);
        assertEquals(List.of(), alice.messages);
    }

    @Test
    void raceTaskAppliesEffectsHealthFlightSpeedDamageAndCountsTheDelayDown() {
        // A delay of 25 lets the test see a change refused right after the first one and accepted
        // again after the first run.
        plugin.getConfig().set("ChangeDelay", 25);
        Player alice = server.join("Alice");
        // Alice joins without a race, so this first /setrace is accepted and starts the delay.
        server.dispatch(alice, "/setrace Dwarf");
        assertEquals(List.of("You must wait to change your race."), said(alice, "/setrace Dwarf"));
        // Dark feet, a hot biome, stone below, sprinting and allowed flight are all set together,
        // so the single run at tick 60 covers every assertion that follows.
        block(alice, 0).lightLevel = 0;
        block(alice, 0).temperature = 2;
        block(alice, -1).type = Material.STONE;
        alice.sprinting = true;
        alice.allowFlight = true;
        server.tick(60);
        assertEquals(10000000, alice.effects.get(NIGHT_VISION).duration);
        assertEquals(0, alice.effects.get(FAST_DIGGING).amplifier);
        assertEquals(24, alice.maxHealth.baseValue);
        assertFalse(alice.allowFlight);
        assertEquals(0.14f, alice.walkSpeed, 1e-6);
        assertEquals(18, alice.health);
        // The delay started by the first /setrace has run out over these 60 ticks, so the same
        // race is accepted again.
        assertEquals(List.of("You are now a Dwarf!"), said(alice, "/setrace Dwarf"));
        // Full light is expected to make the run at tick 85 remove night vision, which would
        // otherwise last 10000000 ticks.
        block(alice, 0).lightLevel = 15;
        server.tick(25);
        assertFalse(alice.effects.containsKey(NIGHT_VISION));
    }

    @Test
    void movingPlayersAreNotStill() {
        Player alice = join("Alice", "Elf");
        Player bob = join("Bob", "Elf");
        // Both players move before the first run and both are checked, so movement has to be kept
        // for each player separately.
        call(new PlayerMoveEvent(alice));
        call(new PlayerMoveEvent(bob));
        server.tick(60);
        assertFalse(alice.effects.containsKey(REGENERATION) || bob.effects.containsKey(REGENERATION));
        // Neither has moved since the run at tick 60, so the run at tick 85 is expected to treat
        // both as still and give regeneration.
        server.tick(25);
        assertTrue(alice.effects.containsKey(REGENERATION) && bob.effects.containsKey(REGENERATION));
    }

    @Test
    void breathFallsUnderWaterAndRisesOutOfIt() {
        Player alice = join("Alice", "Dwarf");
        // The same event is called over and over; each call is expected to rewrite amount from the
        // player's surroundings, and out of water the first call turns 0 into 300.
        EntityAirChangeEvent change = new EntityAirChangeEvent(alice, 0);
        call(change);
        assertEquals(300, change.amount);
        // Water at eye height (dy 1) is expected to make breath fall by 2 per call, from 300 to
        // 298.
        block(alice, 1).type = Material.WATER;
        call(change);
        assertEquals(298, change.amount);
        // 200 more calls would reach 298 - 400 = -102, yet -20 is expected, so breath stops
        // falling at -20.
        for (int i = 0; i < 200; i++) {
            call(change);
        }
        assertEquals(-20, change.amount);
        // Out of water, breath is expected to rise by 2 per call, from -20 to -18.
        block(alice, 1).type = Material.AIR;
        call(change);
        assertEquals(-18, change.amount);
    }

    @Test
    void damageIsScaledByTheRacesResistancesAndVulnerabilities() {
        // RulesTest shows a Guardian's hit counts as ENERGY and MOB; a hit of 8 is expected to
        // become 5 for an Elf and 11 for a Dwarf.
        assertEquals(5, damage(join("Alice", "Elf"), new Guardian(), DamageCause.ENTITY_ATTACK, 8));
        Player bob = join("Bob", "Dwarf");
        assertEquals(11, damage(bob, new Guardian(), DamageCause.ENTITY_ATTACK, 8));
        // A sweep by a player with a sword is slashing once (8 less Bob's 10%), and a creeper's
        // blast is an explosion (8 less 25% and 1)
        Player alice = server.join("Alice");
        alice.getEquipment().itemInMainHand = new ItemStack(Material.IRON_SWORD);
        assertEquals(7.2, damage(bob, alice, DamageCause.ENTITY_SWEEP_ATTACK, 8), 1e-9);
        assertEquals(5, damage(bob, new Mob(), DamageCause.ENTITY_EXPLOSION, 8));
        // A hit that another plugin cancelled stays cancelled
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(new Guardian(), bob, DamageCause.ENTITY_ATTACK, 8);
        // The hit is cancelled before the call, and the listeners are expected to leave it
        // cancelled.
        hit.setCancelled(true);
        call(hit);
        assertTrue(hit.isCancelled());
    }

    @Test
    void friendlyFireCancelsHitsBetweenPlayersOfTheSameRace() {
        Player alice = join("Alice", "Elf");
        Player bob = join("Bob", "Elf");
        // Both players are Elves, so the hit is expected to be cancelled; a Dwarf hitting the same
        // Elf is not.
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(alice, bob, DamageCause.ENTITY_ATTACK, 4);
        call(hit);
        assertTrue(hit.isCancelled());
        hit = new EntityDamageByEntityEvent(join("Carl", "Dwarf"), bob, DamageCause.ENTITY_ATTACK, 4);
        call(hit);
        assertFalse(hit.isCancelled());
    }

    @Test
    void mcMMOXpIsRaisedForTheRacesSkills() throws Throwable {
        assertTrue(printed(() -> start(true)).contains("[Races] McMMO found, enabling support"));
        Player bob = join("Bob", "Dwarf");
        // Each xp call offers 100 XP; a Dwarf is expected to get 125 for mining and an unchanged
        // 100 for swords.
        assertEquals(125f, xp(bob, PrimarySkillType.MINING));
        assertEquals(100f, xp(bob, PrimarySkillType.SWORDS));
    }
}
