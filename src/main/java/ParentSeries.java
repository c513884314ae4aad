/** The series that SampleBuffer2's buffers of samples belong to; its contents lie outside the first commit. */
public class ParentSeries
{
}
