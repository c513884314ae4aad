import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Menu with basic development tool operations. */
public class ToolMenu
    implements ActionListener
{

	/** The menu where the items are added. */
	protected JMenu menu = new JMenu(strings[12]);

	/** The menu item for toggling a context flag. */
	protected JMenuItem toggleItem;

	/** The menu item for failing. */
	protected JMenuItem failItem;

	/** A further menu item; no action is bound to it here. */
	protected JMenuItem tableItem;

	/** The menu item for testing float encoding. */
	protected JMenuItem floatTestItem;

	/** The menu item that creates a dialog; it is never added to the menu. */
	protected JMenuItem dialogItem;

	/** The menu item for opening the process window. */
	protected JMenuItem openItem;

	/** The menu item for scanning the preset directory. */
	protected JMenuItem scanItem;

	/** The menu item for triggering the block store. */
	protected JMenuItem runItem;

	/** The menu item for processing entries of a particular name. */
	protected JMenuItem nameItem;

	/** The menu item for running a block in the background. */
	protected JMenuItem bgItem;

	/** An extra menu item. */
	protected JMenuItem extraItem = null;

	/** The second menu. */
	protected JMenu secondMenu = new JMenu(strings[19]);

	/** Flag to stop execution. */
	public static boolean stop = false;

	/**
	 * Construct an instance of this class.
	 *
	 *  @param menubar    the menu bar where we add the menu
	 */
	public ToolMenu(JMenuBar menubar)
	{
		try
		{
			menubar.add(menu);

			nameItem = addMenuItem(menu, strings[20]); // process name
			toggleItem = addMenuItem(menu, strings[22]);
			runItem = addMenuItem(menu, strings[11]);
			failItem = addMenuItem(menu, strings[16]);
			tableItem = addMenuItem(menu, strings[14]);
			openItem = addMenuItem(menu, strings[21]);
			scanItem = addMenuItem(menu, strings[17]);
			floatTestItem = addMenuItem(menu, strings[15]);
			extraItem = addMenuItem(menu, strings[18]);
			bgItem = addMenuItem(menu, strings[13]);
			dialogItem = addMenuItem(menu, strings[36]);
			menu.addSeparator();
			viewerItem = addMenuItem(menu, strings[32]);
			rewriteItem = addMenuItem(menu, strings[33]);
			relinkItem = addMenuItem(menu, strings[34]);
			inspectorItem = addMenuItem(menu, strings[35]);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Add a menu item to the given menu, registering this object as its listener. */
	protected JMenuItem addMenuItem(JMenu menu, String text)
	{
		try
		{
			JMenuItem myItem = new JMenuItem(text);
			menu.add(myItem);
			myItem.addActionListener(this);

			return myItem;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			return null;
		}
	}

	/** Fail by throwing an exception. */
	protected void fail()
		throws Exception
	{
		try
		{
			throw (new Exception(strings[30]));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/** Open the process window. */
	public void openTool()
	{
		try
		{
			new ProcessWindow().setVisible(true);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/**
	 * Process a file.
	 * @param  file    the file to process
	 */
	protected void processFile(File file)
	{
		try
		{
			DataFile dfile = new DataFile();
			String path = file.getAbsolutePath();
			dfile.load(path);

			if (!dfile.isLoaded())
			{
				return;
			}

			System.out.println(path);

			//read header info
			FileHeader2 header = dfile.getHeader();

			String text = "r";
			int rsize = header.recordSize;
			int rcount = dfile.getRecordCount();

			//header buffer
			ByteBuffer buffer;
			int typeoffset = 206;
			String path518 = strings[4] + "" + file.getName();
			String path519 = strings[1] + "" + file.getName();
			String path520 = strings[2] + "" + file.getName();
			buffer = Buffers.allocate(0, DataFile.FILE_HEADER_SIZE);

			//open file
			RandomAccessFile infile = new RandomAccessFile(file.getAbsolutePath(), text);
			long numrecords = (infile.length() - DataFile.FILE_HEADER_SIZE) / rsize;

			//read to large buffer
			int limit = 5000;
			RandomAccessFile out518 = new RandomAccessFile(path518, strings[3]);
			RandomAccessFile out519 = new RandomAccessFile(path519, strings[3]);
			RandomAccessFile out520 = new RandomAccessFile(path520, strings[3]);

			//read header
			infile.read(buffer.array(), 0, DataFile.FILE_HEADER_SIZE);

			//write header
			out518.write(buffer.array(), 0, DataFile.FILE_HEADER_SIZE);
			out519.write(buffer.array(), 0, DataFile.FILE_HEADER_SIZE);
			out520.write(buffer.array(), 0, DataFile.FILE_HEADER_SIZE);

			//read data if any
			buffer = Buffers.allocate(0, limit * rsize);
			buffer.order(header.byteOrder);

			//read loop
			int r = 0;

			while (r < rcount)
			{
				//the range
				int r1 = r;
				int r2 = r1 + limit - 1;

				if (r2 >= rcount)
				{
					r2 = rcount - 1;
				}

				int records = r2 - r1 + 1;
				int rsize2 = records * rsize;
				infile.seek(DataFile.FILE_HEADER_SIZE + (long) r1 * rsize);
				infile.read(buffer.array(), 0, rsize2);

				//records of type 518
				int r3 = 0;

				while (r3 < records)
				{
					int pos = r3 * rsize;
					short type = buffer.getShort(pos + typeoffset);

					//filter
					if (type == 518)
					{
						try
						{
							out518.write(buffer.array(), pos, rsize);
						}
						catch (Exception e)
						{
							throw (e);
						}
					}

					r3++;

					if (ToolMenu.stop)
					{
						break;
					}
				}

				//records of type 520
				r3 = 0;

				while (r3 < records)
				{
					int pos = r3 * rsize;
					short type = buffer.getShort(pos + typeoffset);

					//filter
					if (type == 520)
					{
						try
						{
							out520.write(buffer.array(), pos, rsize);
						}
						catch (Exception e)
						{
							throw (e);
						}
					}

					r3++;

					if (ToolMenu.stop)
					{
						break;
					}
				}

				//records of type 519
				r3 = 0;

				while (r3 < records)
				{
					int pos = r3 * rsize;
					short type = buffer.getShort(pos + typeoffset);

					//filter
					if (type == 519)
					{
						try
						{
							out519.write(buffer.array(), pos, rsize);
						}
						catch (Exception e)
						{
							throw (e);
						}
					}

					r3++;

					if (ToolMenu.stop)
					{
						break;
					}
				}

				if (ToolMenu.stop)
				{
					break;
				}

				r = r2 + 1;
			}

			//close up
			infile.close();
			out518.close();
			out519.close();
			out520.close();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Scan some specific directory. */
	protected void scanDirectory(String path)
	{
		try
		{
			File dir = new File(path);

			if (!dir.isDirectory())
			{
				return;
			}

			File[] files = dir.listFiles();
			int fcount = files.length;
			int j = 0;

			while (j < fcount)
			{
				File afile = files[j];

				try
				{
					String ext = strings[23];

					//apply to files with the matching ending
					if (afile.getAbsolutePath().endsWith(ext))
					{
						processFile(afile);
					}
				}
				catch (Exception e)
				{
					throw (e);
				}

				j++;

				//check cancel
				if (ToolMenu.stop)
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Scan some preset directory. */
	protected void scanFolder()
	{
		try
		{
			scanDirectory(strings[31]);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Encode in byte array the value of a single float. */
	protected void encodeFloat(float val, byte[] bytes)
	{
		try
		{
			//decompose
			boolean neg = val < 0;
			int exp, mant;

			float v = val;

			if (neg)
			{
				v = -val;
			}

			double dexp = Math.log(v) / Math.log(2);
			dexp /= 4;
			dexp++;
			dexp += 64;
			exp = (int) dexp;

			double dmantbase = v / Math.pow(16, exp - 64);
			int imant = (int) (dmantbase * (16 * 16 * 16 * 16 * 16 * 16));
			int lowByte = imant & 0xFF;
			imant /= 256;
			mant = imant;

			int midByte = mant & 0xFF;
			int highByte = (mant / 256) & 0xFF;

			//encode sign
			int signedExp = exp;

			if (neg)
			{
				signedExp += 128;
			}

			//to bytes array
			bytes[3] = (byte) toSignedByte(lowByte);
			bytes[2] = (byte) toSignedByte(midByte);
			bytes[1] = (byte) toSignedByte(highByte);
			bytes[0] = (byte) toSignedByte(signedExp);

			//DEBUG
			float[] tmp = new float[bytes.length / 4];
			FloatCodec.bytesToFloats(bytes, tmp);
			float tmpval = tmp[0];
			double dgreedy = dmantbase * Math.pow(16, exp - 64);

			System.out.println(String.format(strings[0], v, tmpval));

			//DEBUG
			int debug = 0;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Convert some integer to a signed byte. */
	protected int toSignedByte(int val)
	{
		try
		{
			if (val < 128)
			{
				return ((byte) val);
			}

			return (-((byte) ((256 - val))));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return (0);
	}

	/** Test encoding some particular floats. */
	protected void testFloatEncoding()
	{
		try
		{
			//buffers
			int count = 1;
			float[] tmp = new float[count];
			float[] a1 = new float[count];
			byte[] bytes = new byte[count * 4];

			//test vector
			encodeFloat(0.00001f, bytes);
			encodeFloat(0.0001f, bytes);
			encodeFloat(0.001f, bytes);
			encodeFloat(0.01f, bytes);
			encodeFloat(0.1f, bytes);
			encodeFloat(1f, bytes);
			encodeFloat(10f, bytes);
			encodeFloat(100f, bytes);
			encodeFloat(1000f, bytes);
			encodeFloat(10000f, bytes);
			encodeFloat(100000f, bytes);
			encodeFloat(10000000f, bytes);
			encodeFloat(-0.00001f, bytes);
			encodeFloat(-0.0001f, bytes);
			encodeFloat(-0.001f, bytes);
			encodeFloat(-0.01f, bytes);
			encodeFloat(-0.1f, bytes);
			encodeFloat(-1f, bytes);
			encodeFloat(-10f, bytes);
			encodeFloat(-100f, bytes);
			encodeFloat(-1000f, bytes);
			encodeFloat(-10000f, bytes);
			encodeFloat(-100000f, bytes);
			encodeFloat(-10000000f, bytes);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/**
	 *  Run a query for the given name for each index from 10 to 989 and write
	 *  every non-empty result to a file in the output directory.
	 */
	protected void processEntries(String name, String what)
	{
		try
		{
			//context
			AppContext3 ac = AppContext3.getInstance();

			if (!ac.isReady())
			{
				return;
			}

			String outdir = ac.getOutputPath();
			DataStore dstore = ac.getDataStore();

			int i = 10;

			while (i < 990)
			{
				//query
				String op = strings[29]
					+ name
					+ strings[27]
					+ what
					+ strings[28]
					+ Integer.toString(i)
					+ strings[25];
				DataTable dtable = dstore.query(what, op, Constants2.queryOptions);

				int rcount = dtable.getRowCount();

				if (rcount > 0)
				{
					String opath = outdir
						+ ""
						+ strings[24]
						+ what
						+ ""
						+ Integer.toString(i)
						+ strings[26];

					//write
					dtable.writeTo(opath);
				}

				if (ToolMenu.stop)
				{
					break;
				}

				i++;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return;
	}

	/** Function(s) to call upon extra item press. */
	protected void onExtraAction()
	{
		return;
	}

	/** Perform action upon menu item selection. */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			//context
			AppContext3 ac = AppContext3.getInstance();

			if (e.getSource() == bgItem)
			{
				//run in background
				BackgroundTask.launch();
				return;
			}

			if (e.getSource() == extraItem)
			{
				onExtraAction();

				return;
			}

			if (e.getSource() == nameItem)
			{
				if (!ac.isReady())
				{
					return;
				}

				//ask for a name
				String name = JOptionPane.showInputDialog(null,
						strings[6], strings[7], JOptionPane.PLAIN_MESSAGE);

				//canceled or nothing entered?
				if (name == null)
				{
					return;
				}

				if (name.length() < 1)
				{
					return;
				}

				processEntries(name, strings[9]);
				processEntries(name, strings[8]);

				return;
			}

			if (e.getSource() == toggleItem)
			{
				ac.toggled = !ac.toggled;

				if (ac.toggled)
				{
					toggleItem.setText(strings[5]);
				}
				else
				{
					toggleItem.setText(strings[10]);
				}

				return;
			}

			if (e.getSource() == runItem)
			{
				BlockStore.execute();

				return;
			}

			if (e.getSource() == floatTestItem)
			{
				testFloatEncoding();

				return;
			}

			if (e.getSource() == openItem)
			{
				openTool();

				return;
			}

			if (e.getSource() == scanItem)
			{
				scanFolder();

				return;
			}

			if (e.getSource() == failItem)
			{
				fail();

				return;
			}

			if (e.getSource() == dialogItem)
			{
				new Dialog();

				return;
			}

			openScreen(e.getSource());
		}
		catch (Exception ee)
		{
			ErrorLog.log(ee);
		}

		return;
	}

	/** The menu items that open this area's screens. */
	protected JMenuItem viewerItem, rewriteItem, relinkItem, inspectorItem;

	/** Open the screen of the item: the JavaSeis viewer, the header rewrite, the file relinking, or the file inspector (on a new file and the default header mapping). */
	protected void openScreen(Object source)
		throws Exception
	{
		Controller2 controller = AppContext.getInstance().getController();

		if (source == viewerItem)
		{
			controller.openWidget(JavaSeisViewerWidget.class.getName(), strings[32], strings[32], true);
		}
		else if (source == rewriteItem)
		{
			controller.openWidget(ValueInputDialog.class.getName(), strings[33], strings[33], false);
		}
		else if (source == relinkItem)
		{
			controller.openWidget(TableEditDialog.class.getName(), strings[34], strings[34], false);
		}
		else if (source == inspectorItem)
		{
			ExportSplitPane pane = new ExportSplitPane(new DataFile(), new DataSet2().getSchema());
			pane.setDividerLocation(360);
			controller.showFrame(pane, strings[35], strings[35]);
		}
	}

	/** The decoded strings used by this class. */
	private static final String[] strings = new String[37];

	// decode the stored strings when the class is loaded
	static
	{
		String[] encoded = {
			"\\XEuW\\XEu", "\n\u0015\u0013|qLGKM", "\n\u0015\u0013|qLDBM", "\u000b\u0001",
			"\n\u0015\u0013|qLGJM", "-\u0019\u0015u2\u001cVZ}0P", "7\u0017\u001fw~\u0016\u0010Rf6\u001cV\u0011}2\u000c\u001b\u001c2*\u0016V\u0005`7\r\u0013H", ")\u0004\u001dq;\n\u0005R|?\u0014\u0013",
			"+\u0013\u0011w7\u000f\u0013\u0000a", "*\u0019\u0007`=\u001c\u0005", "-\u0019\u0015u2\u001cVZ}8\u001f_", "+\u0003\u001c2<\u0015\u0019\u0011y~\n\u0002\u001d`;",
			"=\u0013\u0004w2\u0016\u0006\u001fw0\r", "+\u0003\u001c2<\u0015\u0019\u0011y~\n\u0002\u001d`;Y\u001f\u001c2<\u0018\u0015\u0019u,\u0016\u0003\u001cv", "-\u0017\u0010~;", "04?28\u0015\u0019\u0013f~\r\u0013\u0001f",
			"?\u0017\u001b~", "*\u0015\u0013|~\u001f\u0019\u001ev;\u000b", "<\u000e\u0006`?", "4\u0019\u0000w",
			")\u0004\u001dq;\n\u0005R|?\u0014\u0013\\<p", ")\u0004\u001dq;\n\u0005Re7\u0017\u0012\u001depWX", "-\u0019\u0015u2\u001cVZ}8\u001f_", "W\u0005\u0015k",
			"\u0008\u0003\u0017`'&", "Y9 V\u001b+V0K~H", "W\u0002\u0010~", "Y0 ]\u0013Y",
			"Y!:W\u000c<V!f?\r\u001f\u001d|~DV", "*3>W\u001d-V", "?\u0017\u001b~+\u000b\u0013R}0Y\u0004\u0017c+\u001c\u0005\u00062v\u001d\u0013\u0004w2\u0016\u0006\u001fw0\rV\u001fw0\u000c_", "\n\u0015\u0013|",
			"3\u0017\u0004s\r\u001c\u001f\u00012(\u0010\u0013\u0005w,", "1\u0013\u0013v;\u000bV\u0000w)\u000b\u001f\u0006wpWX", "+\u0013\u001e{0\u0012V\u0014{2\u001c\u0005\\<p", "?\u001f\u001ew~\u0010\u0018\u0001b;\u001a\u0002\u001d`",
			"=\u001f\u0013~1\u001eX\\<"
		};

		for (int idx = 0; idx < encoded.length; idx++)
		{
			strings[idx] = decode(encoded[idx]);
		}
	}

	/** XOR each character with a repeating five-value key; the first character is always processed. */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int pos = 0;

		do
		{
			int key;

			switch (pos % 5)
			{
				case 0:  key = 121; break;
				case 1:  key = 118; break;
				case 2:  key = 114; break;
				case 3:  key = 18;  break;
				default: key = 94;  break;
			}

			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		}
		while (pos < chars.length);

		return new String(chars).intern();
	}
}
