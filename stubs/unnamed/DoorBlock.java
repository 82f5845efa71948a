// Stand-in for the host game: a door that opens and closes; it blocks motion only while closed.
package unnamed;

public class DoorBlock extends Block {
    public static final Property<Boolean> OPEN = new Property<>("open", false);

    public DoorBlock(String name) { super(name, true); }

    public boolean isOpen(BlockState state) { return state.getValue(OPEN); }

    public void setOpen(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.is(this) && isOpen(state) != open) {
            level.setBlock(pos, state.setValue(OPEN, open));
        }
    }
}
