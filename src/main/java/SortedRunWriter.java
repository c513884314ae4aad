import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

public class SortedRunWriter
{
	public String filePath;
	public int count;
	final ExternalSorter owner;
	
	public SortedRunWriter(ExternalSorter owner, String prefix, int runNumber, int count) throws Exception
	{
		boolean loopBreak = ExternalSorter.guard;
		this.owner = owner;
		
		try {
			this.count = count;
			ArrayList sorted = new ArrayList();
			
			for(int i = 0; i < this.count; i++)
			{
				sorted.add(owner.buffers.get(i));
				if(loopBreak) break;
			}
			
			Collections.sort(sorted, new PointOrderComparator());
			
			for(int i = 0; i < this.count; i++)
			{
				((DataRecord) sorted.get(i)).writeTo(owner.inputBuffer, i * owner.recordSize);
				if(loopBreak) break;
			}
			
			filePath = owner.runPrefix + "/" + prefix + Integer.toString(runNumber);
			RandomAccessFile out = new RandomAccessFile(filePath, SortedRunWriter.openMode);
			out.setLength(0);
			out.write(owner.inputBuffer.array(), 0, owner.recordSize * this.count);
			out.close();
		}catch(Exception e) { ErrorLog.log(e); throw e; }
	}

	private static final String openMode;
	static {
		openMode = decode("\u00075");
	}

	// XOR-decodes a string; the first character is decoded even when the string is shorter than two characters
	private static String decode(String encoded)
	{
		char[] d = encoded.toCharArray();
		int n = d.length;
		int k = 0;
		do
		{
			int m2;
			switch(k % 5)
			{
				case 0:
					m2 = 117; break;
				case 1:
					m2 = 66; break;
				case 2:
					m2 = 30; break;
				case 3:
					m2 = 1; break;
				default:
					m2 = 13; break;
			}
			d[k] = (char)(d[k] ^ m2);
			k++;
		} while(k < n);
		return new String(d).intern();
	}

}
