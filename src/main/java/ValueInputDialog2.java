import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ValueInputDialog2 extends JDialog implements ActionListener, ItemListener {
	protected BoxPanel buttonPanel =new BoxPanel (Orientation.Horizontal,3,null);
	protected GridLayoutHelper formGrid = new GridLayoutHelper (3,null);

	protected JButton okButton = new JButton ( (strings[2]));
	protected JButton cancelButton = new JButton ((strings[8]));


	protected JCheckBox saveCheckBox  = new JCheckBox (strings[4]);
	protected JCheckBox applyCheckBox  = new JCheckBox ((strings[9]));


	protected JTextField valueField  = new JTextField("");
	protected JComboBox <String> typeCombo = new    JComboBox<String>();


	protected DataStore handler;
	protected String action;

	protected boolean batchMode = false;

	protected DataTable primaryTable = null;
	protected DataTable secondaryTable = null;



	public ValueInputDialog2 (String _action, Frame owner, String title, DataStore _handler, DataTable primaryTable, DataTable secondaryTable ) {
	
		super(owner,title,true);
		try {

			this.primaryTable = primaryTable;
			this.secondaryTable = secondaryTable;
			handler = _handler;
			action = _action;
			batchMode = ((action.equalsIgnoreCase( ((strings[0]))))||(action.equalsIgnoreCase( ((strings[1])))));


			getContentPane().setLayout(new BorderLayout());


			getContentPane().add(formGrid,((strings[3])));
			int y = 0;
			if (batchMode) {
				formGrid.addCell(saveCheckBox,y++,1,1.0,5.0);
				saveCheckBox.setSelected(true);


				formGrid.addCell(applyCheckBox,y++,1,1.0,5.0);
				applyCheckBox.setSelected(true);

			}


			formGrid.addCell(new JLabel ( ((strings[6]))),
					y,0,1.0,1.0);
			formGrid.addCell(valueField,y,1,1.0,5.0);
			y++;
			formGrid.addCell(new JLabel ( ((strings[10]))),
					y,0,1.0,1.0);
			formGrid.addCell(typeCombo,y,1,1.0,5.0);

			typeCombo.setEditable(false);
			typeCombo.addItem (((strings[7])));
			typeCombo.addItem (((strings[5])));
			typeCombo.setSelectedIndex(1);


			buttonPanel.addItem(okButton,0);
			buttonPanel.addItem(cancelButton,0);
			buttonPanel.setPadding(12);


			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			getContentPane().add(buttonPanel,((strings[11])));
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);

			pack();

			setLocationRelativeTo(null);


			setVisible(true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}


	}



	public void itemStateChanged(ItemEvent arg0) {
	}


	protected boolean applyValue () {
		try {
			ColumnType colType = ColumnType.Double;
			if  (typeCombo.getSelectedIndex()==0) {
				colType = ColumnType.Int;
			}

			String finalValueText = LayerFactory.sanitize(valueField.getText(),true,false);
			if  (finalValueText.length()<1) {
				valueField.setText("");
				return false;

			}


			try {
				if (batchMode) {
					if (applyCheckBox.isSelected()) {

						try {
							if (secondaryTable != null) {
								secondaryTable.addColumn(finalValueText, colType);
							}
						} catch (Exception e) {
							throw e;
						}
						handler.storeOption(((strings[1])),finalValueText,colType);
					}

					try {
						if (saveCheckBox.isSelected()) {
							try {
								if (primaryTable != null) {
									primaryTable.addColumn(finalValueText, colType);
								}
							} catch (Exception e) {
								throw e;
							}
							handler.storeOption(((strings[0])),finalValueText,colType);
						}
					} catch (Exception e) {
						throw e;
					}

				} else {
					handler.storeOption(action,finalValueText,colType);

				}
			} catch (Exception e) {
				throw e;
			}
			EventBus.post(EventType.ColumnsModified,null,null);
			return true;

		}  catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	public void actionPerformed(ActionEvent event)   {
		try {
			if(event.getSource() == okButton){

				if (!applyValue()) {
					return;
				}
				dispose();
			}
			//Cancel
			else if(event.getSource() == cancelButton){
				dispose();
			}
		}  catch (Exception e) {
			ErrorLog.log(e);
		}
	}


	private static final String [] strings = new String []  {
			decode("\u001dj%F:+v"),
			decode("\u001c`3Q08`\"G"),
			decode("\u0001N"),
			decode("\r`>@<<"),
			decode("\u000fa4\u0014-!%$\\<nv?A+-`#"),
			decode("\n`3]4/i"),
			decode("\u0000d=Q"),
			decode("\u0007k$Q>+w"),
			decode("\rd>W<\""),
			decode("\u000fa4\u0014-!%$\\<nw5W<'s5F*"),
			decode("\u001a| Q"),
			decode("\u001dj%@1")
	};

	// Each character is XORed with a key that repeats every five positions
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 78;
					break;
				case 1:
					key = 5;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 89;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

}
