// Stand-in for the host game: a kind of item.
package unnamed;

public class Item {
    final String name;
    private final int maxStackSize;
    final int maxDamage;

    public Item(String name, int maxStackSize, int maxDamage) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    @Override
    public String toString() { return name; }
}
