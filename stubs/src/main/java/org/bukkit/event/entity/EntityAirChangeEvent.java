// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityAirChangeEvent extends Event {
    private final Entity entity;
    public int amount;

    public EntityAirChangeEvent(Entity entity, int amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public Entity getEntity() { return entity; }

    public void setAmount(int amount) { this.amount = amount; }
}
