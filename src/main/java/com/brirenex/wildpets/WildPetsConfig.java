/*
 * Declares the server-side gameplay values in three sections: taming, behavior and riding. The
 * static block builds the Forge spec by running the private constructor, which defines every
 * value. CONFIG holds the live value handles that gameplay code reads, and SPEC is what the mod
 * registers.
 */
package com.brirenex.wildpets;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Global, tunable gameplay values for taming, feed-healing, riding, and tamed-animal following.
 *
 * <p>Registered as a {@code SERVER} config.</p>
 */
public class WildPetsConfig {

	public static final WildPetsConfig CONFIG;
	public static final ForgeConfigSpec SPEC;

	static {
		// configure passes the builder to the constructor and then builds the spec, so every field
		// is defined before SPEC exists.
		Pair<WildPetsConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(WildPetsConfig::new);
		CONFIG = pair.getLeft();
		SPEC = pair.getRight();
	}

	public final ForgeConfigSpec.IntValue tameChancePercent;
	public final ForgeConfigSpec.BooleanValue tameWithFish;
	public final ForgeConfigSpec.BooleanValue tameWithBerries;
	public final ForgeConfigSpec.BooleanValue pandaTameWithBamboo;
	public final ForgeConfigSpec.BooleanValue turtleTameWithSeagrass;
	public final ForgeConfigSpec.DoubleValue healPerFeed;
	public final ForgeConfigSpec.BooleanValue allowRidingBears;
	public final ForgeConfigSpec.DoubleValue rideJumpPower;
	public final ForgeConfigSpec.DoubleValue turtleOxygenBonus;
	public final ForgeConfigSpec.BooleanValue tamedAnimalsFollow;
	public final ForgeConfigSpec.DoubleValue followTeleportDistance;

	private WildPetsConfig(ForgeConfigSpec.Builder builder) {
		// Each push needs a matching pop before the next section starts; otherwise later keys nest
		// inside the previous section.
		builder.push("taming");

		// The lower bound of 1 keeps taming always possible. Paired with the 0 to 99 roll in
		// tryTame, the top value of 100 makes every attempt succeed.
		tameChancePercent = builder
			.comment("Chance (percent) that feeding a taming food succeeds. Each feed consumes one item.")
			.defineInRange("tameChancePercent", 33, 1, 100);
		tameWithFish = builder
			.comment("Allow taming polar bears, pandas, foxes and turtles with raw cod, salmon or tropical fish.")
			.define("tameWithFish", true);
		tameWithBerries = builder
			.comment("Allow taming with sweet berries or glow berries.")
			.define("tameWithBerries", true);
		pandaTameWithBamboo = builder
			.comment("Allow taming pandas with bamboo (in addition to fish / berries).")
			.define("pandaTameWithBamboo", true);
		turtleTameWithSeagrass = builder
			.comment("Allow taming turtles with seagrass (in addition to fish / berries).")
			.define("turtleTameWithSeagrass", true);

		builder.pop();
		builder.push("behavior");

		tamedAnimalsFollow = builder
			.comment("Tamed animals follow their owner and teleport when left too far behind.")
			.define("tamedAnimalsFollow", true);
		followTeleportDistance = builder
			.comment("How far (in blocks) a tamed animal can fall behind its owner before it teleports to catch up. Vanilla-style behavior is 12; default here is 24.")
			.defineInRange("followTeleportDistance", 24.0, 2.0, 128.0);
		// Zero disables feed-healing because the interaction handler only heals when this value is
		// above 0. The cap of 40.0 equals twenty hearts at 2.0 per heart.
		healPerFeed = builder
			.comment("Health restored when you feed a tamed animal a taming food (fish / berries, bamboo for pandas, or seagrass for turtles). 2.0 = one heart. Set to 0 to disable feed-healing.")
			.defineInRange("healPerFeed", 4.0, 0.0, 40.0);

		builder.pop();
		builder.push("riding");

		// Despite its name, this switch gates riding for any pet whose isRideable hook returns
		// true, not only bears.
		allowRidingBears = builder
			.comment("Allow riding tamed polar bears, pandas and turtles (no saddle needed).")
			.define("allowRidingBears", true);
		// Bounded between 0.3 and 1.0, so a ridden jump can be weaker than a player jump but never
		// disabled.
		rideJumpPower = builder
			.comment("Upward launch speed when a ridden bear jumps. 0.42 = a normal player jump (~1.25 blocks); 0.56 just clears a 2-block wall.")
			.defineInRange("rideJumpPower", 0.56, 0.3, 1.0);
		// Zero is allowed here, unlike the jump power, so the rider's oxygen bonus can be switched
		// off entirely.
		turtleOxygenBonus = builder
			.comment("Extra generic.oxygen_bonus granted to the rider while mounted on a tamed turtle - the same attribute a Respiration-enchanted helmet adds (1.0 per level, 3.0 max vanilla), so it stacks with real Respiration. 3.0 roughly quadruples how long the rider can hold their breath. Set to 0 to disable.")
			.defineInRange("turtleOxygenBonus", 3.0, 0.0, 10.0);

		builder.pop();
	}
}
