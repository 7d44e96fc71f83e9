// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.entity;

public class Mob extends LivingEntity {}
