// Stand-in for the host game: a fixed number of item slots.
package unnamed;

import java.util.Set;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public int countItem(Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.getItem() == item) n += s.getCount();
        return n;
    }

    public boolean hasAnyOf(Set<Item> wanted) {
        for (ItemStack s : items) if (!s.isEmpty() && wanted.contains(s.getItem())) return true;
        return false;
    }

    /** Puts the stack in the first empty slot; returns false when there is none. */
    public boolean addItem(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
