import java.util.ArrayList;

/**
 * Keeps a titled list of items, both starting empty, under the ProcessingState it gets.
 */
public class Folder {
	public String title;
	public ArrayList<Item> items;
	
	final ProcessingState parent;

	protected Folder(ProcessingState processingState) {
		this.parent = processingState;
		title = "";
		items = new ArrayList<Item>();
	}
}
