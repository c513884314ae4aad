/** The owner of a ValueSet; its contents lie outside the first commit. */
public class Owner2
{
}
