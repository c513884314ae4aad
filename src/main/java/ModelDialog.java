import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ModelDialog extends JDialog implements ActionListener, Listener {
	protected PickMode pickMode;
	protected ModelType modelType;
	public boolean accepted=false;
	protected MapView plotPanel;
	protected JTextField angleField=new JTextField("");
	protected JTextField rateField=new JTextField(strings[48]);
	protected JTextField nameField=new JTextField(strings[45]);
	protected JTextField gridStepField=new JTextField(strings[29]);
	protected JTextField stepField=new JTextField(strings[38]);
	protected JTextField frequencyField=new JTextField(strings[60]);
	protected JTextField velocityField=new JTextField(strings[58]);
	protected JTextField rangeField=new JTextField(strings[61]);
	protected JCheckBox wave2dCheck=new JCheckBox(strings[27]);
	protected JTextField waterVelocityField=new JTextField(strings[52]);
	protected RadioGroupPanel levelPanel;
	protected ListSelector pickPanel=new ListSelector();
	protected JLabel statusLabel=new JLabel(strings[46]);
	protected JLabel messageLabel=new JLabel("");
	protected JLabel nxLabel=new JLabel("",SwingConstants.RIGHT);
	protected JLabel nyLabel=new JLabel("",SwingConstants.RIGHT);
	protected JLabel nzLabel=new JLabel("",SwingConstants.RIGHT);
	protected JLabel memoryLabel=new JLabel("",SwingConstants.RIGHT);
	protected JButton okButton;
	protected JButton cancelButton;
	protected LineDragTool pickSource=new LineDragTool();
	protected EikonalModel eikonalModel;
	protected BinnedData fwiModel;
	protected boolean computing=false;
	protected Layer sourceLayer=null;
	protected Layer receiverLayer=null;
	
	public ModelDialog(ModelType modelType, PickMode pickMode) {
		try {
			this.pickMode=pickMode;
			this.modelType=modelType;
			this.getContentPane().setLayout(new BorderLayout());
			JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			BoxPanel plotBox=BoxPanel.createColumn(0,null);
	        plotPanel=new MapView(true);
	        plotPanel.setNavigationEnabled(true,true);
	        plotPanel.setZoomEnabled(true,true);  
	        plotBox.addComponent(new JLabel(strings[64]),0);  
	        plotBox.addComponent(plotPanel,10);
	        splitPane.setRightComponent(plotBox);
	        pickSource.addListener(this);
	        BoxPanel formBox=BoxPanel.createColumn(0,null);
	        int row=0;
	        GridLayoutHelper gridlayout=formBox.addGrid(0,strings[50],0);
	        gridlayout.addRow(row++,new JLabel(strings[24]),angleField);
	        if (this.modelType==ModelType.Layered) {
	        	gridlayout.addRow(row++,new JLabel(strings[30]),rateField);
	        }
	        else {
	        	gridlayout.addRow(row++,new JLabel(strings[35]),frequencyField);
	        	gridlayout.addRow(row++,new JLabel(strings[53]),stepField);
		        gridlayout.addRow(row++,new JLabel(strings[49]),gridStepField);
		        if (this.pickMode==PickMode.Linear) {
			        gridlayout.addRow(row++,new JLabel(strings[39]),velocityField);
		        	gridlayout.addRow(row++,new JLabel(strings[26]),rangeField);
		        }
	        }
	        gridlayout.addRow(row++,new JLabel(strings[43]),nameField);
	        if (modelType==ModelType.Eikonal3D||modelType==ModelType.FWI3D) {
	        	JLabel optionLabel=new JLabel(strings[59]);
	        	BoxPanel optionPanel=formBox.addBox(0,strings[33],0);
	        	optionPanel.addComponent(optionLabel,0);
	        	optionPanel.addComponent(wave2dCheck,0);
	        	optionPanel.addPair(new JLabel(strings[41]),0,waterVelocityField,4);
		    }
	        if (this.modelType==ModelType.Eikonal3D) {
		        if (this.pickMode==PickMode.InteractivePicks) {
		        	levelPanel=new RadioGroupPanel(Orientation.Horizontal,strings[63],strings[42],strings[32]);
		        	formBox.addComponent(levelPanel,0);
		        }
	        }
	        formBox.addGap(12);
            if (this.modelType==ModelType.Eikonal3D||this.modelType==ModelType.FWI3D) {	        
     	       gridlayout=formBox.addGrid(0,strings[31],0);
   	        	row=0;
   	        	gridlayout.addRow(row++,new JLabel(strings[40]),nxLabel);
   	        	gridlayout.addRow(row++,new JLabel(strings[56]),nyLabel);
   	        	gridlayout.addRow(row++,new JLabel(strings[51]),nzLabel);
   	        	gridlayout.addRow(row++,new JLabel(strings[55]),memoryLabel);
   	        }
   	        if (this.modelType==ModelType.Layered) {
   	        	BoxPanel layerBox=formBox.addBox(0,strings[37],0);
   	        	layerBox.addComponent(new JLabel(strings[57]),0);
   	        	layerBox.addPair(new JLabel(strings[25]),0,pickPanel,5);
   	        	layerBox.addComponent(statusLabel,0);
   	        	pickPanel.getNotifier().addListener(this);
   	        }
   	        formBox.addFill(10);
   	        angleField.addActionListener(this);
   	        rateField.addActionListener(this);
   	        frequencyField.addActionListener(this);
   	        stepField.addActionListener(this);
   	        gridStepField.addActionListener(this);
   	        splitPane.setLeftComponent(formBox);
            this.getContentPane().add(splitPane,strings[34]);
            BoxPanel buttonBox=BoxPanel.createRow(0,null);
   	        okButton=buttonBox.addButton(strings[44],this,0);
   	        cancelButton=buttonBox.addButton(strings[47],this,0);
   	        buttonBox.addComponent(messageLabel,33);
            this.getContentPane().add(buttonBox,strings[54]);
            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            this.setDefaultCloseOperation(HIDE_ON_CLOSE);
            this.setSize(950,750);
            if (this.modelType==ModelType.Layered) setTitle(strings[62]);
            else if (this.modelType==ModelType.Eikonal3D) setTitle(strings[36]);
            else setTitle(strings[28]);
            this.setLocationRelativeTo(null);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}		
	}
	
	protected void loadPicks() {
		try {
			if (this.modelType!=ModelType.Layered) return;
			pickPanel.setItems(AppContext3.getInstance().getPickTableNames());
		} catch (Exception e) {
			ErrorLog.log(e);
		}		
	}
	
	public void showDialog() {
		try {
			this.accepted=false;
			this.loadPicks();
			this.loadLayeredModel();
			this.refreshPlot();
			this.setVisible(true);
			this.requestFocus();
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}		
	}

	protected LayeredModel loadLayeredModel() {
		try {
			if (modelType!=ModelType.Layered) return new LayeredModel();
			okButton.setEnabled(false);
			this.computing=false;
			String pickName=pickPanel.getSelection();
			String picksFolder=AppContext3.getInstance().getPicksFolder()+""+pickName;
		    if (!FileUtil.exists(picksFolder)) {
		    	 statusLabel.setText(strings[18]);
		    	 statusLabel.setForeground(Color.RED);
		    	 return null;
		     }
		     String picksTable=picksFolder+""+strings[19]+""+strings[23];
		     if (!FileUtil.fileExists(picksTable)) {
		    	 statusLabel.setText(strings[22]);
		    	 statusLabel.setForeground(Color.RED);
		    	 return null;
		     }
		     LayeredModel m=new LayeredModel();
		     m.load(picksTable);
		     int pickCount=m.getPointCount();
		     if (pickCount<1) {
		    	 statusLabel.setText(strings[21]);
		    	 statusLabel.setForeground(Color.RED);
		    	 return null;
		     }
		     statusLabel.setText(strings[20]+pickCount);
		     statusLabel.setForeground(Color.BLUE);
		     okButton.setEnabled(true);
		     return m;
		} catch (Exception e) {
			ErrorLog.log(e);
		}	
		return null;
	}
	
	protected LayeredParams readLayeredParams() {
		try {
			 double angle=Math.PI*FieldParser.readDouble(angleField,0.0,-360.0,360.0)/180.0;
			 double rate=FieldParser.readDouble(rateField,50.0,25.0,1000.0);
			 return new LayeredParams(angle,rate);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}
	
	protected Layer createLayer(String layerName, String xname,	String yname) {
		try {
			Layer layer=new Layer();
			String table=layerName+strings[1];
			String query=String.format(strings[2],xname,yname,table,layerName);
			layer.setData(this.getDataStore().loadOption(layerName,query,Constants2.DEFAULT));
			layer.showLabels=false;
			layer.color=Color.BLACK;
			layer.markerShape=MarkerShape.Plus;
			layer.showLines=false;
			layer.showMarkers=true;
			layer.markerSize=3;
			layer.setXColumn(xname);
			layer.setYColumn(yname);
			return layer;
		}
		catch (Exception e) { ErrorLog.log(e); }
		return null;
	}
	
	protected DataStore getDataStore() {
		try {
			AppContext3 appContext=AppContext3.getInstance();
			return appContext.getDataStore();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}
	
	protected boolean validateName() {
		try {
			String value=nameField.getText();
			if (value==null) {
				JOptionPane.showMessageDialog(null,strings[7], strings[5],JOptionPane.ERROR_MESSAGE);
				return false;
			}
			String name=StringUtil.sanitize(value,true);
			nameField.setText(name);
			if (name.length()<2) {
				JOptionPane.showMessageDialog(null,strings[8], strings[5],JOptionPane.ERROR_MESSAGE);
				return false;
			}
			String modelFolder="";
			if (modelType==ModelType.Layered) {
				AppContext3 appContext=AppContext3.getInstance();
				modelFolder=appContext.getLayeredModelFolder()+""+name;
			}
			if (modelType==ModelType.Eikonal3D) {
				AppContext3 appContext=AppContext3.getInstance();
				modelFolder=appContext.getEikonalModelFolder()+""+name;
			}
			if (modelType==ModelType.FWI3D) {
				AppContext3 appContext=AppContext3.getInstance();
				modelFolder=appContext.getFwiModelFolder()+""+name;
			}
			if (FileUtil.exists(modelFolder)) {
				JOptionPane.showMessageDialog(null,strings[6], strings[5],JOptionPane.ERROR_MESSAGE);
				return false;		
			}
			if (name.equalsIgnoreCase(strings[3])) {
				JOptionPane.showMessageDialog(null,strings[4], strings[5],JOptionPane.ERROR_MESSAGE);
				return false;
			} 
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}	
		return false;
	}
	
	protected void accept() {
		try {
			if (!this.validateName()) return;
			String name=nameField.getText();
			if (this.modelType==ModelType.FWI3D) {
				int memory=this.estimateFwiMemory(false);
				if (memory>500) {
					int status=JOptionPane.showConfirmDialog(null,strings[13]+Integer.toString(memory)+strings[12]+strings[11],"",JOptionPane.YES_NO_OPTION);
					if (status!=JOptionPane.YES_OPTION) return;
				}
				memory=this.estimateFwiMemory(true);
				if (this.pickMode==PickMode.Linear) {
					double velocity=FieldParser.readDouble(velocityField,3000.0,700.0,6000.0);
					double range=FieldParser.readDouble(rangeField,2.0*velocity,1.1*velocity,8.0*velocity);
					this.fwiModel.setVelocityRange(velocity,range);
				}
				this.fwiModel.setName(name);
				AppContext3 appContext=AppContext3.getInstance();
				appContext.addModel(this.fwiModel);
				this.accepted=true;
				this.dispose();
			}
			if (this.modelType==ModelType.Eikonal3D) {
				int memory=this.estimateEikonalMemory(false);
				if (memory>500) {
					int status=JOptionPane.showConfirmDialog(null,strings[13]+Integer.toString(memory)+strings[12]+strings[11],"",JOptionPane.YES_NO_OPTION);
					if (status!=JOptionPane.YES_OPTION) return;
				}
				memory=this.estimateEikonalMemory(true);
				if (this.pickMode==PickMode.Linear) {
					double velocity=FieldParser.readDouble(velocityField,3000.0,700.0,6000.0);
					double range=FieldParser.readDouble(rangeField,2.0*velocity,1.1*velocity,8.0*velocity);
					this.eikonalModel.setVelocityRange(velocity,range);
				}
				if (this.pickMode==PickMode.InteractivePicks) {
					this.eikonalModel.setLevel(levelPanel.getValue());
				}
				this.eikonalModel.setName(name);
				AppContext3 appContext=AppContext3.getInstance();
				appContext.addModel(this.eikonalModel);
				this.accepted=true;
				this.dispose();
			}
			if (this.modelType==ModelType.Layered) {
			    LayeredParams layeredParams=this.readLayeredParams();
			    LayeredModel layeredModel=this.loadLayeredModel();
			    layeredParams.setModel(layeredModel);
			    AppContext3 appContext=AppContext3.getInstance();
			    appContext.addModel(layeredParams);
			    layeredParams.setName(name);
			    this.accepted=true;
				this.dispose();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}	
	}

	protected boolean isAvailable(DataTable table) {
		try {
			if (!table.hasColumn(strings[10])) return false;
			if (!table.hasColumn(strings[9])) return false;
			return true;
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
		return false;
	}
	
	protected boolean checkProducts() {
		try {
			AppContext3 appContext=AppContext3.getInstance();
			DataTable table=appContext.getPrimaryTable();
			DataTable table2=appContext.getSecondaryTable();
			if (!isAvailable(table)) return false;
			if (isAvailable(table2)) return true;
			return false;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return false;
	}

	protected int estimateEikonalMemory(boolean computeModel)  {
		try {
			double azimuth=Math.PI*FieldParser.readDouble(angleField,0.0,-360.0,360.0)/180.0;
			double frequency=FieldParser.readDouble(frequencyField,50.0,5.0,1000.0);
			double xstep=FieldParser.readDouble(stepField,50.0,1.0,1000.0);
			double zstep=FieldParser.readDouble(gridStepField,5*xstep,3*xstep,100*xstep);
			boolean wave2d=wave2dCheck.isSelected();
			double velocity=FieldParser.readDouble(waterVelocityField,1500.0,1400.0,6000.0);
			if (wave2d&&!checkProducts()) {
				wave2d=false;
				JOptionPane.showMessageDialog(null,strings[0],"",JOptionPane.ERROR_MESSAGE);
			}
			this.eikonalModel=new EikonalModel(azimuth,zstep,frequency,xstep,computeModel,wave2d,velocity);
			this.nxLabel.setText(Integer.toString(this.eikonalModel.getNx()));
			this.nyLabel.setText(Integer.toString(this.eikonalModel.getNy()));
			this.nzLabel.setText(Integer.toString(this.eikonalModel.getNz()));
			// estimated memory in Mb, from the grid cell count
			int memory=1+(int) (13.2*((double) this.eikonalModel.getNx()*this.eikonalModel.getNy()*this.eikonalModel.getNz())*1.0E-6);
			memoryLabel.setText(Integer.toString(memory));
			if (memory>500) memoryLabel.setForeground(Color.RED);
			else memoryLabel.setForeground(Color.BLACK);
			return memory;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return 0;
	}
	
	protected int estimateFwiMemory(boolean computefwiModel)  {
		try {
			double azimuth=Math.PI*FieldParser.readDouble(angleField,0.0,-360.0,360.0)/180.0;
			double frequency=FieldParser.readDouble(frequencyField,50.0,5.0,1000.0);
			double xstep=FieldParser.readDouble(stepField,50.0,1.0,1000.0);
			double zstep=FieldParser.readDouble(gridStepField,5*xstep,3*xstep,100*xstep);
			boolean wave2d=wave2dCheck.isSelected();
			double velocity=FieldParser.readDouble(waterVelocityField,1500.0,1400.0,6000.0);
			if (wave2d&&!checkProducts()) {
				wave2d=false;
				JOptionPane.showMessageDialog(null,strings[0],"",JOptionPane.ERROR_MESSAGE);
			}
			this.fwiModel=new BinnedData(azimuth,zstep,frequency,xstep,computefwiModel,wave2d,velocity);
			this.nxLabel.setText(Integer.toString(this.fwiModel.getNx()));
			this.nyLabel.setText(Integer.toString(this.fwiModel.getNy()));
			this.nzLabel.setText(Integer.toString(this.fwiModel.getNz()));
			// estimated memory in Mb, from the grid cell count
			int memory=1+(int) (13.2*((double) this.fwiModel.getNx()*this.fwiModel.getNy()*this.fwiModel.getNz())*1.0E-6);
			memoryLabel.setText(Integer.toString(memory));
			if (memory>500) memoryLabel.setForeground(Color.RED);
			else memoryLabel.setForeground(Color.BLACK);
			return memory;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return 0;
	}
	
	protected void refreshPlot() {
		try {
			AnalysisSession session=plotPanel.getSession();
			try {
				session.clear();
				if (sourceLayer==null) {
					sourceLayer=createLayer(strings[14],strings[17],strings[16]);
					receiverLayer=createLayer(strings[15],strings[17],strings[16]);
				}			
			}
			catch (Exception e) {
				throw e;
			}
			try {
			    if (this.modelType==ModelType.Layered) {
			    	 LayeredParams layeredParams=this.readLayeredParams();
			    	 session.addItem(layeredParams,1000);
			    }
			}
			catch (Exception e) {
				throw e;
			}
			try {
				if (this.modelType==ModelType.FWI3D) {
					this.estimateFwiMemory(false);
					session.addItem(this.fwiModel.getOutline(),-9999);
				}
			}
			catch (Exception e) {
				throw e;
			}
			try {
				if (this.modelType==ModelType.Eikonal3D) {
					this.estimateEikonalMemory(false);
					session.addItem(this.eikonalModel.getOutline(),-9999);
				}
			}
			catch (Exception e) {
				throw e;
			}
			session.addItem(sourceLayer,-9999);
			session.addItem(receiverLayer,-9999);
			session.getViewPort().setBasemap(BasemapType.Basemap);
			session.refresh();
			session.resetZoom();
			session.redraw();
			pickSource.active=false;
			session.addTool(pickSource);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}	
	}
	
	 public void onSelectionChanged(Object sender,Object arg) {
		try {
			if (sender==pickPanel) {
				this.loadLayeredModel();
				return;
			}
			if (sender==pickSource) {
				double angle=180.0*pickSource.angle/Math.PI;
				angleField.setText(Double.toString(angle));
				this.refreshPlot();
				return;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource()==angleField) {
				this.refreshPlot();
				return;		
			}
			if (e.getSource()==rateField) {
				this.refreshPlot();
				return;		
			}
			if (e.getSource()==gridStepField) {
				this.refreshPlot();
				return;		
			}
			if (e.getSource()==stepField) {
				this.refreshPlot();
				return;		
			}
			if (e.getSource()==frequencyField) {
				this.refreshPlot();
				return;		
			}
			if (e.getSource()==cancelButton) {
				this.dispose();
				return;
			}
			if (e.getSource()!=okButton) return;
			this.accept();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}		
	}

	private static final String[] strings;

	// texts are stored XOR-encoded and decoded once when the class loads
	static {
		String[] encoded=new String[] {
			"ZN\u0014x\u0010zG\u00051\u000c`\u0006\u00059\u0001bC\u0002x\u000boP\u0014x\ra\u0006&9\u0017kTQ<\u0006~R\u0019x\u0000aJ\u00045\r4\u0006\u00050\u0006.Q\u0010,\u0006|\u0006\u001d9\u001akTQ1\u0010.J\u0014>\u0017.I\u0004,M", "", "]c=\u001d Z\u0006T+O.\u0003\u0002x%\\i<xF}", "jC\u00179\u0016bR", "ZN\u0014x\roK\u0014x\u0007k@\u0010-\u000fz\u0006\u0018+C|C\u0002=\u0011xC\u0015v",
			"CI\u0015=\u000f", "O\u0006\u001c7\u0007kJQ7\u0005.R\u00199\u0017.H\u00105\u0006.C\u00091\u0010zU_", "KH\u0005=\u0011.GQ6\u0002cC_", "ZN\u0014x\roK\u0014x\rkC\u0015+CoRQ4\u0006oU\u0005xQ.E\u00199\u0011oE\u0005=\u0011}\u0008", "KJ\u0014.\u0002zO\u001e6",
			"YG\u0005=\u0011.B\u0014(\u0017f", ".d\u00041\u000fj\u0006\u0018,CoJ\u001dx\u0017fCQ+\u0002cCN", ".k3x\u000ch\u0006\u001c=\u000eaT\u0008v", "ZN\u0014x\u000eaB\u00144C`C\u0014<\u0010.", "]I\u0004*\u0000kU",
			"\\C\u0012=\nxC\u0003+", "W", "V", "@IQ(\nmMQ+\u0006z\u0006\u001e>CzN\u0010,C`G\u001c=", "!V\u0018;\u0008}",
			"^O\u00123\u00104\u0006", "ZN\u0014x\u0013gE\u001a+CzG\u00134\u0006.N\u0010+C`IQ(\u000cgH\u0005+", "ZN\u0014x\u0013gE\u001ax\u0010kRQ0\u0002}\u0006\u001f7C~O\u00123\u0010.R\u0010:\u000fk", " R\u0009,", "O\\\u00185\u0016zNQp\u0007kA\u0003=\u0006}\u000f",
			"^O\u00123C}C\u0005", "CG\u00091\u000e{KQ.\u0006bI\u00121\u0017w\u0006Y5L}\u000f", "WC\u0002", "@C\u0006x%YoQk'.K\u001e<\u0006b", "<\u0013A",
			"LO\u001fx\u0010g\\\u0014xKc\u000f", "IT\u0018<", "OJ\u001dx\u0013gE\u001a+", "YG\u0005=\u0011.J\u0010!\u0006|", "MC\u001f,\u0006|",
			"HT\u0014)\u0016kH\u0012!C&n\u000bq", "@C\u0006x&gM\u001e6\u0002b\u0006B\u001cCcI\u0015=\u000f", "^O\u00123\u0010", ";\u0016", "]R\u0010*\u0017.P\u00144\u000cmO\u0005!C&K^+J",
			"`^", "YG\u0005=\u0011.P\u00144\u000cmO\u0005!C&K^+J", "HO\u0003+\u0017.D\u0003=\u0002eU", "@G\u001c=", "Am",
			"cI\u0015=\u000f", "MN\u001e7\u0010k\u0006\u0010x\u0013gE\u001ax\u0010kR", "MG\u001f;\u0006b", ";\u0016", "GH\u0007=\u0011}O\u001e6CiT\u0018<C}R\u0014(C&KX",
			"CI\u0015=\u000f", "`\\", "?\u0013Ah", "MC\u001d4C}O\u000b=C&KX", "]I\u0004,\u000b",
			"CC\u001c7\u0011w\u0006Y\u0015!'", "`_", "ZN\u0014x\u000eaB\u00144CgUQ5\u0002jCQ>\u0011aKQ,\u000bk\u0006\u00011\u0000eUQ7\u00054", "=\u0016Ah", "ZN\u0014x\u000eaB\u00144C}R\u0010*\u0017}\u0006\u00061\u0017f\u0006\u00069\u0017kTK",
			";\u0016", "8\u0016Ah", "@C\u0006x\u000fo_\u0014*\u0006j\u0006\u001c7\u0007kJ", "^O\u00123\u0010.S\u0002=\u0007", "JT\u0010?Co\u0006\u001d1\rk\u0006\u001e6CzN\u0014x\u000eoVQ,\u000c.U\u0014,CzN\u0014x\u0002tO\u001c-\u0017f"
		};
		int[] key=new int[] {14, 38, 113, 88, 99};
		strings=new String[encoded.length];
		for (int index=0;index<encoded.length;index++) {
			char[] chars=encoded[index].toCharArray();
			for (int pos=0;pos<chars.length;pos++) {
				chars[pos]=(char) (chars[pos]^key[pos%5]);
			}
			strings[index]=new String(chars).intern();
		}
	}
}
