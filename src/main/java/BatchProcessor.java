/** BatchProcessor pulls data out of a tile writer in chunks and hands
	each chunk to the application for processing. It also provides access
	to the summary and detail results of a run. */
public class BatchProcessor {
	/** buffer holds data which is read from the tilewriter */
	DataSet2 buffer = new DataSet2();
	/** source holds data which is read one chunk at a time
	into the buffer */
	protected TileWriter source;
	/** how much data has been processed so far */
	protected int processed;

	/** provides access to process results, which are reported
	as an aggregate for the data as a whole */
	protected DataTable summaryTable;
	/** summaryIndex is the index for the summary table */
	protected IdSet summaryIndex;
	/** provides access to process results, which are reported
	as a list of processed point values */
	protected DataTable detailTable;
	/** detailIndex is the index for the detail table */
	protected IdSet detailIndex;

	/** getSummaryTable() returns the processor's summary data */
	public DataTable getSummaryTable() { return summaryTable; }
	/** getSummaryIndex() returns an index object for the summary data */
	public IdSet getSummaryIndex() { return summaryIndex; }
	/** getDetailTable() returns the processor's detail data */
	public DataTable getDetailTable() { return detailTable; }
	/** getDetailIndex() returns an index object for the detail data */
	public IdSet getDetailIndex() { return detailIndex; }

	/** The constructor associates a tile writer with the batch processor,
	which controls the order and timing for pulling values out of the
	tile writer */
	public BatchProcessor(TileWriter source){
		this.source = source;
	} /// BatchProcessor
	/** reset() prepares the batch processor to run again, by
	initializing the progress counters and clearing any results data */
	public void reset() throws Exception {
		try{
			buffer = new DataSet2();
			detailTable = AppContext3.getInstance().getDetailTable();
			detailIndex = AppContext3.getInstance().getDetailIndex();
			summaryTable = AppContext3.getInstance().getSummaryTable();
			summaryIndex = AppContext3.getInstance().getSummaryIndex();
			processed = 0;
		} catch(Exception e){
			ErrorLog.log(e);
			throw e;
		}
	} /// reset
	/** getProgress() returns the share of the data processed so far,
	scaled to a 0..100 range */
	public double getProgress(){
		return 100.0*processed/(1L+source.getTotalCount());
	} /// getProgress
	/** step() runs one step of the batch processor, returning false
	when all data has already been processed, and true otherwise */
	public boolean step(boolean fresh, boolean more) throws Exception {
		try{
			// are we already finished?
			if(processed>=source.getTotalCount()){ return false; }
	
			// otherwise, process another group of data
			int last = source.getBlockSize();
			buffer.reset(false);
			source.read(buffer,processed,last);
			AppContext3.getInstance().
				process(buffer,fresh,more);
			// update counters
			processed+=buffer.getCount();
		} catch(Exception e){
			ErrorLog.log(e);
			throw e;
		}
		return true;
	} /// step
	/** getBuffer() provides access to the data which was
	most recently read from the tile writer */
	public DataSet2 getBuffer(){ return buffer; }
} /// class BatchProcessor
