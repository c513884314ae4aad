import java.awt.Frame;

/** ChoiceListDialog under the name that its callers use, with the modal flag they pass. */
public class DialogWindow extends ChoiceListDialog
{
	public DialogWindow(Frame parent, String title, DataStore choices, boolean modal)
	{
		super(parent, title, choices, modal);
	}
}
