import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ResultsBrowserPanel extends  BoxPanel implements  ActionListener, ListSelectionListener, Browsable   {
	protected ResultTableModel model = new ResultTableModel(this);	
	
	protected JTextField maxResultsField = new JTextField(strings[5]);
	protected  JCheckBox filterCheck = new JCheckBox (strings[4]);	
	protected  JButton searchButton = new JButton  (strings[3]);
	protected  JProgressBar progressBar = new JProgressBar ();
	protected JButton prevButton = new  JButton  (strings[7]);
	protected JButton nextButton = new  JButton (strings[8]);
	protected boolean updating = true;
	protected boolean quiet = false;
	
	protected BaseTablePanel table = new BaseTablePanel();
	
	protected DataSet2 selectedGather= new DataSet2();
	
	protected ChangeNotifier notifier = new ChangeNotifier ();
	 
	public DataSet2 getSelectedGather() {
		return selectedGather;
	}
	
	public ChangeNotifier getNotifier() {
		return notifier;
	}
	

	public ResultsBrowserPanel(boolean enableNavigation, boolean _quiet) {
		super(Orientation.Vertical,0,null);
		try {
			
			quiet = _quiet;
	
			 GridLayoutHelper searchGroup = addGridGroup(
					(0),
					strings[11],
					(0));
			 int lY = 0;
			 searchGroup.addRow(lY++,new JLabel (strings[10]),maxResultsField);
			  
			 searchGroup.addRow(lY++,filterCheck,new JLabel  (strings[9]));
			 searchGroup.addRow(lY++,searchButton,progressBar);
						
			 progressBar.setMaximum(100);
			 
			 if (enableNavigation) {
				GridLayoutHelper resultsGroup = addGridGroup(
			   		(0),
			   		strings[6],
			   		(0));
			   		
			  lY=0;
			  resultsGroup.addRow(lY++,nextButton, prevButton );
			  prevButton.addActionListener(this);
			  nextButton.addActionListener(this);
			 }
			searchButton.addActionListener(this);
		
			table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getTable().getSelectionModel().addListSelectionListener(this);
			table.getTable().setModel(model);
			     
			addItem(table,10);
					

			ComponentFontScaler.scaleFontTree(this,(-2),null,true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	   
	}

	public   void valueChanged(ListSelectionEvent e) {
		try {
			if  (updating) return;
			if (e.getSource() != table.getTable().getSelectionModel()) return;
			
			if (!(updating)) {
				if (!quiet) {
					showSelected();
				} else {
					notifier.notifyListeners(this,null);
				}
				
			}
			
		} catch (Exception e2) {
			ErrorLog.log(e2);
		}
	}
	
	public void showSelected() {
		try {
			if (quiet) return;
			showItem (selectedGather,true);
			
		} catch (Exception e2) {
			ErrorLog.log(e2);
		}
	}
	
	public void showItem (DataSet2 gather, boolean notify) {
		try {
			int sel = table.getTable().getSelectedRow();
			int size = model.search.results.size();
			
			try {
				gather.setPopulated(false);
				try {
					if ((sel<0) || (sel >= size )) {
						return;
					}
					try {
						QueryResults results = model.search.results.get(sel);
						
						try {
							AppContext3 context = AppContext3.getInstance();
							
							try {
								context.load(gather,  results.source,results.key,true);
								gather.setLabels(0,((strings[2])),((strings[0])),((strings[2])),((strings[1])));
								if (notify) {
									notifier.notifyListeners(this,null);
								}
								
							} catch (Exception e2) {
								throw e2;
							}
							
						} catch (Exception e) {
							throw e;
						}
						
					} catch (Exception e) {
						throw e;
					}
					
				} catch (Exception e) {
					throw e;
				}
				
			} catch (Exception e2) {
				throw e2;
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	  @Override
	  public void setProgress (double percent) {
		  try {
			  progressBar.setValue((int) percent);
			  progressBar.paintImmediately(0,0,600,30);
		  } catch (Exception e) {
				ErrorLog.log(e);
			}
	  }

	  public void reportStatus (String text) {
	  }

	public void runSearch () {
		try {
			 updating = true;
	
		int maxResults=FieldParser.parseInt( maxResultsField, 50, 10, 1000);
		 
		
		
		model.search.filtered =filterCheck.isSelected(); 
		model.search.execute( this,maxResults);
		 progressBar.setValue(0);
		 model.fireTableStructureChanged();
		 
	
		 progressBar.setValue(0);
		 model.fireTableStructureChanged();
		
		 table.getTable().setRowSelectionInterval(0,0);
		
		 updating =false;
		 showSelected();
		
	
		
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	
	public void selectNext (boolean showDetails) {
		try {
			int size = model.search.results.size();
			
			if (size <1 ) return;
			int sel = table.getTable().getSelectedRow();
			if (sel>=size-1) return;
			updating = true;
			table.getTable().setRowSelectionInterval(sel+1,sel+1);
			updating = false;
			if (showDetails) {
				showSelected();
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		
	}
	
	public void selectPrevious (boolean showDetails) {
		try {
			int size = model.search.results.size();
			if (size <1) return;
			
			int sel = table.getTable().getSelectedRow();
			if (sel<1) return;
			updating = true;
			table.getTable().setRowSelectionInterval(sel-1,sel-1);
			updating = false;
			
			if (showDetails) {
				showSelected();
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		
	}
	public void actionPerformed(ActionEvent event)  {
		try {
			if(event.getSource() == searchButton){
				runSearch();
			}
			
			else if(event.getSource() == nextButton){
				selectNext(true);
			}
			
			else if(event.getSource() == prevButton){
				selectPrevious(true);
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	private static final String [] strings = new String []  {
			decode("\u001e\u0014\u001fFIb\u0010\u0001\n"),
			decode("\u000b\u0010\u0002O\u0000>\u0008\u0016F"),
			decode("\u001e\u000f\u0013@\u000c"),
			decode("\u0019\u0018\u0013Q\n\""),
			decode("\u000c\u0014\u001eW\u000c8\u0018\u0016"),
			decode("\u007fM"),
			decode("\u0018\u0018\u0001V\u0005>\u000e"),
			decode("\u001a\u000f\u0017U\u0000%\u0008\u0001"),
			decode("\u0004\u0018\nW"),
			decode("\u0019\u0018\u0013Q\n\"]\u001dS\u001d#\u0012\u001c"),
			decode("\u0007\u001c\nJ\u0004?\u0010RQ\u000c9\u0008\u001eW\u001a"),
			decode("\u0019\u0018\u0013Q\n\"")
	};

	// Each character is XORed with a key that repeats every five positions
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 74;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 35;
					break;
				default:
					key = 105;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	
}
