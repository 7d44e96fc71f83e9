// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    /**
     * Only a few causes, unlike Bukkit's enum, which also has others such as LAVA and DROWNING.
     */
    public enum DamageCause { ENTITY_ATTACK, PROJECTILE, ENTITY_EXPLOSION, BLOCK_EXPLOSION, DRAGON_BREATH, MAGIC, ENTITY_SWEEP_ATTACK, FALL }

    private final Entity entity;
    private final DamageCause cause;
    private double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    public void setDamage(double damage) { this.damage = damage; }

    public double getDamage() { return damage; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
