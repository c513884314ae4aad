/*
 * Sorts the records of a DataSource by one key, by two keys and by a long key, then splits the
 * same kind of source into pages by size, by a column's values and as a whole. traces builds
 * records with shot, channel, time and offset at fields 0 to 3, and records and column turn a
 * source into a sortable list and a list back into text.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: records of a DataSource sorted by one, two and two long keys, and split into pages. */
public class DataSourceTest
{
	/** records with fields shot (int), channel (int), time (long, unset in the last) and offset (double) */
	static DataSource traces(int... shots) throws Exception
	{
		DataSource ds = new DataSource();
		int shot = ds.getSchema().addField("trace", "shot", ValueType.Int);
		int channel = ds.getSchema().addField("trace", "channel", ValueType.Int);
		int time = ds.columns().add("trace", "time", ValueType.Int);
		int offset = ds.columns().add("trace", "offset", ValueType.Double);
		for (int i = 0; i < shots.length; i++)
		{
			Row row = ds.appendRecord().getValues();
			row.setInt(shot, shots[i]);
			// Channels count down, giving 5, 4, 3, 2, 1 for five records.
			row.setValue(channel, shots.length - i);
			// The last record gets no time, which is the unset case tested below.
			if (i < shots.length - 1)
				row.setLong(time, 5_000_000_000L - shots[i]);
			// For five records this gives offsets 0, 200, 400, 100 and 300, all distinct.
			row.setValue(offset, 100.0 * ((i * 7) % shots.length));
		}
		return ds;
	}

	static ArrayList<Candidate> records(DataSource ds)
	{
		ArrayList<Candidate> list = new ArrayList<>();
		for (int i = 0; i < ds.getRecordCount(); i++)
			list.add(ds.getRecord(i));
		return list;
	}

	static String column(ArrayList<Candidate> list, int field) throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (Candidate c : list)
			text.append(c.values().getString(field)).append(' ');
		return text.toString().trim();
	}

	@Test
	void recordsSortByOneTwoAndLongKeys() throws Exception
	{
		DataSource ds = traces(3, 1, 2, 1, 3);
		ArrayList<Candidate> list = records(ds);

		SingleKeyComparator byOffset = new SingleKeyComparator();
		byOffset.column = ds.getFieldIndex("trace", "offset");
		Collections.sort(list, byOffset);
		assertEquals("0.0 100.0 200.0 300.0 400.0", column(list, 3));

		TwoKeyComparator byShotChannel = new TwoKeyComparator();
		byShotChannel.primaryColumn = 0;
		byShotChannel.secondaryColumn = 1;
		Collections.sort(list, byShotChannel);
		// The shot and channel pairs sort to (1,2), (1,4), (2,3), (3,1) and (3,5).
		assertEquals("1 1 2 3 3", column(list, 0));
		assertEquals("2 4 3 1 5", column(list, 1));

		// the time is unset in the last record: it reads as 0 and sorts first; equal keys keep their order
		RecordComparator byTime = new RecordComparator();
		byTime.primaryIndex = 2;
		byTime.secondaryIndex = 2;
		Collections.sort(list, byTime);
		// Time is 5,000,000,000 minus the shot. The record (3,1) was last built and has no time,
		// so it reads as empty text and as 0, and sorts first. Next comes (3,5) at 4999999997,
		// then (2,3), then (1,2) and (1,4) tied at 4999999999. Because the sort keeps the prior
		// order of ties, (1,2) stays ahead of (1,4).
		assertEquals("", list.get(0).values().getString(2));
		assertEquals(0L, list.get(0).getRecord().getLong(2));
		assertEquals("4999999997 4999999998 4999999999 4999999999", column(list, 2).trim());
		assertEquals("3 3 2 1 1", column(list, 0));
		assertEquals("1 5 3 2 4", column(list, 1));
		assertEquals(0, byTime.compare(list.get(3), list.get(4)));
	}

	@Test
	void pagesOfFixedSizeByGroupColumnAndWhole() throws Exception
	{
		int[] shots = new int[25];
		for (int i = 0; i < shots.length; i++)
			shots[i] = 1 + i % 3;
		PageLoader pages = new PageLoader();
		pages.setSource(traces(shots));

		pages.loadPaged(4);
		assertEquals(3, pages.items.size());
		// The expected labels show pages of ten records, with the last page holding the five left
		// over from 25.
		assertEquals("1 - 10", pages.getItemLabel(0));
		assertEquals("21 - 25", pages.getItemLabel(2));
		assertEquals(5, pages.items.get(2).table.size());

		pages.loadRange("trace", "shot");
		assertEquals(3, pages.items.size());
		assertEquals("1 (9 records)", pages.getItemLabel(0));
		// A page's index is the shot value it holds, here 3.
		assertEquals(3, pages.items.get(2).index);
		assertEquals(8, pages.items.get(2).table.getRecordCount());
		assertEquals(3, pages.items.get(2).table.getRecord(7).getRow().getInt(0));

		pages.loadAll();
		assertEquals(1, pages.items.size());
		assertEquals(25, pages.items.get(0).table.count());
		assertEquals("All records", pages.getItemLabel(0));
		// An index past the last page gets the label "no page".
		assertEquals("no page", pages.getItemLabel(1));

		assertThrows(Exception.class, () -> pages.loadRange("trace", "depth"));
		// An unknown column throws and leaves no pages behind.
		assertEquals(0, pages.items.size());
	}
}
