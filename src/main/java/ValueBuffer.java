/** The cache of a SeriesBinding's values, which it hands on with getBuffer and setBuffer. */
public class ValueBuffer
{
}
