/**
 * Grid-backed shape: copy, reset, load or save by name, expand, recalculate, and convert between
 * grid indices and x/y; getX and getY just call toX and toY.
 */
public interface Shape2DOps {

    Shape2DOps clone();

    void reset();

    void load(String name);

    void save(String name);

    void expand(double x, double y, double precision);

    void recalculate(boolean resetBounds);

    double toX(int grid);

    double toY(int grid);

    int gridIndex(double x, double y);

    double getScale();

    default double getX(int grid) { return toX(grid); }

    default double getY(int grid) { return toY(grid); }
}
