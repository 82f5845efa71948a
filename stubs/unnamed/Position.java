// Stand-in for the host game: a point in space.
package unnamed;

public interface Position {
    double x();

    double y();

    double z();
}
