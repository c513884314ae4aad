/*
 * Fills a read-only monospaced text area with a summary of a data file: its path, trace count,
 * sample count, the header's interval divided by 1000 and shown as ms, format name and byte order.
 * The file's text lines follow, then each schema field as read from the first record. An invalid
 * file shows a short notice instead, or nothing when its path is empty. setFile can be called
 * again to show another file.
 */
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** What a SEG-Y file's headers say: the binary header's values, the text header, and the first trace's header fields as a schema reads them. */
public class InfoView extends JScrollPane
{
	protected final JTextArea text = new JTextArea();
	protected final FieldSchema schema;

	public InfoView(DataFile file, FieldSchema schema)
	{
		this.schema = schema;
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		setViewportView(text);
		setFile(file);
	}

	public void setFile(DataFile file)
	{
		if (!file.isValid())
		{
			text.setText(file.getPath().isEmpty() ? "" : file.getPath() + " is not a SEG-Y file.");
			return;
		}
		FileHeader2 header = file.getFormat();
		StringBuilder info = new StringBuilder();
		info.append(file.getPath()).append('\n')
			.append(file.getRecordCount()).append(" traces of ").append(header.sampleCount).append(" samples, every ")
			.append(header.sampleInterval / 1000.0).append(" ms, ").append(header.format.getName()).append(", ")
			.append(header.byteOrder).append("\n\n").append(file.getTextLines()).append('\n');
		try
		{
			// A file with no records skips the field listing; read errors are logged, and the
			// summary gathered up to that point is still shown.
			if (file.getRecordCount() > 0)
			{
				java.nio.ByteBuffer record = file.readRecord(0);
				for (int f = 0; f < schema.size(); f++)
					info.append(schema.get(f).name).append(": ").append(schema.readValue(record, 0, f)).append('\n');
				file.close();
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		text.setText(info.toString());
		// Moves the view back to the top after the text is replaced.
		text.setCaretPosition(0);
	}
}
