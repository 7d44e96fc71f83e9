// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Projectile {
    public Arrow(ProjectileSource shooter) { super(shooter); }
}
