/** The owner of a ScratchState (a view's cell and bounds); its contents lie outside the first commit. */
public class ViewState
{
}
