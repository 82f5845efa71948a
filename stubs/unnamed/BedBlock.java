// Stand-in for the host game: a bed, occupied while someone sleeps in it.
package unnamed;

public class BedBlock extends Block {
    public static final Property<Boolean> OCCUPIED = new Property<>("occupied", false);

    public BedBlock(String name) { super(name, true); }
}
