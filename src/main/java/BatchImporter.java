import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;

public class BatchImporter extends Action implements ActionSource, ActionListener, ItemListener, Listener
{
	protected DataSet2 currentResult = null;
	protected float[] samples = null;
	
	protected ArrayList<String> fileNames;
	protected ArrayList<DataFile> entries = new ArrayList<DataFile>();
	
	protected long totalRows = 0;
	protected FieldSchema mapping = new FieldSchema();
	
	protected int entryOffset = 0;
	protected int entryIndex = 0;
	protected long rowsRead = 0;
	protected int[] indexBuffer = new int[1000];
	protected DataSet2 buffer = new DataSet2();
	public boolean finished = false;
	
	private static final String[] texts = {
		decode("m:B\u0009v[uQ\u0012y["), decode("X9X\u000c;W8G\u0014gJ{Q\u0012y[&"), decode("X9X\u000c;W8G\u0014gJ{Z\u001aeN<Y\u001c"), decode("v0V\u001fpLuZ\u001aeN<Y\u001c"), decode("m\u0010pVL\u001e3^\u0017pM"), decode("w;G\u000ea"),
		decode("m\u0010pVL\u001e3^\u0017pM"), decode("l0V\u001ff\u001e!_\u001e5J'V\u0018pMuX\u001d5J=R[yW&C\u001eq\u001e\u0006r<8guQ\u0012y[&\u001b[$\u000ee\u0007[tJuV[aW8RW5J=R\u0012g\u001e=R\u001aq['D[aV'X\u000erVuC\u0013p\u001e8V\u000beW;P"), decode("m\u0010pVL\u001e3^\u0017pM"), decode("p:Y\u001e"), decode("j'V\u0018pM")
	};
	
	// Stored strings are XOR-masked with a repeating five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 62;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 21;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public BatchImporter()
	{
		try
		{
			requiresSelection = false;
			requiresData = false;
			hasOptions = true;
			
			name = texts[6];
			category = texts[5];
			description = texts[7];
			
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public String getLabel()
	{
		return texts[8];
	}
	
	public void addFileName(String path)
	{
		try
		{
			Settings.getList(texts[1]).add(path);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public void saveFileName(String path)
	{
		try
		{
			Settings.putString(texts[2], path);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public boolean open()
	{
		try
		{
			entries.clear();
			totalRows = 0;
			if (Settings.contains(texts[2]))
			{
				String mappingPath = Settings.getString(texts[2], "");
				if (FileUtil.exists(mappingPath))
				{
					mapping.load(mappingPath);
				}
			}
			
			fileNames = Settings.getList(texts[1]);
			for (String fileName : fileNames)
			{
				DataFile entry = new DataFile();
				entry.open(fileName);
				if (entry.isValid())
				{
					if (entry.getRowCount() > 0)
					{
						totalRows += entry.getRowCount();
						entries.add(entry);
						entry.setSchema(mapping);
					}
				}
			}
			
			entryIndex = 0;
			entryOffset = 0;
			rowsRead  = 0;
			
			return totalRows > 0;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return false;
		}
	}
	
	@Override
	public boolean readNext() 
	{
		try
		{
			buffer.reset(false);
			
			if (totalRows < 1)
				return false;

			if (entryIndex >= entries.size())
				return false;
			
			DataFile entry = entries.get(entryIndex);

			while (entryOffset >= entry.getRowCount())
			{
				entryIndex++;
				if (entryIndex >= entries.size())
					return false;
				
				entry = entries.get(entryIndex);
				entryOffset = 0;
			}

			Registry.values.clear();
			Registry.values.put(texts[0], entry.getInfo());

			for (int i = 0; i < indexBuffer.length; i++)
			{
				indexBuffer[i] = i + entryOffset;
			}
			
			entry.readRows(buffer, indexBuffer, indexBuffer.length, true, true);
			
			rowsRead += buffer.getRowCount();
			entryOffset += indexBuffer.length;

			return true;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			return false;
		}
	}

	@Override
	public double getProgress()
	{
		if (totalRows > 0)
			return 100.0 * rowsRead / totalRows;
		else 
			return 0;
	}
	
	@Override
	public DataSet2 current()
	{
		return buffer;
	}

	public void onChange(Object source) { }

	public void onSelectionChanged(Object a, Object b) { }
	
	protected BoxPanel panel;
	protected FileChooserField mappingField;
	protected FileSet filesPanel;
	
	@Override
	public void saveSettings()
	{
		try 
		{
			if (panel == null) return;
		
			Settings.putList(texts[1], filesPanel.getFiles());
			Settings.putString(texts[2], mappingField.getPath());
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
		}
	}	

	@Override
	public boolean hasPanel()
	{
		return true;
	}
	
	@Override
	public JComponent getPanel() throws Exception
	{
		try
		{
			if (panel == null)
			{
				panel = BoxPanel.create(3, null);
				
				mappingField = new FileChooserField(false, 3, texts[3], this);
				panel.addComponent(mappingField, 0);
				
				filesPanel = new FileSet(texts[4]);
				panel.addComponent(filesPanel, 10);

				ArrayList<String> fileNames = Settings.getList(texts[1]);
				filesPanel.setFiles(fileNames, false);
			
				String mappingPath = Settings.getString(texts[2], "");
				mappingField.setPath(mappingPath);
			}
			
			return panel;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent event)
	{
		try 
		{
			saveSettings();
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		try 
		{
			saveSettings();
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
		}
	}
	
	protected void loadData(DataSet2 result)
	 throws Exception
	{
		try 
		{
			currentResult = result;
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
			ok = false;
			errorMessage = e.getMessage();
		}
	}
	
	public int getLevelCount()
	{
		return 1;
	}
	
	public boolean hasResult(int step)
	 throws Exception
	{
		if (step == 0)
			return currentResult != null;
		
		return false;
	}
	
	public String getLabel(int step)
	 throws Exception
	{
		if (step == 0)
		{
			return texts[10];
		}
		else
		{
			return texts[9];
		}
	}
	
	@Override
	public DataSet2 getOutput(int step)
	 throws Exception
	{
		if (step == 0)
		{
			return currentResult;
		}
		
		return null;
	}

}
