/** The controller under the name that the tools menu calls it by. */
public class WidgetLauncher extends Controller2
{
	public Object open(String className, String title, String id, boolean single) throws Exception
	{
		// Forwards all arguments unchanged to openWidget and returns its result.
		return openWidget(className, title, id, single);
	}
}
