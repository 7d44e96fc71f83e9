// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Blocks at whole coordinates; a block never set is made (as AIR) on first look. */
public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(Location loc) {
        List<Integer> key = List.of((int) Math.floor(loc.x), (int) Math.floor(loc.y), (int) Math.floor(loc.z));
        return blocks.computeIfAbsent(key, k -> new Block());
    }
}
