/** Abort code read by ByteGrid's loops; nothing sets it. */
public class RasterFile {
    /**
     * Static, so one value is shared by every loop that reads it.
     */
    public static int abortCode;
}
