// Stand-in for the host game: tilled soil that crops grow on.
package unnamed;

public class FarmlandBlock extends Block {
    public FarmlandBlock(String name) {
        super(name, true);
        height = 0.9375;
    }
}
