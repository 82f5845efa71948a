// Stand-in for the host game: the points of interest this mod looks for.
package unnamed;

public class PoiTypes {
    public static final PoiType FARMER = new PoiType("farmer", 1);
    public static final PoiType HOME = new PoiType("home", 1);
}
