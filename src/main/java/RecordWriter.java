/**
 * Sink for timestamped numeric or text records and for plain objects; every write may throw
 * InterruptedException.
 */
public interface RecordWriter {
	void writeRecord(Object recordTime, double value, String field) throws InterruptedException;
	
	void writeValue(Object recordTime, double value) throws InterruptedException;
	
	void writeText(Object recordTime, String value) throws InterruptedException;
	
	void writeObject(Object value) throws InterruptedException;
}
