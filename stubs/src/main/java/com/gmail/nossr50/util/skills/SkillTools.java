// Stand-in for mcMMO (no registry here serves it): only what the Races plugin calls.
package com.gmail.nossr50.util.skills;

import com.gmail.nossr50.datatypes.skills.PrimarySkillType;

public class SkillTools {
    /** The skill of that name, or null when none matches. */
    public PrimarySkillType matchSkill(String name) {
        for (PrimarySkillType skill : PrimarySkillType.values()) {
            if (skill.name().equalsIgnoreCase(name)) {
                return skill;
            }
        }
        return null;
    }
}
