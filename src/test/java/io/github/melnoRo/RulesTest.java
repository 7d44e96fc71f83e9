/*
 * Checks the single branches the jobs depend on: /setrace refusals, the race task's flight and
 * walk-speed rules, the zero floor on damage, XP without mcMMO, each effect condition and
 * position, and the damage kinds and sources a hit matches. Conditions rewrites the Elf's effects
 * to one type, condition and position, then reads whether SPEED appears after exactly one run of
 * the race task. keys finds which kinds and sources a hit matches by making each one in turn the
 * Elf's only resistance and checking whether a hit of 8 comes out lower.
 */
package io.github.melnoRo;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.BLOCK_EXPLOSION;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_EXPLOSION;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.FALL;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.MAGIC;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.PROJECTILE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The branches that the jobs rest on. */
class RulesTest extends ServerTest {
    @Test
    void setRaceRefusals() throws Throwable {
        // From the console there is no player to give a race to, so the refusal goes to standard
        // output.
        assertTrue(printed(() -> server.dispatch(server.console, "/setrace Elf")).contains("Must be a player to have a race."));
        Player alice = server.join("Alice");
        // Argument errors send their own message and then the usage line, because the executor
        // returns false; a race named in the wrong case is handled the same way.
        assertEquals(List.of("Not enough arguments!", "/setrace <race>"), said(alice, "/setrace"));
        assertEquals(List.of("Too many arguments!", "/setrace <race>"), said(alice, "/setrace Elf Dwarf"));
        assertEquals(List.of("elf is not a valid race. Races are case sensitive.", "/setrace <race>"), said(alice, "/setrace elf"));
        server.dispatch(alice, "/setrace Elf");
        // Right after a change, the delay refuses a second one.
        assertEquals(List.of("You must wait to change your race."), said(alice, "/setrace Dwarf"));
        // With changes turned off, the permanent-race message is expected even while the delay is
        // still running, so that check comes before the delay check.
        plugin.getConfig().set("AllowChange", false);
        assertEquals(List.of("You already have a race! You cannot change."), said(alice, "/setrace Dwarf"));
    }

    @Test
    void raceTaskLeavesFlightOutsideSurvivalAndWalksAtNormalSpeedUnlessSprinting() {
        Player bob = join("Bob", "Dwarf");
        // Outside survival the run is expected to leave allowFlight as it is, while a Dwarf who is
        // not sprinting gets walk speed 0.2 back from 0.5.
        bob.gameMode = GameMode.CREATIVE;
        bob.allowFlight = true;
        bob.walkSpeed = 0.5f;
        server.tick(60);
        assertTrue(bob.allowFlight);
        assertEquals(0.2f, bob.walkSpeed);
    }

    @Test
    void damageNeverFallsBelowZero() {
        // In JobsTest the Elf's reductions take a Guardian's 8 down to 5; here a hit of 1 is
        // expected to end at exactly 0, not below it.
        assertEquals(0, damage(join("Alice", "Elf"), new Guardian(), ENTITY_ATTACK, 1));
    }

    @Test
    void raceXpOnlyWithMcMMOEnabled() {
        // ServerTest starts the plugin without mcMMO, so the 100 XP stays at 100, where JobsTest
        // gets 125 with mcMMO.
        assertEquals(100f, xp(join("Bob", "Dwarf"), PrimarySkillType.MINING));
    }

    /** The conditions of Checks, each tried as the only effect of Alice's race. */
    @Nested
    class Conditions {
        Player alice;

        @BeforeEach
        void elf() {
            alice = join("Alice", "Elf");
            // These 35 ticks plus the 25 in the first holds call reach tick 60, the task's first
            // run; each later holds call adds 25 ticks, which is one more run.
            server.tick(35);
        }

        boolean holds(String condition, String position) {
            // Replacing types, conditions and positions with one-element lists leaves SPEED
            // depending on this one condition and position alone.
            plugin.getConfig().set("Elf.Effects.Types", List.of("SPEED"));
            plugin.getConfig().set("Elf.Effects.Conditions", List.of(condition));
            plugin.getConfig().set("Elf.Effects.Positions", List.of(position));
            // Clearing first means SPEED can only have come from this call's run, not from an
            // earlier one.
            alice.effects.clear();
            server.tick(25);
            return alice.effects.containsKey(PotionEffectType.SPEED);
        }

        @Test
        void lightThresholdsHoldTheirOwnLevel() {
            // BRIGHT is expected to hold at light 12 but not at 11, where NOTBRIGHT holds; at 4
            // DARK holds and NOTDARK fails.
            block(alice, -1).lightLevel = 12;
            assertTrue(holds("BRIGHT", "below"));
            block(alice, -1).lightLevel = 11;
            assertFalse(holds("BRIGHT", "below"));
            assertTrue(holds("NOTBRIGHT", "below"));
            block(alice, -1).lightLevel = 4;
            assertTrue(holds("DARK", "below"));
            assertFalse(holds("NOTDARK", "below"));
        }

