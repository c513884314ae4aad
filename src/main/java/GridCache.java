/**
 * Caches float arrays that a Project2 source computes at grid nodes, snapping each query point to
 * its nearest node so repeated queries near one node reuse one result.
 */
public class GridCache {
    protected double gridSpacing;
    protected int sampleCount;
    protected float sigma;
    protected float offset;
    protected Project2 source;
    protected IndexedList<float[]> cache;

    public GridCache(Project2 _source, double _gridCell, float _offset, float _sigma, int _noOfSamples) {
        gridSpacing = 2000.0;
        sampleCount = 10;
        sigma = 4.0f;
        offset = 0.0f;
        cache = new IndexedList<float[]>();
        try {
            source = _source;
            gridSpacing = _gridCell;
            sampleCount = _noOfSamples;
            sigma = _sigma;
            offset = _offset;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Rounds x and y separately to node indices; with spacing 2000, x 4999 gives index 2 and node
     * x 4000. On a miss the source is configured before computing; failures are logged and
     * rethrown.
     */
    public float[] sample(double x, double y) throws Exception {
        try {
            int rowNo = (int)Math.round(x / gridSpacing);
            int colNo = (int)Math.round(y / gridSpacing);

            double gridX = rowNo * gridSpacing;
            double gridY = colNo * gridSpacing;

            float[] values;

            if(!cache.contains(rowNo, colNo)) {
                source.configure(offset, sigma, sampleCount);
                values = source.compute(gridX, gridY);
                cache.put(values, rowNo, colNo);
            }
            values = cache.get(rowNo, colNo);
            return values;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
}
