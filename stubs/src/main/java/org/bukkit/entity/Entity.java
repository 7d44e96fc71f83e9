// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.entity;

import java.util.UUID;

public class Entity {
    protected UUID uuid = UUID.randomUUID();

    public UUID getUniqueId() { return uuid; }
}
