// Stand-in for the host game: a crop that grows through ages 0 to 7 and drops its harvest.
package unnamed;

import java.util.List;

public class CropBlock extends Block {
    public static final Property<Integer> AGE = new Property<>("age", 0);
    public static final int MAX_AGE = 7;

    public CropBlock(String name) { super(name, false); }

    public boolean isMaxAge(BlockState state) { return state.getValue(AGE) >= MAX_AGE; }

    @Override
    protected List<ItemStack> getDrops(BlockState state) {
        return isMaxAge(state) ? List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.WHEAT_SEEDS, 2))
                : List.of(new ItemStack(Items.WHEAT_SEEDS));
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos) {
        // Grows on every random tick here; the game needs light and rolls a growth chance.
        if (!isMaxAge(state) && level.getBlockState(pos.below()).getBlock() instanceof FarmlandBlock) {
            level.setBlock(pos, state.setValue(AGE, state.getValue(AGE) + 1));
        }
    }
}
