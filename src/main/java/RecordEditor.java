/*
 * Binds one FixedWidthRecord to a set of Swing fields: load copies the record's values into the
 * fields and remembers the record, and save writes the edited fields back into that same record,
 * so load must run before save.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** Form fields for editing the details of a fixed-width record.*/
public class RecordEditor
{
	final ParameterPanel3 panel;
	public FixedWidthRecord record;
	public JTextField sequenceField;
	public JComboBox<String> typeBox;
	public JComboBox<String> qualityBox;
	public JTextField widthField;
	
	public RecordEditor(ParameterPanel3 panel)
	{
		this.panel=panel;
		sequenceField=new JTextField("");
		typeBox=new JComboBox<String>();
		qualityBox=new JComboBox<String>();
		widthField=new JTextField("");
		
		// The order of these items must match the first three ColumnType constants, because load
		// selects by ordinal and save maps the index back through values().
		typeBox.addItem(ColumnType.Short.Description);
		typeBox.addItem(ColumnType.Int.Description);
		typeBox.addItem(ColumnType.Float.Description);
		
		qualityBox.addItem(NullPolicy.ElevationScalar.Description);
		qualityBox.addItem(NullPolicy.FactorDivide.Description);
	}

	/** Copy the record's values into the form fields.
	 * @param record The record to edit.*/
	public void load(FixedWidthRecord record)
	{
		this.record=record;
		// The sequence is zero-based in the record but shown one-based, so a stored 0 appears as
		// 1, and save subtracts one again.
		sequenceField.setText(Integer.toString(record.sequence+1));
		widthField.setText(Integer.toString(record.width));
		
		typeBox.setSelectedIndex(record.valueType.ordinal());
		
		if(record.qualityCode==NullPolicy.ElevationScalar)
		{
			qualityBox.setSelectedIndex(0);
			if(DebugFlags.mode==0) return;
		}	
		qualityBox.setSelectedIndex(1);
	}
	
	/** Copy the form fields back into the record.*/
	public void save()
	{
		record.sequence=FieldParser.parseInt(sequenceField,1,1,237)-1;
		record.width=FieldParser.parseInt(widthField, 0, -10000000,10000000);
		record.valueType=ColumnType.values()[typeBox.getSelectedIndex()];
	
		if(qualityBox.getSelectedIndex()==0)
		{
			record.qualityCode=NullPolicy.ElevationScalar;
			if(DebugFlags.mode==0) return;
		}
		record.qualityCode=NullPolicy.FactorDivide;
	}
}
