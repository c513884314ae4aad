import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class FileChooserField extends BoxPanel implements ActionListener
{
	protected ChangeNotifier controller = new ChangeNotifier();
	
	public ChangeNotifier getController() 
	{ 
		return controller; 
	}
	
	protected JTextField pathField;
	protected JButton openButton;
	protected JButton snapshotButton;
	protected boolean autoLoad = false;
	
	public boolean promptEnabled = true;
	public String defaultPath = "";
	
	private static final String[] tooltips = { decode("&\u001dA{y\u0008MB|5\u000c"), decode("*\u0005Kz*\u000cME5?\u0000\u0001A"), decode("<\u001eA5-\u0001\u0008\u0004f7\u0008\u001dW}6\u001d") };
	
	// Stored strings are XOR-masked with a repeating five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 105;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 89;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public FileChooserField(boolean autoLoad, int orientation, String label, Listener listener)
	{
		super(Orientation.Horizontal, orientation, label);
		
		try
		{
			if (listener != null)
				controller.addListener(listener);
			
			this.autoLoad = autoLoad;
			
			pathField = addTextField("", null, 10);
			pathField.setEditable(false);
			
			openButton = ButtonFactory.createButton(this, ActionType.FileOpen, "", this);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	static public String snapshotPath = decode("\u001a\u0003Ee*\u0001\u0002P");

	public FileChooserField(boolean autoLoad, boolean canSnapshot, int orientation, String label, Listener listener)
	{
		super(Orientation.Horizontal, orientation, label);
		
		try
		{
			if (listener != null)
				controller.addListener(listener);
			
			this.autoLoad = autoLoad;
			
			pathField = addTextField("", null, 10);
			pathField.setEditable(false);
			
			openButton = ButtonFactory.createButton(this, ActionType.FileOpen, "", this);
			openButton.setToolTipText(tooltips[1]);
			
			if (canSnapshot)
			{
				snapshotButton = ButtonFactory.createButton(this, ActionType.Snapshot, "", this);
				snapshotButton.setToolTipText(tooltips[2]);
				
				openButton.setToolTipText(tooltips[0]);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	public void enablePathEditing()
	{
		pathField.setEditable(true);		
	}
	
	public void setPath(String path)
	{
		try
		{
			if (path != null)
			{
				path = FileUtil.normalizePath(path);
				pathField.setText(path);
			}
			else
			{
				pathField.setText("");
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public String getPath()
	{
		return pathField.getText();
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == snapshotButton)
			{
				controller.fireChanged(this, snapshotPath);
			}
			else if (e.getSource() == openButton)
			{
				String path = null;
				
				if (autoLoad)
				{
					if ((path = FileDialogs.showLoadDialog("")) != null)
					{
						setPath(path);
						controller.fireChanged(this, path);
					}
				}
				else if (promptEnabled)
				{
					if ((path = FileDialogs.showOpenDialog()) != null)
					{
						setPath(path);
						controller.fireChanged(this, path);
					}
				}
				else
				{
					if ((path = FileDialogs.showOpenDialogAt(defaultPath)) != null)
					{
						path = StringUtil.makeRelative(path, defaultPath);
						setPath(path);
						controller.fireChanged(this, path);
					}
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}		
}
