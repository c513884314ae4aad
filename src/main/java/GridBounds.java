/**
 * Integer X and Y extents owned by a ScanTask; all four start at -9999.
 */
public class GridBounds
{
    public int minX = -9999;
    public int minY = -9999;
    public int maxX = -9999;
    public int maxY = -9999;

    final ScanTask owner;
    protected GridBounds(ScanTask owner)
    {
        this.owner = owner;
    }
}
