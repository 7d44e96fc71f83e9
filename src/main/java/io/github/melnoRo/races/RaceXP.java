package io.github.melnoRo.races;

import com.gmail.nossr50.events.experience.McMMOPlayerXpGainEvent;
import com.gmail.nossr50.mcMMO;

import io.github.melnoRo.App;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class RaceXP implements Listener
{	//Class renders event for mcMMO's entity XP gain
	//Use of Listener interface
	
	//Globals
	//Gives class allows references to plugin
	public App plugin;
	
	
	//Constructor
	public RaceXP(App instance)
	{	//Gives class allows references to plugin
		plugin = instance;
	}
	
	/**
	 * Raises mcMMO raw XP for skills listed in the player's race config.
	 */
	@EventHandler
	public void Experience(McMMOPlayerXpGainEvent e)
	{	//Set up access of Races from esoteric data type
		List<String> raceNames = plugin.getConfig().getStringList("RaceNames");
		//Array of raceNames
		String[] races = new String[raceNames.size()];
		//List to array
		races = raceNames.toArray(races);
		
		//For i less than the length of races, increment
		for (int i = 0; races.length>i; i++)
		{ //If ith race is the player's race
			if (races[i].equals(plugin.getPlayerRaces().getString("PlayerRace."+e.getPlayer().getUniqueId())))
			{ //Set up access of Experience Types from esoteric data type
				List<String> xpt = plugin.getConfig().getStringList(races[i]+".Experience.Types");
				//Array of xpt
				String[] experienceType = new String[xpt.size()];
				//List to array
				experienceType = xpt.toArray(experienceType);
				//For q less than length of eT, increase q
				for (int q = 0; experienceType.length>q; q++)
				{
					System.out.println(experienceType[q].toUpperCase());
					System.out.println(mcMMO.p.getSkillTools().matchSkill(experienceType[q].toUpperCase()));
					//If one of the configged racial experience types equals the source of the event
					if (e.getSkill().equals(mcMMO.p.getSkillTools().matchSkill(experienceType[q].toUpperCase())))
					{ //Config access of experience amounts from esoteric data type
						List<Integer> xpa = plugin.getConfig().getIntegerList(races[i]+".Experience.Amounts");
						//Array  of experience amounts
						Integer[] experienceAmounts = new Integer[xpa.size()];
						//List to array
						experienceAmounts = xpa.toArray(experienceAmounts);
						//Increase base amount of experience be a percent based on config value
						e.setRawXpGained(e.getRawXpGained() * (1 + experienceAmounts[q]/100f));
						//Stops after the first matching experience type
						return;
					}
				}
			}
		}
	}
}
