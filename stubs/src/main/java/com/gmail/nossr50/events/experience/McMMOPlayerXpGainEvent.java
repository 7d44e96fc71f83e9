// Stand-in for mcMMO (no registry here serves it): only what the Races plugin calls.
package com.gmail.nossr50.events.experience;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class McMMOPlayerXpGainEvent extends Event {
    private final Player player;
    private final PrimarySkillType skill;
    private float rawXpGained;

    /**
     * Takes no gain reason, unlike mcMMO's constructor, which also takes an XPGainReason.
     */
    public McMMOPlayerXpGainEvent(Player player, PrimarySkillType skill, float rawXpGained) {
        this.player = player;
        this.skill = skill;
        this.rawXpGained = rawXpGained;
    }

    public Player getPlayer() { return player; }

    public PrimarySkillType getSkill() { return skill; }

    public float getRawXpGained() { return rawXpGained; }

    public void setRawXpGained(float rawXpGained) { this.rawXpGained = rawXpGained; }
}
