// Stand-in for the host game: an item stack lying or flying in the level.
package unnamed;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() { return item; }

    @Override
    public void tick() {
        super.tick();
        move(getDeltaMovement().offset(0, -0.04, 0));
        setDeltaMovement(getDeltaMovement().scale(onGround() ? 0.5 : 0.98));
    }
}
