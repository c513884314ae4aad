import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/** This is a modal dialog used for editing the layers of the runner's model. */
public class ProjectDialog extends JDialog implements ActionListener, Listener
{
	protected AppContext3 appContext;
	protected SimulationRunner runner;
	protected LayeredModel model;
	protected LayerEditorPanel view;

	protected JLabel statusLabel;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton importButton;
	protected JButton openButton;
	protected JButton saveAsButton;
	public boolean saved;
	
	public ProjectDialog(ViewSettings settings)
	{
		statusLabel=new JLabel("",JLabel.CENTER);
		okButton=new JButton(strings[7]);
		cancelButton=new JButton(strings[6]);
		importButton=new JButton(strings[1]);
		openButton=new JButton(strings[0]);
		saveAsButton=new JButton(strings[2]);
		saved=false;	
		
		try
		{
			appContext=AppContext3.getInstance();
			runner=appContext.getRunner();
			String path=runner.getPath();
			
			model=new LayeredModel();
			model.load(path);
			
			model.addListener(this);
			getContentPane().setLayout(new BorderLayout());
			
			view=new LayerEditorPanel(model,settings);
		
			ComponentFontScaler.scaleFont(statusLabel,2);
			
			BoxPanel panel=
				new BoxPanel(Orientation.Horizontal,3,null);
			panel.addWeighted(okButton,0);
			panel.addWeighted(cancelButton,0);
			panel.addWeighted(statusLabel,10);
			panel.addWeighted(importButton,0);
			panel.addWeighted(openButton,0);
			panel.addWeighted(saveAsButton,0);
						
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			importButton.addActionListener(this);
			openButton.addActionListener(this);
			saveAsButton.addActionListener(this);
			
			getContentPane().add(view,strings[3]);
			getContentPane().add(panel,strings[5]);
			
			validateInputs();
			
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setSize(1150,850);
			setTitle(strings[4]);
			setLocationRelativeTo(null);		
			setVisible(true);
			requestFocus();
		}
		catch(Exception e)
		{
			ErrorLog.report(e);
		}
		
	}
	
	/** Check all input fields on the dialog window.
	 * @return True if everything is good.*/
	protected boolean validateInputs()
	{
		int count;
		
		try
		{
			okButton.setEnabled(false);
			
			count=model.getLayerCount();
			if(count<1)
			{
				statusLabel.setForeground(Color.RED);
				statusLabel.setText(strings[9]);
				return false;
			}

			for(int i=1;i<count;i++)
			{
				if(!model.isLayerValid(i))
				{
					statusLabel.setForeground(Color.RED);
					statusLabel.setText(strings[10]+Integer.toString(count)+strings[8]+Integer.toString(i));
					return false;
				}
				if(RuntimeFlags.active) break;
			}
			
			if(model.isValid())
			{
				statusLabel.setForeground(Color.BLUE);
				statusLabel.setText(strings[11]);
				okButton.setEnabled(true);
				return true;
			}
			
			statusLabel.setForeground(Color.RED);
			statusLabel.setText(model.errorMessage); 
			return false;
		}
		catch(Exception e)
		{
			ErrorLog.report(e);
			return false;
		}
	}

	/** Revalidate the inputs when the model changes.*/
	public void onSelectionChanged(Object eventSource,Object extra)
	{
		try
		{
			if(eventSource!=this.model) return;
			validateInputs();
		}
		catch(Exception e)
		{
			ErrorLog.report(e);
		}
	}
	 
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			saved=false;
			if(event.getSource()==this.saveAsButton)
			{
				String path=FileDialogs.choosePath();
				if(path==null) return;
						
				model.save(path);
				view.reload();
				return;
			}
			
			if(event.getSource()==this.openButton)
			{
				String path=FileDialogs.choosePath();
				if(path==null) return;
						
				model.load(path);
				view.reload();
				validateInputs();
				return;
			}
			
			if(event.getSource()==this.importButton)
			{
				String path=FileDialogs.choosePath(null);
				if(path!=null)
				{
					String orig=StringUtil.combine(path, strings[12]);
					model.importFile(orig);
				}
				return;
			}
			
			if(event.getSource()==this.okButton)
			{
				view.commitEdits();
				runner.setModel(model);
				boolean recalculate=JOptionPane.showConfirmDialog(
					null,strings[14],"",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
				if(recalculate) runner.recalculateAll();
				if(!recalculate || RuntimeFlags.active)
				{
					runner.rebuildTail();
					runner.applyChanges();
				}
				runner.initializeTables();
				
				if(JOptionPane.showConfirmDialog(
					null,strings[13],"",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
					new FollowUpDialog();
					
				EventBus.post(EventType.ColumnsModified,null, null);
				saved=true;
				this.dispose();
				
				AppContext3.getInstance().getDisplay().refresh();
								
				view.release();
				CacheManager.getInstance().clear();
				return;
			}
			
			if(event.getSource()==this.cancelButton)
			{
				//Cancel button: close the window without saving
				this.dispose();
				
				AppContext3.getInstance().getDisplay().refresh();
				
				view.release();
				return;
			}
		}
		catch(Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
	private final static String[] strings;
	static
	{
		String[] strs=new String[15];
		//decrypt
		int which,len,n=-1;
		String str="\u0003\u0009+E\u0003bW";
		
		while(true)
		{
			which=n;
			char[] s=str.toCharArray();
			len=s.length;
			n=0;
			do
			{
				s[n]=(char)(s[n]^(n%5==0?76:n%5==1?121:n%5==2?78:n%5==3?43:45));
				n++;
			}
			while(n<len);
			str=(new String(s)).intern();

			switch(which)
			{
				case 0: strs[1]=str; str="\u001f\u00188N\r-\n`\u0005\u0003"; n=1; continue;
				case 1: strs[2]=str; str="\u000f\u001c _H>"; n=2; continue;
				case 2: strs[3]=str; str="\u0001\u0016*NAl\u0015/RH>\n"; n=3; continue;
				case 3: strs[4]=str; str="\u001f\u0016;_E"; n=4; continue;
				case 4: strs[5]=str; str="\u000f\u0018 HH "; n=5; continue;
				case 5: strs[6]=str; str="\u00032"; n=6; continue;
				case 6: strs[7]=str; str="l\u0015/RH>\nu\u000bY$\u0010=\u000bB\"\u001cnB^l\u0017!_\r:\u0018\"BIvY\"JT)\u000bn"; n=7; continue;
				case 7: strs[8]=str; str="\u0018\u0011+\u000b@#\u001d+G\r$\u0018=\u000bC#Y\"JT)\u000b="; n=8; continue;
				case 8: strs[9]=str; str="\u0018\u0011+\u000b@#\u001d+G\r$\u0018=\u000b"; n=9; continue;
				case 9: strs[10]=str; str="\u0018\u0011+\u000b@#\u001d+G\r%\nn]L \u0010*"; n=10; continue;
				case 10: strs[11]=str; str="!\u0016*NAb\u0015/R"; n=11; continue;
				case 11: strs[12]=str; str="\u001f\u0011!\\\r8\u0011+\u000bA-\u0000+Y^l\u0018:\u000bY$\u001cnXY-\r'DC?F"; n=12; continue;
				case 12: strs[13]=str; str="\u001e\u001c-JA/\u000c\"JY)Y/GAl\r&N\r \u00187N_?F"; n=13; continue;
				case 13: strs[14]=str; break;
				default: strs[0]=str; str="\u0005\u0014>D_8W`\u0005"; n=0; continue;
			}
			break;
		}
		
		strings=strs;
	}
}
