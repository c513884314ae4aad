/** The owner of a Viewport2; its contents lie outside the first commit. */
public class ViewportOwner
{
}
