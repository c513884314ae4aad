public class SharedState {
    public static boolean enabled;
    public static int counter;
    public DataSet2 buffer;
}
