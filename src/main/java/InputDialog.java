import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Dialog is used to calculate totals, etc. and enter a
value which is used to transform existing columns or to
create new columns. */
public class InputDialog extends JDialog implements Listener, ActionListener {
	/** container is the application object which contains this form */
	protected AppContext3 app;
	/** cancel button shuts down the form */
	protected JButton cancelButton = new JButton(InputDialog.strings[14]);
	/** ok button saves the value and then shuts down the form */
	protected JButton okButton = new JButton(InputDialog.strings[15]);
	/** choiceBox contains the list of columns and modes that
	can be selected. */
	protected ListSelector choiceBox = new ListSelector();
	/** valueField gets the user-specified value */
	protected JTextField valueField = new JTextField(InputDialog.strings[18]);
	/** values for summation and count, shared between the
	accumulateTotals() and adjustValues() operations; the count
	starts just above zero */
	protected double total = 0.0;
	protected double adjustment = 0.0;
	protected double count = 1e-40;
	private static final String[] strings=decode(
		"\u0004@h{/8Z",
		"\u000f",
		"\u000e",
		"\u0012Xly'#]fa",
		"\u0008fFX\u000f\u0013k",
		"\u0004[|}%2",
		"\u0005Qjj/!Q{",
		"\u0013]zn$;Qm",
		"\u0014{EZ\u000b\u0019kGN\u000b\u0012",
		"\u001ezO@\u0014\u001au]F\u0009\u0019kZL\u000e\u0012yH!\u0005\u0018x\\B\u0008\u0004\u0014^G\u0003\u0005q)[\u0007\u0015xLP\u0008\u0016yL/\u000f\u0019\u0014!(\u00158A{l#$\u0013%/a\u0005Qjj/!Q{|a~",
		"\u0004[|{.",
		"\u0014Qg{#%",
		"\u001bUpj4w[o/'wWfc3:Z",
		"\u001bUpj4",
		"\u0014Ugl#;",
		"\u0018\u007f",
		"\u0007Q{l#9@",
		"\u0014[ez+9",
		"f\u00049?");
	/** decode() restores the strings, which are stored XOR-masked */
	private static String[] decode(String... masked){
		String[] plain = new String[masked.length];
		for(int n=0; n<masked.length; n+=1){
			char[] chars = masked[n].toCharArray();
			for(int i=0; i<chars.length; i+=1){
				int mask;
				switch(i%5){
					case 0: mask = 87; break;
					case 1: mask = 52; break;
					case 2: mask = 9; break;
					case 3: mask = 15; break;
					default: mask = 70; break;
				}
				chars[i] = (char)(chars[i]^mask);
			}
			plain[n] = new String(chars).intern();
		}
		return plain;
	} /// decode()
	public InputDialog(){
		try{
			app = AppContext3.getInstance();
		
			getContentPane().setLayout(new BorderLayout());
			BoxPanel top = new BoxPanel(
						Orientation.Vertical,3,null);
			BoxPanel listControl = top.addPanel(Orientation.Vertical,
							3,strings[13],0);
			listControl.addComponent(choiceBox,0);
			choiceBox.getNotifier().addListener(this);
			choiceBox.setCaption(strings[17]);
		
			BoxPanel valueRow = top.addPanel(Orientation.Horizontal,
						3,null,0);
			valueRow.addComponent(new JLabel(strings[16]),0);
			valueRow.addComponent(valueField,10);
		
			BoxPanel lastRow = new BoxPanel(
					Orientation.Horizontal,3,null);
			lastRow.addSpace(10);
			lastRow.addComponent(okButton,0);
			lastRow.addComponent(cancelButton,0);
			lastRow.addSpace(10);
		
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
		
			getContentPane().add(top,strings[11]);
			getContentPane().add(lastRow,strings[10]);
		
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			pack();
			refreshChoices();
			setTitle(strings[12]);
			setLocationRelativeTo(null); // center on screen
			setVisible(true);
			requestFocus();
		} catch(Exception e){ ErrorLog.log(e); }
	} /// constructor()
	protected void refreshChoices(){
		try{
			// fill the listbox with values
			ArrayList<String> columns = null;
			boolean layers = true;
			boolean channels = true;
		
			if(channels==true && layers==true){
				// query a list of the field columns
				columns = getDataSource().
					selectValues(strings[8],
					     strings[9]);
			}
			if(channels==true && layers==false){
				columns = getDataSource().
					listColumns(strings[8]);
			}
			if(channels==false && layers==true){
				columns = getDataSource().
					listColumns(strings[9]);
			}
		
			// add the current choice list to the listbox;
			// disable the listbox when no columns were found
			choiceBox.setEnabled(
				columns!=null);
			if(columns!=null){
				choiceBox.setItems(columns);
			}
		} catch(Exception e){ ErrorLog.log(e); }
	} /// refreshChoices()
	/** accumulateTotals() reads the current column and accumulates a
	globally accessible total value */
	protected void accumulateTotals(DataTable source){
		try{
			String columnName = choiceBox.getSelection();
			if(!source.hasColumn(columnName)){
				return;
			}
			int columnPos = source.getColumnIndex(columnName);
			int statePos = source.getColumnIndex(strings[7]);
			for(int i=0; i<source.getRowCount(); i+=1){
				if(source.getBoolean(i,statePos)){
					continue;
				}
				total += source.getValue(i,columnPos);
				count += 1;
			}
		} catch(Exception e){ ErrorLog.log(e); }
	} /// accumulateTotals()
	protected void adjustValues(DataTable target){
		try{
			String columnName = choiceBox.getSelection();
			if(!target.hasColumn(columnName)){
				return;
			}
			int columnPos = target.getColumnIndex(columnName);
			int statePos = target.getColumnIndex(strings[7]);
			for(int i=0; i<target.getRowCount(); i+=1){
				if(target.getBoolean(i,statePos)){
					continue;
				}
				double oldValue = target.getValue(i,columnPos);
				target.setValue(i,columnPos,oldValue-adjustment);
			}
		} catch(Exception e){ ErrorLog.log(e); }
	} /// adjustValues()
	/** calculateAndSave() reads the value entered by the user and
	creates a layer from the selected column, unless one of the
	reserved choices is selected */
	protected void calculateAndSave(){
		try{
			double percentTarget = FieldParser.parseValue(
				valueField,1e3,10.0,1e5);
			String val = choiceBox.getSelection();
	
			if(val.equalsIgnoreCase(strings[6])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[5])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[4])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[1])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[3])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[2])){
				return;
			}
			else if(val.equalsIgnoreCase(strings[0])){
				return;
			} else {
				// derive a new layer from the selected column
				LayerFactory.createLayer(val,-9.999999E06,
					  percentTarget,UsageState.NotUsed);
			}
			app.refreshViews();
	
		} catch(Exception e){ ErrorLog.log(e); }
		try{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} catch(Exception e){ ErrorLog.log(e); }
	} /// calculateAndSave()
	protected DataStore getDataSource(){
		try{
			return AppContext3.getInstance().getDataStore();
		} catch(Exception e){ ErrorLog.log(e); }
		return null;
	} /// getDataSource()
	/** Listener callback; this dialog does not react to it. */
	public void onSelectionChanged(Object being, Object what){
	} /// Listener.onUpdate()
	/** handle event notifications for control objects owned by this form */
	@Override
	public void actionPerformed(ActionEvent e){
		try{
			if(e.getSource()==okButton){
				calculateAndSave();
				dispose();
			}
			else if(e.getSource()==cancelButton){
				dispose();
			}
		} catch(Exception e2){ ErrorLog.log(e2); }
	} // actionPerformed

	// MenuController2's form: four numbers under their labels; show opens it, getValue reads them back

	/** confirmed tells whether OK closed the form */
	public boolean confirmed = false;
	/** numberFields holds the form's four numbers */
	protected JTextField[] numberFields = new JTextField[0];
	/** the form of four numbers, with its title and their labels; the owner may be null */
	public InputDialog(java.awt.Frame owner, String title, String... labels){
		super(owner, title, true);
		try{
			app = AppContext3.getInstance();
			getContentPane().setLayout(new BorderLayout());
			BoxPanel top = new BoxPanel(Orientation.Vertical,3,null);
			GridLayoutHelper grid = top.addGrid(3,0);
			numberFields = new JTextField[labels.length];
			for(int i=0; i<labels.length; i+=1){
				numberFields[i] = new JTextField(8);
				grid.addRow(i, new JLabel(labels[i]), numberFields[i]);
			}
			BoxPanel lastRow = new BoxPanel(Orientation.Horizontal,3,null);
			lastRow.addSpace(10);
			lastRow.addComponent(okButton,0);
			lastRow.addComponent(cancelButton,0);
			okButton.addActionListener(e -> { confirmed = true; dispose(); });
			cancelButton.addActionListener(e -> dispose());
			getContentPane().add(top,BorderLayout.CENTER);
			getContentPane().add(lastRow,BorderLayout.SOUTH);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		} catch(Exception e){ ErrorLog.log(e); }
	} /// constructor(owner, title, labels)
	/** show() opens the form under the text and returns when it closes */
	public void show(String text){
		try{
			confirmed = false;
			getContentPane().add(new JLabel(text),BorderLayout.NORTH);
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
		} catch(Exception e){ ErrorLog.log(e); }
	} /// show()
	/** getValue() reads number index: the default where it is empty or not a number, kept within min and max */
	public double getValue(int index, double defaultValue, double min, double max){
		return FieldParser.parseValue(numberFields[index],defaultValue,min,max);
	} /// getValue()
} /// class InputDialog
