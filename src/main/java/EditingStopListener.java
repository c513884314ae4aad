/*
 * Ends the editing session of its TextCellEditor whenever an action event arrives, by calling
 * fireEditingStopped.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingStopListener implements ActionListener
{
	final TextCellEditor editor;
	
	EditingStopListener(TextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		editor.fireEditingStopped();
	}
}
