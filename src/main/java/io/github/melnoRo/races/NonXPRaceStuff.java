package io.github.melnoRo.races;

import io.github.melnoRo.App;
import io.github.melnoRo.commands.SetRace;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Spider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Listener for race damage modifiers and breath, and a Runnable that reapplies each player's race
 * effects, max health, flight, walk speed and environmental damage on every run.
 */
public class NonXPRaceStuff implements Runnable, Listener
{	//Class for all the stuff not relating to XP, implements Listener and Runnable
	
	//Global Variables
	//Main application of the plugin
	public App plugin;
	
	//Constructor
	public NonXPRaceStuff(App instance)
	{	//Takes app
		plugin = instance;
	}
	
	//Applies racial effects, attributes and environmental damage to all online players
	@Override
	public void run()
	{	
		//Lessens the SetRace timer
		SetRace.timer -= 25;
		
		//List of all the players online
		Collection<? extends Player> onlinePlayers = plugin.getServer().getOnlinePlayers();
		//Array of the list
		Player[] players = onlinePlayers.toArray(new Player[onlinePlayers.size()]);
		
		//Cycles through players
		for (int playerIndex = 0; playerIndex < players.length; playerIndex++)
		{	//Player to be modified
			Player player = players[playerIndex];
			
			//If the player's debug is on, inform of online players
			if ("true".equals(plugin.getPlayerRaces().getString("Debug."+player.getServer().getPlayer(player.getName()).getUniqueId())))
			{
				player.sendMessage("Players online:");
				for (int i = 0; i < players.length; i++)
				{
					player.sendMessage(" " + players[i]);
				}
			}
			
			//Set up access of Races from esoteric data type
			List<String> rac = plugin.getConfig().getStringList("RaceNames");
			//Array of rac
			String races[] = new String[rac.size()];
			//List to array
			races = rac.toArray(races);
			
			//For i less than the length of races, increment
			for (int i = 0; races.length>i; i++)
			{ //If ith race is the player's race
				// A player whose stored race is not in RaceNames matches no entry, so nothing is
				// applied to them in this run.
				if (races[i].equals(plugin.getPlayerRaces().getString("PlayerRace."+player.getUniqueId())))
				{ //Set up access of Player Mode Potion Effects from esoteric data type
					List<String> eff = plugin.getConfig().getStringList(races[i]+".Effects.Types");
					//Array of eff
					String effects[] = new String[eff.size()];
					//List to array
					effects = eff.toArray(effects);
					
					//List of all of the positions of the effects
					List<String> posi = plugin.getConfig().getStringList(races[i]+".Effects.Positions");
					//Array of posi
					String position[] = new String[eff.size()];
					//List to array
					position = posi.toArray(position);
					
					//List of all of the strengths of the effects
					List<Integer> effstr = plugin.getConfig().getIntegerList(races[i]+".Effects.Levels");
					//Array of effstr
					Integer[] effectstrength = new Integer[eff.size()];
					//List to array
					effectstrength = effstr.toArray(effectstrength);
					
					//List of all of the conditions of the effects
					List<String> con = plugin.getConfig().getStringList(races[i]+".Effects.Conditions");
					//Array of con
					String[] conditions = new String[eff.size()];
					//List to array
					conditions = con.toArray(conditions);
					
					//Loops through effects of eff to apply specified effect when appropriate
					for (int q = 0; effects.length > q; q++)
					{	//Standard effect applied
						if ("true".equals(plugin.getPlayerRaces().getString("Debug."+player.getServer().getPlayer(player.getName()).getUniqueId())))
						player.sendMessage("Applying effect " + effects[q]);
						
						//If any positions are blank in config properly specify them.
						for (int j = 0; j < effects.length; j++)
						{
							if (position[j]==null)
							{
								position[j]="false";
							}
						}
						
						//If effect condition met
						if (Checks.effectCondition(conditions[q], player, position[q]))
						{	//Length of effect defaults to 46 ticks
							// Short duration, so the effect wears off soon after its condition
							// stops holding unless a later run applies it again.
							int length = 46;
							//Night vision and blindness last effectively indefinitely
							if (effects[q].equals("NIGHT_VISION")|effects[q].equals("BLINDNESS"))
							{
								length = 10000000;
							}
							if ("true".equals(plugin.getPlayerRaces().getString("Debug."+player.getServer().getPlayer(player.getName()).getUniqueId())))
							//Inform in debug mode
							player.sendMessage("Effect applied to player order " + playerIndex + " for length " + length + " successfully.");
							//Adds the potion effect to the player
							player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effects[q]), length, (effectstrength[q]==null?1:effectstrength[q])-1));
						}
						else
						{	//Ensures that having the player left the range of check/conditions does not screw with vision
							// The two long-lasting effects are removed when the condition fails,
							// because they would not expire on their own.
							if (effects[q].equals("NIGHT_VISION")|effects[q].equals("BLINDNESS"))
							{
								player.removePotionEffect(PotionEffectType.getByName(effects[q]));
							}
							//Inform of failed qualification of check
							if ("true".equals(plugin.getPlayerRaces().getString("Debug."+player.getServer().getPlayer(player.getName()).getUniqueId())))
							{
								player.sendMessage("Effect unable to be applied to player order " + playerIndex + ": Check not successful.");
								player.sendMessage("Condition: " + conditions[q] + " - Check: " + position[q]);
							}
						}
					}
					
					//Applies healthboosts
					player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20+plugin.getConfig().getInt(races[i] + ".HealthBoost"));
					
