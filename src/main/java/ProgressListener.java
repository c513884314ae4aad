/** Marks a screen that a long task reports its progress to (through Browsable). */
public interface ProgressListener
{
}
