import java.io.File;
import java.io.PrintWriter;

/** The summary of the block files that a TileWriter wrote in a folder: their count and rows, in summary.txt there. */
public class Summary
{
	public static final String FILE_NAME = "summary.txt";

	public int blocks = 0;
	public int rows = 0;

	public Summary(String folder) throws Exception
	{
		// Only names ending in ColumnTable.SUFFIX count.
		File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(ColumnTable.SUFFIX));
		if (files != null)
			for (File file : files)
			{
				ColumnTable block = new ColumnTable();
				// A block that fails to read throws out of the constructor, and summary.txt is not
				// written.
				block.readFile(file.getPath());
				blocks++;
				rows += block.getRowCount();
			}
		try (PrintWriter out = new PrintWriter(new File(folder, FILE_NAME)))
		{
			out.println("blocks " + blocks);
			out.println("rows " + rows);
		}
	}
}
