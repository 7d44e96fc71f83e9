// Stand-in for mcMMO (no registry here serves it): only what the Races plugin calls.
package com.gmail.nossr50;

import com.gmail.nossr50.util.skills.SkillTools;

import org.bukkit.plugin.java.JavaPlugin;

public class mcMMO extends JavaPlugin {
    // Set when the plugin is enabled
    public static mcMMO p;
    private final SkillTools skillTools = new SkillTools();

    @Override
    public void onEnable() { p = this; }

    public SkillTools getSkillTools() { return skillTools; }
}
