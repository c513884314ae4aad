/** The owner of a Settings2 (a parameter's value, tolerance and maximum); its contents lie outside the first commit. */
public class ParameterOwner
{
}
