import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

public class ParametersDialog extends JDialog implements ActionListener {

	protected PreviewPanel preview;
	protected JCheckBox limitCheck=new JCheckBox(strings[0]);
	protected JTextField limitField=new JTextField(""),
						 limitMaxField=new JTextField(strings[4]);
	protected JCheckBox angleCheck=new JCheckBox(strings[12]);
	protected JTextField angleField=new JTextField(strings[9]),
						 tiltField=new JTextField(strings[11]);
	protected JCheckBox enableCheck=new JCheckBox(strings[1]);

	protected JButton okButton;

	protected Timer refreshTimer=new Timer(1000,this);

	// ---------------------------------

	public ParametersDialog() {
		try {

			AppContext context=AppContext.getInstance();
			BoxPanel panel=BoxPanel.create(5,null);

			getContentPane().setLayout(new BorderLayout());

			ActionContext preContext=AppContext.getInstance().getPreviewContext();
			preContext.begin();
			preview=new PreviewPanel(preContext);
			preContext.end(0);

			enableCheck.setSelected(context.getEnableOption());
			panel.addItem(enableCheck,0);

			GridLayoutHelper limitParamGrid=panel.addGrid(0,strings[10],0);

			int row=0;
			limitParamGrid.addRow(row,new JLabel(""),limitCheck);
			row++;
			limitParamGrid.addRow(row,new JLabel(strings[15]),limitField);
			row++;
			limitParamGrid.addRow(row,new JLabel(strings[2]),limitMaxField);
			row++;
			limitCheck.setSelected(context.isLimitEnabled());
			limitField.setText(Double.toString(context.getLimitMin()));
			limitMaxField.setText(Double.toString(context.getLimitMax()));

			GridLayoutHelper angleParamGrid=panel.addGrid(0,strings[6],0);

			row=0;
			angleParamGrid.addRow(row,new JLabel(""),angleCheck);
			row++;
			angleParamGrid.addRow(row,new JLabel(strings[13]),angleField);
			row++;
			angleParamGrid.addRow(row,new JLabel(strings[14]),tiltField);
			row++;
			angleCheck.setSelected(context.isAngleEnabled());
			angleField.setText(Double.toString(180.0*context.getAngle()/Math.PI));
			tiltField.setText(Double.toString(180.0*context.getTilt()/Math.PI));

			panel.addItem(preview,10);

			preview.setBorder(BorderFactory.createLineBorder(Color.black));

			getContentPane().add(panel,strings[5]);

			BoxPanel buttonPanel=new BoxPanel(Orientation.Horizontal,3,null);
			buttonPanel.addGap(10);
			okButton=buttonPanel.addButton(strings[3],this,0);
			buttonPanel.addGap(10);
			getContentPane().add(buttonPanel,strings[7]);

			setModalityType(ModalityType.APPLICATION_MODAL);

			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			pack();

			setSize(getSize().width+190,getSize().height+500);
			setTitle(strings[8]);
			setLocationRelativeTo(null);
			refreshTimer.start();
			setVisible(true);
			requestFocus();

		} catch (Exception e) { ErrorLog.report(e); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			AppContext context=AppContext.getInstance();

			if (e.getSource()==okButton) {

				context.setEnableOption(enableCheck.isSelected());
				context.refresh();

				context.setLimitEnabled(limitCheck.isSelected());
				double limitMin=FieldParser.parse(limitField,0.0f,0,30000.0f);
				double limitMax=FieldParser.parse(limitMaxField,limitMin+100,limitMin+100,30000.0f);
				context.setLimitMin(limitMin);
				context.setLimitMax(limitMax);

				// angles are entered in degrees and stored in radians
				double angle=Math.PI*FieldParser.parse(angleField,0.0f,-360.0f,+360.0f)/180.0f;
				double tilt=Math.PI*FieldParser.parse(tiltField,45.0f,2,90)/180.0f;

				context.setAngleEnabled(angleCheck.isSelected());
				context.setAngle(angle);
				context.setTilt(tilt);
				dispose();

			}

			if (e.getSource()==refreshTimer) {
			}

		} catch (Exception e1) {  ErrorLog.report(e1);  }
	}

	// ---------------------------------


	private static final String[] strings=decode(new String[] {
			"!9@!<M$E-h\u001b1A=-\u001e","8#Hh<\u00055\r>!\u0008'\r;-\u0019$D&/\u001e"," 1U!%\u0018=","\"\u001b","[`\u001dx",".5C<-\u001f",";9H?",">?X< ",";9H?h\u001d1_)%\u0008$H:;","]",";1A=-M<D%!\u0019#","Ye","9%_&h\u00198Hh>\u00045Z",",>J$-MxI-/\u001f5H;a","99A<hE4H/:\u00085^a"," 9C!%\u0018="
	});

	// each stored string is XOR-ed with a repeating five-value key
	private static String[] decode(String[] encoded) {
		String[] decoded=new String[encoded.length];
		for (int n=0;n<encoded.length;n++) {
			char[] chars=encoded[n].toCharArray();
			for (int pos=0;pos<chars.length;pos++) {
				int key;
				switch (pos%5) {
					case 0: key=109; break;
					case 1: key=80; break;
					case 2: key=45; break;
					case 3: key=72; break;
					default: key=72; break;
				}
				chars[pos]=(char)(chars[pos]^key);
			}
			decoded[n]=new String(chars).intern();
		}
		return decoded;
	}

}
