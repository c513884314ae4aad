/*
 * Reads a file of fixed-size records in order, in chunks of up to recordsPerChunk records, into
 * one reusable ByteBuffer. Each readNextChunk call fills the buffer's backing array from the
 * current file pointer and advances recordPosition, and rewind returns both to the start. Failures
 * are reported to ErrorLog and rethrown.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Reads fixed-size records from a file, a chunk at a time. */
public class ChunkedFileReader {
	
	public ChunkedFileReader(String sFilePath, int size) throws Exception {
		try {
			this.sFilePath = sFilePath;
			file = new RandomAccessFile(sFilePath,"r");
			fileLength = file.length();
			recordSize = size;
			// Integer division drops a trailing partial record, so 1,000,005 bytes with a record
			// size of 10 gives 100,000 records. A size of zero throws here.
			totalRecords = (int)(fileLength / recordSize);
			chunkSize = recordSize * recordsPerChunk;
			buffer = ByteBuffer.allocate(chunkSize);
			rewind();
			}
		catch(Exception e) {
			ErrorLog.report(e);
			throw e;
			}
		}
		
	public boolean readNextChunk() throws Exception {
		try {
			if (recordPosition >= totalRecords)
				return false;
			int remaining = totalRecords - recordPosition;
			recordsInChunk = recordsPerChunk;
			// The last chunk is short: 120,000 records are read as 50,000, then 50,000, then
			// 20,000.
			recordsInChunk = Math.min(recordsInChunk, remaining);
			int bytesToRead = recordsInChunk * recordSize;
			buffer.clear();
			file.read(buffer.array(), 0, bytesToRead);
			recordPosition += recordsInChunk;
			return true;
			}
		catch(Exception e) {
			ErrorLog.report(e);
			throw e;
			}
		}

	public int recordsInChunk = 0;
	public int recordPosition = 0;
	
	public int getRecordsInChunk() { return recordsInChunk; }
	
	public void rewind() throws Exception {
		try {
			file.seek(0);
			recordPosition = 0;
			}
		catch(Exception e) {
			ErrorLog.report(e);
			throw e;
			}
		}

	public void close() throws Exception {
		try {
			file.close();
			}
		catch(Exception e) {
			ErrorLog.report(e);
			throw e;
			}
		}
		
	public ByteBuffer getBuffer() { return buffer; }
	
	protected String sFilePath = "";	
	protected RandomAccessFile file;
	protected long fileLength;	
	protected int recordSize = 1;	
	protected int totalRecords;
	protected int recordsPerChunk = 50000;	
	protected int chunkSize;
	protected ByteBuffer buffer;
	}
