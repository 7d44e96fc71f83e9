// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
    public ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return itemInMainHand; }
}
