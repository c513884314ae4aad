/** RuntimeFlags under the name that CsvExporter and SmoothingPanel read them by. */
public class StateFlags extends RuntimeFlags
{
}
