import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingStopListener implements ActionListener
{
	final TextCellEditor editor;
	
	EditingStopListener(TextCellEditor cbce)
	{
		this.editor = cbce;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		editor.fireEditingStopped();
	}
}
