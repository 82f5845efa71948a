// Stand-in for the host game: a kind of point of interest and how many may claim one.
package unnamed;

public record PoiType(String name, int maxTickets) {
    public boolean matches(PoiType other) { return this == other; }
}
