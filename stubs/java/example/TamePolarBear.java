// The README's example of the stand-in host, written for Wild Pets: a player feeds a polar bear cod until it is tamed.
package example;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

public final class TamePolarBear {
	public static void main(String[] args) throws Exception {
		Path folder = Path.of(args.length > 0 ? args[0] : "target/world");
		ServerLevel level = ModLoader.startWorld(folder);
		System.out.println("World started in " + folder + ", config in " + folder.resolve("serverconfig"));
		for (int x = 0; x <= 2; x++) {
			level.setBlockAndUpdate(new BlockPos(x, -1, 0), Blocks.STONE.defaultBlockState());
		}
		Player player = new Player(level);
		level.addFreshEntity(player);
		PolarBear bear = EntityType.POLAR_BEAR.create(level);
		bear.setPos(2, 0, 0);
		level.addFreshEntity(bear);

		ItemStack cod = new ItemStack(Items.COD, 16);
		player.setItemInHand(InteractionHand.MAIN_HAND, cod);
		OwnableEntity pet = (OwnableEntity) bear;
		for (int tries = 1; pet.getOwnerReference() == null && !cod.isEmpty(); tries++) {
			System.out.println("Try " + tries + ": " + player.interactOn(bear, InteractionHand.MAIN_HAND)
					+ ", " + cod.getCount() + " cod left, " + level.effects.get(level.effects.size() - 1));
			level.tick();
		}
		System.out.println(pet.getOwnerReference() == null ? "The bear stayed wild."
				: "Tamed: the bear's owner is " + pet.getOwnerReference().getUUID() + ", the player is " + player.getUUID());
	}
}
