public class SharedState {
    public static boolean enabled;
    public DataSet2 buffer;
}
