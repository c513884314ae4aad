/** A pick that a ProcessingState keeps; its contents lie outside the first commit. */
public class PickEntry
{
}
