// Stand-in for mcMMO (no registry here serves it): only what the Races plugin calls.
package com.gmail.nossr50.datatypes.skills;

public enum PrimarySkillType { ARCHERY, EXCAVATION, MINING, SWORDS, WOODCUTTING }