					//If player in survival, gives player ability to fly or not, depending on configs
					if (player.getGameMode().equals(GameMode.SURVIVAL))
					{
						player.setAllowFlight(plugin.getConfig().getBoolean(races[i]+".CanFly"));
					}
					
					//1 if the race cannot sprint, which slows sprinting players
					int canSprint = plugin.getConfig().getBoolean(races[i]+".CanSprint") ? 0 : 1;
					if (player.isSprinting())
					{	//use config to determine sprint functions
						// A race that cannot sprint gets 0.2 - 0.06 = 0.14 while sprinting,
						// instead of the normal 0.2.
						player.setWalkSpeed(0.2F-0.06F*canSprint);
					}
					else
					{	//Else set walkspeed to 1/5
						player.setWalkSpeed(0.2F);
					}
					
					//Access to config effect damage inflicting via non-mc mechanics
					List<String> env = plugin.getConfig().getStringList(races[i]+".EnvironmentalDamage.Environments");
					String environment[] = new String[env.size()];
					environment = env.toArray(environment);
					posi = plugin.getConfig().getStringList(races[i]+".EnvironmentalDamage.Positions");
					position = new String[env.size()];
					position = posi.toArray(position);
					List<Integer> dam = plugin.getConfig().getIntegerList(races[i]+".EnvironmentalDamage.Damages");
					// Damages are read by the same index as environments. A missing entry is null
					// and deals 3.
					Integer[] damage = new Integer[env.size()];
					damage = dam.toArray(damage);
					for (int s = 0; environment.length > s; s++)
					{ //If condition met
						if (Checks.environmentDamage(environment[s],player,position[s]))
						{	//Sets damage
							player.damage(damage[s]==null?3:damage[s]);
						}
					}
				}
			}
		}
		//Empties plist once every player has been checked
		for (int z = 0; Lists.plist[z] != null; z++)
		{
			Lists.plist[z]=null;
		}
	}
	
	@EventHandler
	public void air(EntityAirChangeEvent e)
	{	//If entity is player
		if(e.getEntity() instanceof Player)
		{	//Breath is configged
			int breath = Math.max(plugin.getConfig().getInt(plugin.getPlayerRaces().getString("PlayerRace." + e.getEntity().getUniqueId())+".Breath"),1);
			//puts player in breath if not already there
			if (Lists.breaths.get(e.getEntity())==null) {Lists.breaths.put((Player)e.getEntity(),300d);}
			// While the water check holds, air falls by 300/breath per event down to -20.
			// Otherwise it rises by the same step up to 300. With Breath 4 the step is 75, so 300
			// becomes 225. Breath is clamped to at least 1.
			if (Checks.effectCondition("MATERIAL.WATER", (Player)e.getEntity(), "submerged"))
			{	//Decreases by 300/breath until -20
				Lists.breaths.put(((Player)e.getEntity()), Math.max(-20,Lists.breaths.get(e.getEntity()) - 300.0/breath));
			}
			else
			{	//Increases by 300/breath up to 300
				Lists.breaths.put(((Player)e.getEntity()), Math.min(300,Lists.breaths.get(e.getEntity()) + 300.0/breath));
			}
			//sets breath
			e.setAmount((int)Math.floor(Lists.breaths.get(e.getEntity())));
		}
		
	}
	
	@EventHandler(ignoreCancelled = true)
	public void entityDamage(EntityDamageByEntityEvent e)
	{
		if(e.getEntity() instanceof Player)
		{	
			// Other causes (explosions, sweeps, magic) are left to randomDamage, so that each hit
			// is changed once.
			if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) && !e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)) {return;}
			Entity attacker = e.getDamager();
			Player p = (Player) e.getEntity();
			String[] type = getEntityDamageType(attacker);
			
			String playerRace = plugin.getPlayerRaces().getString("PlayerRace." + p.getUniqueId());
			HashMap<String, HashMap<String, HashMap<String, Integer>>> resVuls = getResistancesAndVulnerabilities(playerRace);
			
			// The modifiers start from the base damage, before armor and other game modifiers.
			// Events that earlier listeners cancelled are skipped, so they stay cancelled.
			e.setDamage(getFinalDamage(e.getDamage(),resVuls,type));
			e.setCancelled(false);
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void randomDamage(EntityDamageEvent e)
	{
		if(e.getEntity() instanceof Player)
		{	
			// EntityDamageByEntityEvent is a subclass of this event, so melee and projectile hits
			// also arrive here. Returning here keeps entityDamage as the only handler that
			// modifies them.
			if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) || e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)) {return;}
			
			Player p = (Player) e.getEntity();
			String playerRace = plugin.getPlayerRaces().getString("PlayerRace." + p.getUniqueId());
			HashMap<String, HashMap<String, HashMap<String, Integer>>> resVuls = getResistancesAndVulnerabilities(playerRace);
			String[] type = getRandomDamage(e.getCause());
			
			
			e.setDamage(getFinalDamage(e.getDamage(),resVuls,type));
			e.setCancelled(false);
		}
	}
	
	/**
	 * Any configured type key containing either tag applies. Resistances (R) scale down then
	 * subtract, and vulnerabilities (V) scale up then add. Damage 8 with a 25% and 1 flat
	 * resistance gives 8*0.75-1 = 5. The same values as a vulnerability give 8*1.25+1 = 11. Damage
	 * never goes below 0.
	 */
	private double getFinalDamage(double damage,HashMap<String,HashMap<String,HashMap<String,Integer>>> resVuls,String type[])
	{
		for (Map.Entry<String,HashMap<String,HashMap<String,Integer>>> rv : resVuls.entrySet())
		{
			int sign = rv.getKey().equals("R") ? 1 : -1;
			for (Map.Entry<String,HashMap<String,Integer>> t : rv.getValue().entrySet())
			{
				if (t.getKey().contains(type[0]) || t.getKey().contains(type[1]))
				{
					damage *= 1 - (t.getValue().get("PERCENT")/100.0) * (sign);
					damage -= (t.getValue().get("FLAT")*sign);
					damage = Math.max(0, damage);
				}
			}
		}
		return damage;
	}
	
	/**
	 * Returns {damage kind, source}. It defaults to bludgeoning from a mob.
	 */
	private String[] getEntityDamageType(Entity attacker)
	{
		String[] type = {"BLUDGEONING", "MOB"};
		if (attacker instanceof LivingEntity)
		{
			LivingEntity living = (LivingEntity) attacker;
			if (living instanceof Guardian) {type[0] = "ENERGY";}
			else if (living instanceof Spider) {type[0] = "PIERCING";}
			
			if (living instanceof Player) {type[1] = "PLAYER";}
			// Guardian and spider kinds take priority over whatever the attacker is holding.
			if (type[0] != "BLUDGEONING") {return type;}
			
			String mainHand = living.getEquipment().getItemInMainHand().getType().toString();
			// The underscore keeps pickaxes out of slashing, so they fall through to piercing.
			if (mainHand.contains("SWORD") || mainHand.contains("_AXE"))
			{
				type[0] = "SLASHING";
				return type;
			}
			else if (mainHand.contains("TRIDENT") || mainHand.contains("PICKAXE") || mainHand.contains("HOE"))
			{
				type[0] = "PIERCING";
				return type;
			}
		}
		else if (attacker instanceof Projectile)
		{
			ProjectileSource shooter = ((Projectile)attacker).getShooter();
			if (shooter instanceof Player) {type[1] = "PLAYER";}
			else if (!(shooter instanceof Mob)) {type[1] = "NULL";}
			
			if (attacker instanceof Arrow) {type[0] = "PIERCING";}
		}
		else if (attacker instanceof AreaEffectCloud) {type[0] = "ENERGY";}
		return type;
	}
	
	/**
	 * Builds "R" and "V" maps from the race config: type mapped to its FLAT and PERCENT values.
	 */
	private HashMap<String,HashMap<String,HashMap<String, Integer>>> getResistancesAndVulnerabilities(String playerRace)
	{
		HashMap<String,HashMap<String, HashMap<String, Integer>>> resVuls = new HashMap<String, HashMap<String, HashMap<String, Integer>>>();
		
		HashMap<String, HashMap<String,Integer>> ress = new HashMap<String, HashMap<String,Integer>>();
		HashMap<String, HashMap<String,Integer>> vuls = new HashMap<String, HashMap<String,Integer>>();
		
		List<String> resT = plugin.getConfig().getStringList(playerRace + ".Resistances.Types");
		List<Integer> resF = plugin.getConfig().getIntegerList(playerRace + ".Resistances.Flats");
		List<Integer> resP = plugin.getConfig().getIntegerList(playerRace + ".Resistances.Percents");
		for (int i = 0; i < resT.size(); i++)
		{
			HashMap<String,Integer> r = new HashMap<String,Integer>();
			// Adds one zero per type, so index i exists even when fewer flats or percents than
			// types are configured. Missing values then count as 0.
			resF.add(0);
			resP.add(0);
			r.put("FLAT", resF.get(i));
			r.put("PERCENT", resP.get(i));
			ress.put(resT.get(i), r);
		}
		resVuls.put("R", ress);
		
		List<String> vulT = plugin.getConfig().getStringList(playerRace + ".Vulnerabilities.Types");
		List<Integer> vulF = plugin.getConfig().getIntegerList(playerRace + ".Vulnerabilities.Flats");
		List<Integer> vulP = plugin.getConfig().getIntegerList(playerRace + ".Vulnerabilities.Percents");
		for (int i = 0; i < vulT.size(); i++)
		{
			HashMap<String,Integer> v = new HashMap<String,Integer>();
			vulF.add(0);
			vulP.add(0);
			v.put("FLAT", vulF.get(i));
			v.put("PERCENT", vulP.get(i));
			vuls.put(vulT.get(i), v);
		}
		resVuls.put("V", vuls);
		return resVuls;
	}
	
	private String[] getRandomDamage(EntityDamageEvent.DamageCause dc)
	{
		String[] type = {"BLUDGEONING", "NULL"};
		switch(dc)
		{
		// Falls through, so entity explosions are EXPLOSION from a MOB, while block explosions
		// keep the "NULL" source.
		case ENTITY_EXPLOSION:
			type[1] = "MOB";
		case BLOCK_EXPLOSION:
			type[0] = "EXPLOSION";
			break;
		case DRAGON_BREATH:
		case MAGIC:
			type[0] = "ENERGY";
			break;
		case ENTITY_SWEEP_ATTACK:
			type[0] = "SLASHING";
			type[1] = "PLAYER";
			break;
		default: 
			break;
		}
		return type;
	}
}
