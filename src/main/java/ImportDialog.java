import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ImportDialog extends JDialog
	implements ActionListener
{
	public ImportChoice result = ImportChoice.Cancel;

	public static boolean skipDialog = false;
	
	//-----------------------------------

	public ImportDialog
	(
		String title, int entryMode
	)
	{
		try
		{
			if(title != null)
				setTitle(title);

			getContentPane().setLayout(new BorderLayout());
			
			//-----------------------------------
			
			// main panel

			BoxPanel mainPanel = BoxPanel.create(3, null);
			
			//-----------------------------------
	
			// current project panel

			BoxPanel projectPanel = mainPanel.addPanel(3, strings[3], 0);

			projectPanel.addComponent(infoLabel, 10);

			infoLabel.setBorder(
				BorderFactory.createRaisedBevelBorder());

			infoLabel.setText(
				AppContext.getInstance().getProjectText());
			
			// Set project

			browseButton = projectPanel.addButton(strings[0], this, 0);

			
			// Open existing project button

			BoxPanel openProjectPanel = mainPanel.addGroupPanel(0, strings[13], 0);

			boolean enabled = false;

			if(entryMode == 1)
				enabled = true;

			openProjectButton = openProjectPanel.addButton(strings[5], this, 0);

			
			// importer panel

			BoxPanel importPanel = mainPanel.addGroupPanel(0, strings[4], 0);
			
			// SegyExp import button

			importSegyButton = importPanel.addButton(strings[1], this, 0);
			
			// Marine 2D import button

			importMarine2DButton = importPanel.addButton(strings[11], this, 0);
			
			// GLI import button

			importGliButton = importPanel.addButton(strings[6], this, 0);

			// merge button

			mergeButton = importPanel.addButton(strings[14], this, 0);

			// Import Multiple

			importMultipleButton = importPanel.addButton(strings[12], this, 0);

			// synthetic 2D, SEG-Y wizard and Sei2D file buttons

			synthetic2DButton = importPanel.addButton(strings[16], this, 0);

			importSegyWizardButton = importPanel.addButton(strings[17], this, 0);

			importSei2DButton = importPanel.addButton(strings[18], this, 0);

			if(!enabled)
			{
				importSegyButton.setEnabled(false);
				importMarine2DButton.setEnabled(false);
				importGliButton.setEnabled(false);
				mergeButton.setEnabled(false);
				importMultipleButton.setEnabled(false);
				synthetic2DButton.setEnabled(false);
				importSegyWizardButton.setEnabled(false);
				importSei2DButton.setEnabled(false);
			}
			
			// 2nd panel

			BoxPanel launchPanel = mainPanel.addGroupPanel(0, strings[10], 0);

			// launch button

			launchButton = launchPanel.addButton(strings[2], this, 0);

			// Cancel button

			cancelButton = mainPanel.addButton(strings[7], this, 0);
			
			//-----------------------------------
			
			// Dialog start
			
			getContentPane().add(mainPanel, strings[9]);
			
			//-----------------------------------
			
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	
			pack();
		
			setSize(getWidth() + 150, getHeight());
	
			setLocationRelativeTo(null);
		
			setVisible(true);
			
			requestFocus();
			
			setTitle(strings[8]);
		}
		
		catch(Exception e) { ErrorReporter.report(e); }
	}

	//---------------------------------
	
	@Override
	public void actionPerformed
	(
		ActionEvent e       // user input event
	)
	{
		try
		{
			if (e.getSource() == browseButton)
			{
				String value =
					FileDialogs.choosePath(strings[15]);
				
				try
				{
					if (FileUtil.exists(value))
					{
						AppContext.getInstance().setProjectPath(value);
		
						infoLabel.setText(
							AppContext.getInstance().getProjectText());
					}
				}
				
				catch(Exception e2)
				{
					throw e2;
				}
			}
			
			if(e.getSource() == importMarine2DButton)
			{
				result = ImportChoice.ImportMarine2D;

				dispose();
			}

			try
			{
				if(e.getSource() == synthetic2DButton)
				{
					result = ImportChoice.Synthetic2D;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}
			
			if(e.getSource() == importSegyWizardButton)
			{
				result = ImportChoice.ImportSegy;

				dispose();
			}

			if(e.getSource() == importSei2DButton)
			{
				result = ImportChoice.ImportSei2D;

				dispose();
			}

			if(e.getSource() == launchButton)
			{
				new Defaults(); 
			}

			try
			{
				if(e.getSource() == openProjectButton)
				{
					result = ImportChoice.OpenProject;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}

			try
			{
				if(e.getSource() == importGliButton)
				{
					result = ImportChoice.ImportGLI;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}

			try
			{
				if(e.getSource() == importMultipleButton)
				{
					result = ImportChoice.ImportMultiple;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}

			try
			{
				if(e.getSource() == importSegyButton)
				{
					result = ImportChoice.ImportSegyExp;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}

			try
			{
				if(e.getSource() == mergeButton)
				{
					result = ImportChoice.Merge;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}
			
			try
			{
				if(e.getSource() == cancelButton)
				{
					result = ImportChoice.Cancel;

					dispose();
				}
			}
			
			catch(Exception e2)
			{
				throw e2;
			}
	}
		
		catch(Exception e2)
		{
			ErrorReporter.report(e2);
		}
	}
	
	//---------------------------------
	
	protected JButton cancelButton;

	protected JButton importGliButton;
	protected JButton importSegyButton;
	protected JButton importMarine2DButton;
	protected JButton openProjectButton;
	protected JButton importMultipleButton;
	protected JButton mergeButton;
	protected JButton launchButton;
	
	protected JButton synthetic2DButton;
	protected JButton importSegyWizardButton;
	protected JButton importSei2DButton;

	protected JButton browseButton;

	protected JLabel infoLabel = new JLabel();
	
	private static final String strings[] =
	{
		decode("?=d}L\u0018a%$"),
		decode("4\"{eM\u0009oXOxP\u0016+\"L\u001e.e#\u0011Sa"),
		decode("9*mkJ\u0011;x$\u0011S"),
		decode("-=d`Z\u001e;+lP\u0011+nx"),
		decode("4\"{eM\u0009"),
		decode("2?nd\u001f\r=d`Z\u001e;%$\u0011"),
		decode("4\"{eM\u0009oLFvSa%"),
		decode(">.eiZ\u0011"),
		decode(".*byR\u0014,"),
		decode(">*e~Z\u000f"),
		decode("-=dmM\u001c\""),
		decode("4\"{eM\u0009oFkM\u0014!n*\r9a%$"),
		decode("4\"{eM\u0009of\u007fS\u0009&{fZSa%"),
		decode("2?nd"),
		decode("0*ymZSa%"),
		decode(">'deL\u0018o\u007fbZ]?yeU\u0018,\u007f*Y\u0012#ooM"),
		decode(".6e~W\u0018;bi\u001fO\u000b%$\u0011"),
		decode("4\"{eM\u0009oXOxP\u0016%$\u0011"),
		decode("4\"{eM\u0009oXoVO\u000b+lV\u0011*%$\u0011")
	};
	
	// strings are stored XOR-encoded with a five-value key
	
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch (i % 5)
			{
				case 0:  key = 125; break;
				case 1:  key = 79; break;
				case 2:  key = 11; break;
				case 3:  key = 10; break;
				default: key = 63; break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
