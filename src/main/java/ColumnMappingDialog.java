import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ColumnMappingDialog extends JDialog implements Listener, ActionListener {

	protected String category;
	
	protected JButton cancelButton = new JButton(labels[14]);
	protected JButton saveButton = new JButton(labels[6]);
	
	protected ListSelector firstBox = new ListSelector();
	protected ListSelector secondBox = new ListSelector();
	protected ListSelector thirdBox = new ListSelector();
	protected ListSelector sourceList = new ListSelector();
	
	protected AppContext3 app;
	
	public ColumnMappingDialog(String forCategory) {
		try {
			category = forCategory;
			app = AppContext3.getInstance();
			
			getContentPane().setLayout(new BorderLayout());
			
			BoxPanel panel1 = new BoxPanel(Orientation.Vertical, 3, null);
			GridLayoutHelper gl = panel1.addGrid(3, labels[10], 0);
			int row = 0;
			
			gl.addRow(row++, new JLabel(labels[8]), firstBox);
			gl.addRow(row++, new JLabel(labels[7]), secondBox);
			gl.addRow(row++, new JLabel(labels[11]), thirdBox);
			panel1.addBox(Orientation.Vertical, 3, labels[12], 0).addItem(sourceList, 0);
			
			BoxPanel panel2 = new BoxPanel(Orientation.Horizontal, 3, null);
			panel2.addSpacing(10);
			panel2.addItem(saveButton, 0);
			panel2.addItem(cancelButton, 0);
			panel2.addSpacing(10);
			
			saveButton.addActionListener(this);
			cancelButton.addActionListener(this);
			
			getContentPane().add(panel1, labels[13]);
			getContentPane().add(panel2, labels[5]);

			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			pack();
			
			loadItems();
			setSize(getSize().width + 200, getSize().height);
			setTitle(labels[9]);
			setLocationRelativeTo(null);
			} 
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}

	public void open() {
		
		try {
			try {
				loadItems();
				}
			catch(Exception gex) {
				}

			setVisible(true);
			requestFocus();
			}

		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	protected void loadItems() {
		
		try {
			
			String selection = app.getCurrentSource();
			ArrayList<String> items = app.getColumns(selection, true);
			sourceList.setItems(items);
			
			items = app.getDatabase().getColumnNames(category);
			thirdBox.setItems(items);
			firstBox.setItems(items);
			secondBox.setItems(items);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	protected DataStore getProvider() {
		try {
			return(AppContext3.getInstance().getDataStore());
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		return(null);
		}
	
	public void onSelectionChanged(Object target, Object newValue) {
		}
	
	// copies into the target column the source value of the nearest point of either point table
	protected boolean applyMapping() {
		
		try {
			
			String source = sourceList.getSelected();
			String target = thirdBox.getSelected();
			String xCol = firstBox.getSelected();
			String yCol = secondBox.getSelected();
			
			String qry = String.format(labels[1], xCol, yCol, target, category + labels[4], category);
			DataTable values = app.getDatabase().query(category, qry, Constants2.QUERY_MODE);
			int xIndex = values.getColumnIndex(xCol);
			int yIndex = values.getColumnIndex(yCol);
			int targetIndex = values.getColumnIndex(target);
			
			DataTable pts = app.getPrimaryTable();
			int ptsX = pts.getColumnIndex(labels[3]);
			int ptsY = pts.getColumnIndex(labels[2]);
			int ptsValue = pts.getColumnIndex(source);
			pts.getColumnIndex(labels[0]);
			
			DataTable vts = app.getSecondaryTable();
			int vtsX = vts.getColumnIndex(labels[3]);
			int vtsY = vts.getColumnIndex(labels[2]);
			int vtsValue = vts.getColumnIndex(source);
			vts.getColumnIndex(labels[0]);
			
			for( int i = 0; i < values.getRowCount(); ++i ) {
				
				double value = 0;
				double dist2 = 1E50;
				double x = values.getValue(i, xIndex);
				double y = values.getValue(i, yIndex);
				
				for( int j = 0; j < pts.getRowCount(); ++j ) {
					double dx = x - pts.getValue(j, ptsX);
					double dy = y - pts.getValue(j, ptsY);
					double hyp2 = dx * dx + dy * dy;
					if( hyp2 < dist2 ) {
						value = pts.getValue(j, ptsValue);
						dist2 = hyp2;
						}
					}
				
				for( int j = 0; j < vts.getRowCount(); ++j ) {
					double dx = x - vts.getValue(j, vtsX);
					double dy = y - vts.getValue(j, vtsY);
					double hyp2 = dx * dx + dy * dy;
					if( hyp2 < dist2 ) {
						value = vts.getValue(j, vtsValue);
						dist2 = hyp2;
						}
					}
				
				values.setValue(i, targetIndex, value);
			}
			
			app.getDatabase().save(values, target);
			return(true);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		return(false);
		}

	private static final String[] labels;
	
	static {
		String [] tmp = new String[15];
		tmp[0] = decode("\u0008*t'x40");
		tmp[1] = decode("\u0008\u001bY\u0016R\u000f~0 ={{f\u007f1~-9s4(~S\u0001^\u0016~0 ");
		tmp[2] = decode("\u0002");
		tmp[3] = decode("\u0003");
		tmp[4] = decode("u\u0001G\u001cF\u0012\u001aJ");
		tmp[5] = decode("\u00081`'y");
		tmp[6] = decode("\u0014\u0015");
		tmp[7] = decode("\u0002~v<}.3{");
		tmp[8] = decode("\u0003~v<}.3{");
		tmp[9] = decode("\r?y&t{1sse3;5=t:,p e{-a2e21{");
		tmp[10] = decode("\u00181y&|5-5<w{*}61/?w?t");
		tmp[11] = decode("\u00120a<181y&|5");
		tmp[12] = decode("\u0008*t'x4050~7+x=");
		tmp[13] = decode("\u0018;{'t)");
		tmp[14] = decode("\u0018?{0t7");
		labels = tmp;
	}

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for( int i = 0; i < chars.length; ++i ) {
			switch(i % 5) {
				case 0: chars[i] ^= 91; break;
				case 1: chars[i] ^= 94; break;
				case 2: chars[i] ^= 21; break;
				case 3: chars[i] ^= 83; break;
				default: chars[i] ^= 17; break;
				}
			}
		return new String(chars).intern();
		}

	@Override
	public void actionPerformed(ActionEvent ev) {
		
		try {
			
			if( ev.getSource() == saveButton ) {
				if( !applyMapping() )
					return;
				dispose();
				return;
				}
			
			if( ev.getSource() != cancelButton )
				return;
			
			dispose();
			}
		
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	}
