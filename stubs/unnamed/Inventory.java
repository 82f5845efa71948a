// Stand-in for the host game: a mob's carried items.
package unnamed;

public class Inventory extends SimpleContainer {
    public Inventory(int size) { super(size); }
}
