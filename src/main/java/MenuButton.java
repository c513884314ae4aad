import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MenuButton extends JButton implements ActionListener, MouseListener
{
	// Properties
	protected ArrayList<String> items = new ArrayList<String>();
	protected HashMap<String, ArrayList<String>> groups = new HashMap<String, ArrayList<String>>();
	protected WeakReference<MenuListener2> listener;
	
	public MenuButton(String imageFileName, String toolTip, MenuListener2 listener)
	{
		super();
		try
		{
			// Attempt to set icon
			if(imageFileName != null)
			{
				// Look for file
				ImageIcon icon = ButtonFactory.loadIcon(imageFileName);
			
				// Display icon
				if(icon != null)
				{
					setIcon(icon);
				
					// Set tooltip with image
					if(toolTip != null)
						setToolTipText(toolTip);
				}
				else
				{
					// Just set text
					setText(toolTip);
				}
			}
			else
			{
				// Just set text
				setText(toolTip);
			}
		
			// Show the popup on mouse press
			addMouseListener(this);
		
			// Save the listener
			this.listener = new WeakReference<MenuListener2>(listener);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	// Adds a group item
	public void addGroupItem(String group, String item)
	{
		try
		{
			// Verify the item
			if(item == null || group == null)
				return;

			// Verify the length of the item
			if(item.length() < 1 || group.length() < 1)
				return;
			
			// Add group
			if(!groups.containsKey(group))
				groups.put(group, new ArrayList<String>());
			
			// Add item to group
			groups.get(group).add(item);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	// Adds an item 
	public void addItem(String item)
	{
		try
		{
			// Verify the item
			if(item == null)
				return;

			// Verify the length of the item
			if(item.length() < 1)
				return;
			
			// Add the item
			items.add(item);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Verify the source
			if(!(e.getSource() instanceof JMenuItem))
				return;
			
			// Dispatch to listener
			JMenuItem item = (JMenuItem)e.getSource();
			MenuListener2 listener = this.listener.get();
			if(listener != null)
				listener.itemSelected(this, item.getText());
		}
		catch(Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent arg0)
	{
		// Do nothing
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
		// Do nothing
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
		// Do nothing
	}
	
	// Shows the popup
	protected void showPopup(MouseEvent e)
	{
		try
		{
			// Verify we have items
			if(items.size() < 1 && groups.size() < 1)
				return;
			
			// Create the menu
			JPopupMenu menu = new JPopupMenu();
			
			// Add non-groups
			for(String item : items)
			{
				// Add menu item
				JMenuItem menuItem = new JMenuItem(item);
				menuItem.addActionListener(this);
				menu.add(menuItem);
			}
			
			// Add groups
			for(String group : groups.keySet())
			{
				// Add group menu
				JMenu groupMenu = new JMenu(group);
				menu.add(groupMenu);
				
				// Add items
				for(String item : groups.get(group))
				{
					// Add menu item
					JMenuItem menuItem = new JMenuItem(item);
					menuItem.addActionListener(this);
					groupMenu.add(menuItem);
				}
			}
			
			// Show it
			menu.show(e.getComponent(), e.getX(), e.getY());
			menu.setVisible(true);
		}
		catch(Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public void mousePressed(MouseEvent arg0)
	{
		try
		{
			// Show the popup
			showPopup(arg0);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
		// Do nothing
	}
}
