// Stand-in for the host game: a stack of items with a count and damage.
package unnamed;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    /**
     * An empty stack gives null here, while the game gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void shrink(int n) { setCount(count - n); }

    public int getMaxStackSize() { return item == null ? 64 : item.getDefaultMaxStackSize(); }

    /**
     * A stack with count zero still matches its item's tags here, unlike in the game.
     */
    public boolean is(TagKey<Item> tag) { return tag.contains(item); }

    public boolean isDamageableItem() { return item != null && item.maxDamage > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = damage; }

    public int getMaxDamage() { return item == null ? 0 : item.maxDamage; }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    /** A copy of this stack, leaving this one empty. */
    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
