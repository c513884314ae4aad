import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class ExportDialog extends JDialog implements ActionListener,ItemListener,Browsable,ProgressListener {

	protected JButton exportButton=new JButton(strings[8]);
	protected JButton cancelButton=new JButton(strings[7]);
	protected FileChooserField fileChooser;
	protected JList<String> firstList=new JList<String>();
	protected JList<String> secondList=new JList<String>();
	protected JList<String> thirdList=new JList<String>();
	protected JProgressBar progressBar=new JProgressBar();
	public boolean finished=false;

	protected ArrayList<String> firstItems,secondItems,thirdItems;

	// ---------------------------------

	public ExportDialog() {
		try {

			getContentPane().setLayout(new BorderLayout());
			BoxPanel panel=new BoxPanel(Orientation.Vertical,3,null);

			fileChooser=new FileChooserField(false,false,
				0,strings[4],null);
			fileChooser.promptEnabled=false;
			panel.addItem(fileChooser,0);

			GridLayoutHelper paramGrid=panel.addGrid(3,null,10);

			int row=0;
			paramGrid.addCell(new JLabel(strings[6]),row,0,0,5);
			paramGrid.addCell(new JScrollPane(firstList),row,1,10,5);
			row++;

			paramGrid.addCell(new JLabel(strings[2]),row,0,0,5);
			paramGrid.addCell(new JScrollPane(secondList),row,1,10,5);
			row++;

			paramGrid.addCell(new JLabel(strings[3]),row,0,0,5);
			paramGrid.addCell(new JScrollPane(thirdList),row,1,10,5);
			row++;

			progressBar.setMaximum(1000);
			panel.addItem(progressBar,0);

			BoxPanel buttonPanel=new BoxPanel(Orientation.Horizontal,3,null);
			buttonPanel.addItem(exportButton,0);
			buttonPanel.addItem(cancelButton,0);

			exportButton.addActionListener(this);
			cancelButton.addActionListener(this);

			buttonPanel.addGap(10);

			getContentPane().add(panel,strings[0]);
			getContentPane().add(buttonPanel,strings[5]);

			setModalityType(ModalityType.APPLICATION_MODAL);

			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			pack();

			setSize(getSize().width+50,getSize().height+400);
			setTitle(strings[1]);
			setLocationRelativeTo(null);

		}
		catch (Exception e) { ErrorLog.report(e); }
	}

	// p is a percentage; the bar runs from 0 to 1000
	@Override
	public void setProgress(double p) {
		try {
			p=Math.min(Math.max(p,0.0),99.99);
			progressBar.setValue((int)(10.0*p));
			progressBar.paintImmediately(0,0,500,30);
		}
		catch (Exception e) { ErrorLog.report(e); }
	}

	public void setStatus(String text) {
	}

	protected DataStore getItemSource() {
		try {
			AppContext context=AppContext.getInstance();
			return context.getDataStore();

		}
		catch (Exception e) { ErrorLog.report(e);  return null; }
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	protected void loadLists() {
		try {

			AppContext context=AppContext.getInstance();
			DataTable2 headerTable=context.getModel().getTable();

			thirdItems=headerTable.getColumnNames();
			thirdList.setListData(thirdItems.toArray(new String[0]));

			firstItems=getItemSource().listColumns(strings[15]);
			firstList.setListData(firstItems.toArray(new String[0]));

			secondItems=getItemSource().listColumns(strings[16]);
			secondList.setListData(secondItems.toArray(new String[0]));

		} catch (Exception e) { ErrorLog.report(e); 	}
	}

	public void showDialog() {
		try {
			finished=false;
			loadLists();
			progressBar.setValue(0);
			setVisible(true);
			requestFocus();			
		} catch (Exception e) { ErrorLog.report(e); 	}
	}

	public void handleEvent(Object source,Object e) {
	}

	public ArrayList<ListEntry> collectSelectedColumns(ArrayList<String> columnNames,JList<String> list,DataTable2 table) {
		try {

			ArrayList<ListEntry> v=new ArrayList<ListEntry>();
			int[] a=list.getSelectedIndices();
			if (a==null) return v;
			for (int n=0;n<a.length;n++) {
				ListEntry entry=new ListEntry(this);
				entry.title=columnNames.get(a[n]);
				entry.order=table.findColumn(entry.title);
				entry.kind=table.getColumnKind(entry.order);
				v.add(entry);
			}
			return v;

		} catch (Exception e) { ErrorLog.report(e); return null;	}
	}

	public ArrayList<ListEntry> collectSelected(ArrayList<String> columnNames,JList<String> list,DataTable table) {
		try {

			ArrayList<ListEntry> v=new ArrayList<ListEntry>();
			int[] a=list.getSelectedIndices();
			if (a==null) return v;
			for (int n=0;n<a.length;n++) {
				ListEntry entry=new ListEntry(this);
				entry.title=columnNames.get(a[n]);
				entry.order=table.findColumn(entry.title);
				entry.kind=table.getColumnKind(entry.order);				
				v.add(entry);
			}
			return v;

		} catch (Exception e) { ErrorLog.report(e); return null;	}
	}

	protected void exportSelection() {
		try {

			AppContext context=AppContext.getInstance();
			DataTable2 headerTable=context.getModel().getTable();
			int colFullId1=headerTable.findColumn(strings[12]);
			int colFullId2=headerTable.findColumn(strings[9]);

			DataTable primaryTable=context.getPrimaryTable();
			DataTable secondaryTable=context.getSecondaryTable();
			IdSet dataIds1=context.getPrimaryIds();
			IdSet dataIds2=context.getSecondaryIds();

			ArrayList<ListEntry> primaryColumns=collectSelected(firstItems,firstList,primaryTable);
			ArrayList<ListEntry> secondaryColumns=collectSelected(secondItems,secondList,secondaryTable);
			ArrayList<ListEntry> headerColumns=collectSelectedColumns(thirdItems,thirdList,headerTable);

			String fileName=fileChooser.getPath();
			BufferedWriter writer=new BufferedWriter(new FileWriter(fileName));

			boolean first=true;
			for (ListEntry entry : primaryColumns) {
				if (!first) writer.write(strings[13]);
				writer.write(strings[11]+entry.title);
				first=false;
			}
			for (ListEntry entry : secondaryColumns) {
				if (!first) writer.write(strings[13]);
				writer.write(strings[10]+entry.title);
				first=false;
			}
			for (ListEntry entry : headerColumns) {
				if (!first) writer.write(strings[13]);
				writer.write(strings[14]+entry.title);
				first=false;
			}
			writer.newLine();

			for (int row=0;row<headerTable.getRowCount();row++) {

				int primaryRow=dataIds1.indexOf(headerTable.getInt(row,colFullId1));
				int secondaryRow=dataIds2.indexOf(headerTable.getInt(row,colFullId2));

				first=true;
				for (ListEntry entry : primaryColumns) {
					if (!first) writer.write(strings[13]);
					writer.write(primaryTable.getString(primaryRow,entry.order));
					first=false;
				}
				for (ListEntry entry : secondaryColumns) {
					if (!first) writer.write(strings[13]);
					writer.write(secondaryTable.getString(secondaryRow,entry.order));
					first=false;
				}
				for (ListEntry entry : headerColumns) {
					if (!first) writer.write(strings[13]);
					writer.write(headerTable.getString(row,entry.order));
					first=false;
				}

				if ((row%10000)==0) setProgress(100.0*row/headerTable.getRowCount());

				writer.newLine();
			}

			writer.close();
			finished=true;
			dispose();

		}
		catch (Exception e) { ErrorLog.report(e); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			if (e.getSource()==exportButton) {
				exportSelection();
				return;
			}

			if (e.getSource()==cancelButton) {
				dispose();
				return;
			}

		}
		catch (Exception e1) { setCursor(Cursor.getDefaultCursor());  ErrorLog.report(e1);	}
	}

	// ---------------------------------


	private static final String[] strings=decode(new String[] {
			"]Z\\r\u0018l","[GBi\u000fj","LZQc\u0014hZ@uZ>\\]j\u0008sQA","JMSe\u0018>WWg\u0019{MA","XV^c","MPGr\u0015","MPGt\u001e{L\u0015&\u001eqSGk\u0013m","]^\\e\u0018r","[GBi\u000fj","LZQc\u0014hZ@","LZQc\u0014hZ@uS","MPGt\u001e{L\u001c","MPGt\u001e{","2","","MPGt\u001e{L","LZQc\u0014hZ@u"
	});

	// each stored string is XOR-ed with a repeating five-value key
	private static String[] decode(String[] encoded) {
		String[] decoded=new String[encoded.length];
		for (int n=0;n<encoded.length;n++) {
			char[] chars=encoded[n].toCharArray();
			for (int pos=0;pos<chars.length;pos++) {
				int key;
				switch (pos%5) {
					case 0: key=30; break;
					case 1: key=63; break;
					case 2: key=50; break;
					case 3: key=6; break;
					default: key=125; break;
				}
				chars[pos]=(char)(chars[pos]^key);
			}
			decoded[n]=new String(chars).intern();
		}
		return decoded;
	}

}