        @Test
        void temperatureIsReadAtTheFeet() {
            // Temperature is read at the feet (dy 0): 1.5 counts as hot and 0 as cold.
            block(alice, 0).temperature = 1.5;
            assertTrue(holds("HOT_BIOME", "below"));
            assertFalse(holds("NOTHOT_BIOME", "below"));
            block(alice, 0).temperature = 0;
            assertTrue(holds("COLD_BIOME", "below"));
            assertFalse(holds("NOTCOLD_BIOME", "below"));
        }

        @Test
        void materialIsReadAtTheEyesTheFeetOrBelow() {
            // Water only at eye height (dy 1) matches submerged, but neither wading (dy 0) nor
            // below (dy -1).
            block(alice, 1).type = Material.WATER;
            assertTrue(holds("MATERIAL.WATER", "submerged"));
            assertFalse(holds("MATERIAL.WATER", "wading"));
            assertFalse(holds("MATERIAL.WATER", "below"));
            block(alice, 0).type = Material.LAVA;
            assertTrue(holds("MATERIAL.LAVA", "wading"));
            // Stone below must match MATERIAL.STONE but not MATERIAL.GRANITE.
            block(alice, -1).type = Material.STONE;
            assertTrue(holds("MATERIAL.STONE", "below"));
            assertFalse(holds("MATERIAL.GRANITE", "below"));
        }

        @Test
        void fireHoldsWhileBurning() {
            assertFalse(holds("FIRE", "below"));
            // With fireTicks at 20 the player is burning, and FIRE is expected to hold.
            alice.fireTicks = 20;
            assertTrue(holds("FIRE", "below"));
        }
    }

    @Test
    void damageKindsAndSources() {
        Player alice = join("Alice", "Elf");
        Mob swordsman = new Mob();
        swordsman.getEquipment().itemInMainHand = new ItemStack(Material.IRON_SWORD);
        Mob miner = new Mob();
        miner.getEquipment().itemInMainHand = new ItemStack(Material.IRON_PICKAXE);
        Player bob = join("Bob", "Dwarf");
        // Each line lists the resistance keys that lowered a hit of 8: a Guardian counts as
        // ENERGY, a Spider or a pickaxe as PIERCING, a sword as SLASHING, and a player with no
        // item set as BLUDGEONING.
        assertEquals(Set.of("ENERGY", "MOB"), keys(alice, new Guardian(), ENTITY_ATTACK));
        assertEquals(Set.of("MOB", "PIERCING"), keys(alice, new Spider(), ENTITY_ATTACK));
        assertEquals(Set.of("MOB", "SLASHING"), keys(alice, swordsman, ENTITY_ATTACK));
        assertEquals(Set.of("MOB", "PIERCING"), keys(alice, miner, ENTITY_ATTACK));
        assertEquals(Set.of("BLUDGEONING", "PLAYER"), keys(alice, bob, ENTITY_ATTACK));
        // An arrow takes its source from its shooter: PLAYER when Bob shot it, and no source when
        // the shooter is null.
        assertEquals(Set.of("PIERCING", "PLAYER"), keys(alice, new Arrow(bob), PROJECTILE));
        assertEquals(Set.of("PIERCING"), keys(alice, new Arrow(null), PROJECTILE));
        assertEquals(Set.of("ENERGY", "MOB"), keys(alice, new AreaEffectCloud(), ENTITY_ATTACK));
        // With a null damager the helper fires a plain EntityDamageEvent, so these keys come from
        // the cause alone: an entity explosion still counts as MOB, a sweep as PLAYER and
        // SLASHING, and a fall as BLUDGEONING.
        assertEquals(Set.of("EXPLOSION", "MOB"), keys(alice, null, ENTITY_EXPLOSION));
        assertEquals(Set.of("EXPLOSION"), keys(alice, null, BLOCK_EXPLOSION));
        assertEquals(Set.of("ENERGY"), keys(alice, null, MAGIC));
        assertEquals(Set.of("PLAYER", "SLASHING"), keys(alice, null, ENTITY_SWEEP_ATTACK));
        assertEquals(Set.of("BLUDGEONING"), keys(alice, null, FALL));
    }

    /** The kind and source keys of the Elf's resistances that lessen this hit. */
    Set<String> keys(Player elf, Entity damager, DamageCause cause) {
        // The Elf's vulnerabilities are emptied so none can raise the hit, and any drop below 8 is
        // put down to the one resistance being tried.
        plugin.getConfig().set("Elf.Vulnerabilities.Types", List.of());
        // A TreeSet keeps the keys sorted for readable failures; Set equality ignores order
        // anyway.
        Set<String> keys = new TreeSet<>();
        for (String key : List.of("BLUDGEONING", "PIERCING", "SLASHING", "ENERGY", "EXPLOSION", "MOB", "PLAYER")) {
            plugin.getConfig().set("Elf.Resistances.Types", List.of(key));
            // A result below 8 means the hit matched the key that is the Elf's only resistance at
            // that moment.
            if (damage(elf, damager, cause, 8) < 8) {
                keys.add(key);
            }
        }
        return keys;
    }
}
