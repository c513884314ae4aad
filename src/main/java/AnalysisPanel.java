import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class AnalysisPanel 
	extends BoxPanel
	implements ProcessStep, ActionListener, Listener, ItemListener
	{
	protected Project project;
	protected ChangeNotifier settings;
	protected FilePanel filePanel;
	protected DataFile fileInfo;
	
	protected JLabel statusLabel;
	protected JLabel errorLabel;
	protected JButton runButton;
	protected JProgressBar progressBar;
	protected JLabel resultLabel;	

	protected JRadioButton radioFull;
	protected JRadioButton radioLimited;
	protected ButtonGroup radioGroup;
	protected JTextField limitField;
	
	protected JTable summaryTable;
	protected JTable detailTable;
	
	protected DataTable primaryData;
	protected Totals primaryStats;
	
	protected DataTable secondaryData;
	protected Totals secondaryStats;
	
	protected long recordsRead;
	protected long totalRecords;
	
	protected JTable pageTable;
	protected JTable pageDetailTable;
	
	protected MapView mapPanel;
	protected InfoView infoView;
	protected JButton refreshButton;
	protected JComboBox<String> fileCombo;	
	
	protected int maxRows;
	
	private static final String[] messages;
	
	static
		{
		String[] encoded=
			{
			"@_\u0012yBv\u0010\u0004dOu\\\u000ehU`","^Q\u0017","@S\u0006e","AU\u0004nHeU\u0015x","AU\u0004nHeU\u0015+B|^\u0001gHpD\u0014","@_\u0012yBvC","GX\u0002+RpQ\u0009+IrCGyDrTG\u007fIv\u0010\u0014\u007f@gY\u0008eR)\u0010\u0013cD3Y\n{NaDGh@}\u0010\u0000d\u0001|^I","@S\u0006e\u0001gX\u0002+Gz\\\u0002x\u0001qU\u0001dSv\u0010\u001edT3W\u0008+N}\u001e","]_GcDrT\u0002y\u0001uY\u0002gE`\u0010\u0013d\u0001aU\u0006o\u000f","@_\nn\u0001`D\u0006\u007fH|^\u0014+IrF\u0002+UaQ\u0004nR3Q\u0013+NgX\u0002y\u0001c_\u0014bUz_\u0009x\u001b3C\u0002n\u0001gX\u0002+B|^\u0001gHpD\u0014%","@_\u0012yBv","AU\u0004nHeU\u0015","6TGxNfB\u0004nR?\u0010Bo\u0001aU\u0004nHeU\u0015x\r3\u0015\u0003+UaQ\u0004nR","3Y\u0014+O|DGj\u0001@u &x3V\u000egD=",
			"@D\u0006\u007fH|^","GB\u0006hD`","@D\u0006\u007fH|^\u0014","@_\u0012yBv","P_\u0008yEz^\u0006\u007fD3C\u0004jMrB","AU\u0004nHeU\u0015","@S\u0006e\u0001gX\u0002+Gz\\\u0002x\u0001g_GhIvS\u000c+U{U\u000ey\u0001`D\u0006\u007fH|^\u0014%","\"\u0000W;\u0011#","R\\\u000b+UaQ\u0004nR","@S\u0006e","GB\u0006hD3X\u0002jEvB\u0014","UY\u000bn\u0001{U\u0006oDaC","AU\u0001yD`X","RDGfN`D"
			};
		String[] m=new String[28];
		
		// each character is XORed with a repeating five-value key
		for(int index=0;index<encoded.length;index++)
			{
			char[] chars=encoded[index].toCharArray();
			
			for(int position=0;position<chars.length;position++)
				{
				int mask;
				
				switch (position%5)
					{
					case 0:
						mask=19;
						break;
					case 1:
						mask=48;
						break;
					case 2:
						mask=103;
						break;
					case 3:
						mask=11;
						break;
					default:
						mask=33;
						break;
					}
				
				chars[position]=(char)(chars[position]^mask);
				}
			
			m[index]=new String(chars).intern();
			}

		messages=m;
		}
	
	public AnalysisPanel(Project parent)
		{
		super(Orientation.Vertical,3,null);
		try
			{
			settings=new ChangeNotifier();
			fileInfo=new DataFile();
			recordsRead=0L;
			totalRecords=0L;
			maxRows=1000000000;
			
			statusLabel=new JLabel(" ",JLabel.CENTER);
			errorLabel=new JLabel(" ");
			progressBar=new JProgressBar();
			resultLabel=new JLabel("",JLabel.CENTER);
			
			this.radioFull=new JRadioButton(messages[22]);
			this.radioLimited=new JRadioButton(messages[27]);
			this.radioGroup=new ButtonGroup();
			this.limitField=new JTextField(messages[21]);
			
			this.summaryTable=new JTable();
			this.detailTable=new JTable();
			this.pageTable=new JTable();
			this.pageDetailTable=new JTable();
			this.fileCombo=new JComboBox<String>();
			
			this.project=parent;
			this.project.scanSchema.autoStart=false;
			this.project.scanSchema.getNotifier().addListener(this);
			this.filePanel=new FilePanel(fileInfo,this.project.scanSchema,true);
			
			JTabbedPane tabs=new JTabbedPane();
			tabs.addTab(messages[24],this.filePanel);
			tabs.addTab(messages[23],createOptionsPanel());
			BoxPanel panel=BoxPanel.create(0,null);
			BoxPanel buttonBox=panel.addBox(3,null,0);
			refreshButton=buttonBox.addButton(messages[26],this,0);
			buttonBox.add(this.fileCombo,10);
			fileCombo.addItemListener(this);
			this.infoView=new InfoView(new DataFile(),this.project.scanSchema);
			panel.add(infoView,10);
			tabs.addTab(messages[25],panel);
			
			add(tabs,10);
			
			buttonBox=addBox(0,null,0);
			buttonBox.add(statusLabel,10);

			ComponentFontScaler.scaleFont(statusLabel,3);
			
			statusLabel.setForeground(Color.red);
			statusLabel.setText(messages[20]);
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	protected JComponent createOptionsPanel()
		{
		try
			{
			BoxPanel panel=BoxPanel.create(0,null);
			BoxPanel buttonBox=panel.addBox(3,null,0);
			
			this.radioGroup.add(this.radioFull);
			this.radioGroup.add(this.radioLimited);
			
			buttonBox.add(this.radioFull,0);
			buttonBox.add(this.radioLimited,0);
			buttonBox.add(this.limitField,2);
			
			this.radioLimited.setSelected(true);
			
			runButton=buttonBox.addButton(messages[2],this,0);
			buttonBox.add(progressBar,4);
			buttonBox.add(resultLabel,12);
			
			progressBar.setMaximum(1000);
			progressBar.setMinimum(0);
			
			JTabbedPane tabbed=new JTabbedPane();		
			tabbed.addTab(messages[5],new JScrollPane(summaryTable));
			this.summaryTable.setGridColor(Color.black);
			this.summaryTable.setShowGrid(true);
			
			tabbed.addTab(messages[3],new JScrollPane(detailTable));
			this.detailTable.setGridColor(Color.black);
			this.detailTable.setShowGrid(true);
			
			tabbed.addTab(messages[0],new JScrollPane(pageTable));
			this.pageTable.setGridColor(Color.black);
			this.pageTable.setShowGrid(true);
			
			tabbed.addTab(messages[4],new JScrollPane(pageDetailTable));
			this.pageDetailTable.setGridColor(Color.black);
			this.pageDetailTable.setShowGrid(true);			
			
			mapPanel=new MapView(false);
			mapPanel.setOptions(true,true);
			tabbed.addTab(messages[1],mapPanel);
			
			panel.add(tabbed,10);
				
			return(panel);
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		
		return(null);
		}
	
	protected void refreshFileList()
		{
		try
			{		
			this.fileCombo.removeAllItems();
			
			if (this.project.files.size()<1)
				{
				this.infoView.setFile(new DataFile());
				return;
				}
						
			for(String item:project.files)
				{			
				fileCombo.addItem(item);			
				}
			
			fileCombo.setSelectedIndex(0);
			}		
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	protected void runAnalysis()
		{
		try
			{
			this.summaryTable.setModel(new DefaultTableModel());
			this.detailTable.setModel(new DefaultTableModel());
			this.pageTable.setModel(new DefaultTableModel());
			this.pageDetailTable.setModel(new DefaultTableModel());
			
			this.progressBar.setValue(0);
			
			this.primaryData=new ColumnTable();
			this.primaryData.setName(messages[10]);
			this.primaryStats=new Totals(this.primaryData);
			
			this.secondaryData=new ColumnTable();
			this.secondaryData.setName(messages[11]);
			this.secondaryStats=new Totals(this.secondaryData);
			
			DataFile file;
			ArrayList<DataFile> files=new ArrayList<DataFile>();
			this.totalRecords=0L;
			this.recordsRead=0L;
		
			this.resultLabel.setForeground(Color.red);
			
			for(String item:project.files)
				{			
				file=new DataFile();
				
				file.load(item);			
				
				if (file.isValid())
					{
					files.add(file);
					this.totalRecords+=file.getRecordCount();
					}
				else
					{
					this.resultLabel.setText(item+messages[13]);
					return;
					}
				}

			maxRows=1000000000;

			if (this.radioLimited.isSelected())
				{
				maxRows=FieldParser.parseInt(limitField,100000,1000,1000000000);
				}

			long conflicts;
		
			for (DataFile scan:files)
				{
				conflicts=this.secondaryStats.getTotal()+this.primaryStats.getTotal();

				if (conflicts<100000L)
					{
					processFile(scan);
					}
				}

			progressBar.setValue(0);

			conflicts=this.secondaryStats.getTotal()+this.primaryStats.getTotal();

			if (conflicts<1L)
				{
				this.resultLabel.setForeground(Color.blue);
				this.resultLabel.setText(String.format(messages[12],this.primaryData.getRowCount(),this.secondaryData.getRowCount(),(int)this.totalRecords));
				}
			else
				{
				this.resultLabel.setForeground(Color.red);
				this.resultLabel.setText(messages[9]);
				}
			
			this.summaryTable.setModel(new TableModelAdapter(this.primaryData));
			this.detailTable.setModel(new TableModelAdapter(this.secondaryData));
			this.pageTable.setModel(new TableModelAdapter(this.primaryStats.getModel()));
			this.pageDetailTable.setModel(new TableModelAdapter(this.secondaryStats.getModel()));	
			
			updateMapLayers();
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	protected void updateMapLayers()
		{
		try
			{
			Layer layer;

			this.mapPanel.getLayers().clear();
			this.mapPanel.setTitle(messages[16]);
			
			layer=new Layer();

			layer.setData(this.secondaryData);
			layer.setName(messages[16]);
			layer.visible=true;
			layer.markerSize=3;
			layer.markerShape=MarkerShape.Plus;
			layer.setValueColumn(messages[15]);
			layer.setCategoryColumn(messages[14]);
			this.mapPanel.getLayers().addLayer(layer,-9999);

			layer=new Layer();

			layer.setData(this.primaryData);
			layer.setName(messages[16]);
			layer.visible=true;
			layer.markerSize=3;
			layer.markerShape=MarkerShape.X;
			layer.setValueColumn(messages[15]);
			layer.setCategoryColumn(messages[14]);
			this.mapPanel.getLayers().addLayer(layer,-9999);			
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		
		try
			{
			this.mapPanel.getLayers().getBasemap().setType(BasemapType.Basemap);
			
			this.mapPanel.getLayers().redraw();
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	protected void processFile(DataFile file)
		{
		try
			{
			double size;
			int maxRows;
			int maxBatches;
			int index;
			DataSet2 dataSet;
			Record record;
			int record0;
			int records;
			RandomAccessFile stream;
			
			dataSet=new DataSet2();
			
			this.project.scanSchema.load(dataSet.getSchema());
		
			maxRows=AnalysisPanel.this.maxRows;
			maxBatches=2000;
			int bytes=file.getRecordSize()*maxBatches;
						
			ByteBuffer fileBuffer=Buffers.allocate(0,bytes);
			fileBuffer.order(file.getFormat().byteOrder);

			stream=new RandomAccessFile(file.getPath(),"r");
			
			long conflicts;
			conflicts=this.secondaryStats.getTotal()+this.primaryStats.getTotal();
			
			records=Math.min(file.getRecordCount(),maxRows);
			
			for(record0=0;record0<records && conflicts<100000L;)
				{
				index=Math.min(record0+maxBatches-1,file.getRecordCount()-1)-record0+1;

				dataSet.begin(false);
				
				if (index<1)
					{
					}
				else
					{
					stream.seek(DataFile.FILE_HEADER_SIZE+(long)record0*file.getRecordSize());

					int length=index*file.getRecordSize();

					stream.read(fileBuffer.array(),0,length);

					for(int row=0;row<index;row++)
						{
						record=dataSet.newRecord();

						int offset=row*file.getRecordSize();

						project.scanSchema.readRecord(fileBuffer,offset,record.getIndex());
						}

					Balancer.apply(dataSet,messages[18],messages[17],0,1,0);

					Balancer.apply(dataSet,messages[18],messages[19],0,1,1);
					
					this.primaryStats.accumulate(dataSet);
					
					this.secondaryStats.accumulate(dataSet);

					conflicts=this.secondaryStats.getTotal()+this.primaryStats.getTotal();
					}
				
				this.recordsRead+=dataSet.getCount();
				
				size=(1000.0*this.recordsRead)/this.totalRecords;
				
				this.progressBar.setValue((int)size);
				this.progressBar.paintImmediately(0,0,1000,40);
				
				record0=record0+maxBatches;
				}
			
			stream.close();
			
			System.gc();
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	//ItemListener
	@Override
	public void itemStateChanged(ItemEvent event)
		{
		try
			{
			if (event.getSource()!=this.fileCombo)
				{
				return;
				}
			
			if (this.fileCombo.getItemCount()<1)
				{
				return;
				}
			
			String fileName=(String)this.fileCombo.getSelectedItem();
			DataFile file=new DataFile();
			
			file.load(fileName);
			
			this.infoView.setFile(file);
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	public void onSelectionChanged(Object sender, Object eventArg)
		{
		try
			{
			this.isReady();
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}

	@Override
	public void refresh()
		{
		}
	
	@Override
	public ChangeNotifier getState()
		{
		return(this.settings);
		}
	
	@Override
	public boolean isReady()
		{
		try
			{
			this.statusLabel.setText("");
				
			if (!this.project.scanSchema.isLoaded())
				{
				this.errorLabel.setForeground(Color.red);
				this.errorLabel.setText(messages[8]);
				
				this.statusLabel.setForeground(Color.red);
				this.statusLabel.setText(messages[8]);
				
				return(false);
				}
				
			errorLabel.setText(" ");
			if (this.project.scanSchema.isActive())
				{
				statusLabel.setForeground(Color.blue);
				statusLabel.setText(messages[6]);
				
				return(true);
				}
			
			statusLabel.setForeground(Color.red);
			statusLabel.setText(messages[7]);
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
				
		return(false);
		}

	@Override
	public void initialize()
		{
		}
	
	@Override
	public void shutdown()
		{
		try
			{
			this.isReady();
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	
	@Override
	public void actionPerformed(ActionEvent event)
		{
		try
			{
			if (event.getSource()==this.refreshButton)
				{
				refreshFileList();
				}
			else
				{
				if (event.getSource()!=this.runButton)
					{
					return;
					}
			
				this.runAnalysis();
				}
			}
		catch (Exception tryException)
			{
			ErrorLog.log(tryException);
			}
		}
	}
