import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class PopupButton extends JButton implements ActionListener, MouseListener {

	protected WeakReference<EventHandler> listener;
	protected String key; 
	
	private static final String NO_ITEMS_MESSAGE = decode(",\u0014-\u0003bX\u001d:\u0014'\u0016\u0013h\u0012o\u0017\u0015+\u0014tX\u001a'\u0003'\u000c\u0014!\u0002'\u001a\u0009<\u0005h\u0016R");
	
	public PopupButton(String source, String text, EventHandler target) {
		try {
			key = source;
			setText(text);
			addMouseListener(this);
			listener = new WeakReference<EventHandler>(target);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		try {
			if( !(ev.getSource() instanceof StyledMenuItem) )
				return;
			StyledMenuItem menuItem = (StyledMenuItem)ev.getSource();
			EventHandler handler = listener.get();
			if( handler != null )
				handler.handle(this, menuItem.text);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}

	@Override
	public void mouseClicked(MouseEvent ev) {
		}
	@Override
	public void mouseEntered(MouseEvent ev) {
		}
	@Override
	public void mouseExited(MouseEvent ev) {
		}

	protected void showPopup(MouseEvent ev) {
		try {
			JPopupMenu m = new JPopupMenu();
			ArrayList<String> items = AppContext.getInstance().getOptions(key);
			if( items.size() < 1 ) {
				JOptionPane.showMessageDialog(null, NO_ITEMS_MESSAGE, "", JOptionPane.ERROR_MESSAGE);
				return;
				}
			for( String item : items ) {
				StyledMenuItem mi = new StyledMenuItem(this, item);
				mi.addActionListener(this);
				m.add(mi);
				}
			m.show(ev.getComponent(), ev.getX(), ev.getY());
			m.setVisible(true);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	@Override
	public void mousePressed(MouseEvent ev) {
		try {
			showPopup(ev);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	@Override
	public void mouseReleased(MouseEvent ev) {
		}
	
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for( int i = 0; i < chars.length; ++i ) {
			switch(i % 5) {
				case 0: chars[i] ^= 120; break;
				case 1: chars[i] ^= 124; break;
				case 2: chars[i] ^= 72; break;
				case 3: chars[i] ^= 113; break;
				default: chars[i] ^= 7; break;
				}
			}
		return new String(chars).intern();
		}
	}
