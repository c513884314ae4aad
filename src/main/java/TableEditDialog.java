import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public class TableEditDialog extends JDialog implements ActionListener, Listener
{
	protected AppContext3 session;
	protected JTable table;
	protected DataTable data;
	protected JButton setAllFoldersButton;
	protected JButton setSelectedFoldersButton;
	protected JButton cancelButton;
	protected JButton saveButton;

	public TableEditDialog()
	{
		table = new JTable();
		try
		{
			session = AppContext3.current();
			data = ColumnTable.load(session.getDataLocation(), strings[9]);

			getContentPane().setLayout(new BorderLayout());
			BoxPanel buttonPane1 = new BoxPanel(Orientation.Vertical, 3, null);
			{
				BoxPanel boxPanel4 = buttonPane1.addPanel(Orientation.Horizontal, 3, null, 0);
				setAllFoldersButton = boxPanel4.addButton(strings[12], this, 0);
				setSelectedFoldersButton = boxPanel4.addButton(strings[15], this, 0);
				boxPanel4.addGap(10);
				
				buttonPane1.addComponent(new JScrollPane(table), 10);
	
				table.setGridColor(Color.LIGHT_GRAY);
				table.setShowGrid(true);
			}

			BoxPanel buttonPane2 = new BoxPanel(Orientation.Horizontal, 3, null);
			{
				try
				{
					buttonPane2.addGap(10);
					saveButton = buttonPane2.addButton(strings[17], this, 0);
					cancelButton = buttonPane2.addButton(strings[16], this, 0);
					buttonPane2.addGap(10);
		
					getContentPane().add(buttonPane1, strings[14]);
					getContentPane().add(buttonPane2, strings[11]);
					
					this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
					this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					
					if(data == null)
					{
						dispose();
					}
				}
				catch(Exception e)
				{
					throw e;
				}
			}

			refresh();
			
			this.setSize(750, 450);
			this.setTitle(strings[13]);
			
			this.setLocationRelativeTo(null); // center on screen
			this.setVisible(true);
			this.requestFocus();
		}
		catch(Exception e1)
		{
			ErrorLog.log(e1);
		}
	}

	protected void refresh()
	{
		try
		{
			data.columnIndex(strings[2]);
			int ni = data.columnIndex(strings[1]);
			int pi = data.columnIndex(strings[5]);
			int si = data.addColumn(strings[0], ColumnType.Text);
			
			// mark each row by which of the two file names exists
			for(int j = 0; j < data.rowCount(); j++)
			{
				String n = data.getString(j, ni);
				String p = data.getString(j, pi);
				
				String fullName1 = p + File.separator + n;
				String fullName2 = fullName1 + strings[4];
				if(FileUtil.exists(fullName1))
				{
					data.setValue(j, si, strings[6]);			
				}
				else if(FileUtil.exists(fullName2))
				{
					data.setValue(j, si, strings[7]);
				}
				else
				{
					data.setValue(j, si, strings[3]);
				}
			}

			table.setModel(new TableModelAdapter(data));
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	private static final String[] strings;
	
	static
	{
		/* string decryption */
		String[] encoded = {
			"Gxr\u0013\u0015g",
			"Re\u007f\u0002",
			"Xe}\u0002",
			"ye`\u0014\u0009zk",
			":\u007ft\u001e",
			"Rc\u007f\u0003\u0005f",
			"rcf\u0009\u0004",
			"rcf\u0009\u00044{z\u0013\u00084\u007ff\u0001\u0006}t",
			"Rc\u007f\u0003\u0005f,|\u0001@u`\u007fG\u0006}`v\u0014",
			"re\u007f\u0002\u0013",
			"Rc\u007f\u0003\u0005f,|\u0001@`dvG\u0013q`v\u0004\u0014qh3\u0001\u0009xi`",
			"Gcf\u0013\u0008",
			"GigG\u0006{`w\u0002\u00124cuG\u0001x`=IN",
			"Fi\u007f\u000e\u000e\u007f,u\u000e\u000cq\u007f",
			"Wi}\u0013\u0005f",
			"GigG\u0006{`w\u0002\u00124cuG\u0013q`v\u0004\u0014qh=IN",
			"Wm}\u0004\u0005x",
			"Gme\u0002"
		};
		String[] str = new String[encoded.length];
		for(int i = 0; i < encoded.length; i++)
		{
			str[i] = decode(encoded[i]);
		}
		strings = str;
	}

	private static String decode(String s)
	{
		char[] ch = s.toCharArray();
		for(int i = 0; i < ch.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 20;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 19;
					break;
				case 3:
					key = 103;
					break;
				default:
					key = 96;
					break;
			}
			ch[i] = (char)(ch[i] ^ key);
		}
		return new String(ch).intern();
	}
	/* end string decryption */

	public void onSelectionChanged(Object sender, Object key)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if(e.getSource() == setSelectedFoldersButton)
			{
				int[] ids = table.getSelectedRows();
				if(ids == null)
				{
					return;
				}
				if(ids.length < 1)
				{
					return;
				}

				String path = FileDialogs.choosePath(strings[10]);
				if(path == null)
				{
					return;
				}
				
				int pi = data.columnIndex(strings[5]);
				for(int i = 0; i < ids.length; i++)
				{
					data.setValue(ids[i], pi, path);
				}

				refresh();
			}
			
			if(e.getSource() == setAllFoldersButton)
			{
				String path = FileDialogs.choosePath(strings[8]);
				if(path == null)
				{
					return;
				}
				
				int pi = data.columnIndex(strings[5]);
				for(int i = 0; i < data.rowCount(); i++)
				{
					data.setValue(i, pi, path);
				}
				
				refresh();
			}
			
			if(e.getSource() == saveButton)
			{
				DataTable targetData = ColumnTable.load(session.getDataLocation(), strings[9]);
				int ti = targetData.columnIndex(strings[5]);
				int pi = data.columnIndex(strings[5]);
				for(int i = 0; i < data.rowCount(); i++)
				{
					targetData.setValue(i, ti, data.getString(i, pi));
				}
				
				targetData.save(session.getDataLocation());
				
				session.setModified(false);
				dispose();
			}
			if(e.getSource() == cancelButton)
			{
				dispose();
				return;
			}
		}
		catch(Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/** adds the source files of an imported line (a row each: line, file name, folder) to the project's file table in the folder, which it makes when missing */
	public static void addFiles(String folder, String line, java.util.List<String> files) throws Exception
	{
		ColumnTable table = new File(folder, strings[9] + ColumnTable.SUFFIX).exists() ? ColumnTable.load(folder, strings[9]) : new ColumnTable();
		table.setName(strings[9]);
		int[] columns = { table.addColumn(strings[2], ColumnType.Text), table.addColumn(strings[1], ColumnType.Text), table.addColumn(strings[5], ColumnType.Text) };
		for (String path : files)
		{
			File file = new File(path).getAbsoluteFile();
			int row = table.addRow();
			table.setText(row, columns[0], line);
			table.setText(row, columns[1], file.getName());
			table.setText(row, columns[2], file.getParent());
		}
		table.save(folder);
	}
}
