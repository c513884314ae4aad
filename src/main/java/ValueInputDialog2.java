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
	protected BoxPanel layout =new BoxPanel (Orientation.Horizontal,3,null);
	protected GridLayoutHelper buttonGrid = new GridLayoutHelper (3,null);

	protected JButton okButton = new JButton ( (strings[2]));
	protected JButton cancelButton = new JButton ((strings[8]));


	protected JCheckBox saveCheckBox  = new JCheckBox (strings[4]);
	protected JCheckBox applyCheckBox  = new JCheckBox ((strings[9]));


	protected JTextField valueField  = new JTextField("");
	protected JComboBox <String> typeCombo = new    JComboBox<String>();


	protected DataStore handler;
	protected String action;

	protected boolean batchMode = false;

	protected DataTable listener1 = null;
	protected DataTable listener2 = null;



	public ValueInputDialog2 (String _action, Frame owner, String title, DataStore _handler, DataTable save1, DataTable save2 ) {
	
		super(owner,title,true);
		try {

			listener1 = save1;
			listener2 = save2;
			handler = _handler;
			action = _action;
			batchMode = ((action.equalsIgnoreCase( ((strings[0]))))||(action.equalsIgnoreCase( ((strings[1])))));


			getContentPane().setLayout(new BorderLayout());


			getContentPane().add(buttonGrid,((strings[3])));
			int y = 0;
			if (batchMode) {
				buttonGrid.addCell(saveCheckBox,y++,1,1.0,5.0);
				saveCheckBox.setSelected(true);


				buttonGrid.addCell(applyCheckBox,y++,1,1.0,5.0);
				applyCheckBox.setSelected(true);

			}


			buttonGrid.addCell(new JLabel ( ((strings[6]))),
					y,0,1.0,1.0);
			buttonGrid.addCell(valueField,y,1,1.0,5.0);
			y++;
			buttonGrid.addCell(new JLabel ( ((strings[10]))),
					y,0,1.0,1.0);
			buttonGrid.addCell(typeCombo,y,1,1.0,5.0);

			typeCombo.setEditable(false);
			typeCombo.addItem (((strings[7])));
			typeCombo.addItem (((strings[5])));
			typeCombo.setSelectedIndex(1);


			layout.addItem(okButton,0);
			layout.addItem(cancelButton,0);
			layout.setPadding(12);


			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			getContentPane().add(layout,((strings[11])));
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
							if (listener2 != null) {
								listener2.addColumn(finalValueText, colType);
							}
						} catch (Exception e) {
							throw e;
						}
						handler.storeOption(((strings[1])),finalValueText,colType);
					}

					try {
						if (saveCheckBox.isSelected()) {
							try {
								if (listener1 != null) {
									listener1.addColumn(finalValueText, colType);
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
