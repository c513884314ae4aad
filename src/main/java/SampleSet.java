/** The set that SampleState's states belong to; its contents lie outside the first commit. */
public class SampleSet
{
}
