import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * The records of a data set in groups, each a ListItem whose data holds the records
 * that have the same values of the grouping header fields (its keys, in the order of
 * those values): two fields, the shot (source), or offset bins.
 */
public class ItemList2
{
	public final ArrayList<ListItem> items = new ArrayList<ListItem>();

	/** the items under the name SpectrumPanel reads */
	public final ArrayList<ListItem> groups = items;

	public String title = "";

	protected DataSet2 data;

	public void setData(DataSet2 data) { this.data = data; }

	public void setTarget(DataSet2 data) { setData(data); }

	/** one group for each pair of values of the two header fields; a group and a name of one field (SpectrumPanel's Trace, FFID) group on that field */
	public void groupBy(String first, String second)
	{
		// If the schema resolves the pair to one field, grouping is on that field alone; otherwise
		// it is on both names.
		int field = data == null ? -1 : data.getSchema().indexOf(first, second);
		if (field >= 0)
			group(0, data.getSchema().get(field).name);
		else
			group(0, first, second);
	}

	public void setValues(String first, String second) { groupBy(first, second); }

	/** one group for each shot */
	public void setShot() { group(0, FieldSchema.SOURCE); }

	/** one group for each bin of offsets, size wide */
	public void setBin(int size) { group(size, "Offset"); }

	public String getLabel(int index) { return items.get(index).label; }

	/** groups the records on the fields; a bin size above 0 takes each value down to its bin's start */
	protected void group(int binSize, String... fields)
	{
		// Cleared first, so with no data the list is empty but the title is still set.
		items.clear();
		title = String.join(" / ", fields);
		if (data == null)
			return;
		// Keys are arrays, so they are compared by content; groups come out in ascending key
		// order, first field first.
		TreeMap<double[], DataSet2> sets = new TreeMap<double[], DataSet2>(Arrays::compare);
		for (int r = 0; r < data.getCount(); r++)
		{
			Record record = data.getRecord(r);
			double[] key = new double[fields.length];
			for (int f = 0; f < fields.length; f++)
			{
				int column = data.getSchema().indexOf(fields[f]);
				// A field missing from the schema contributes 0, so all records share that key
				// part.
				key[f] = column < 0 ? 0 : record.values[column];
				if (binSize > 0)
					key[f] = Math.floor(key[f] / binSize) * binSize;
			}
			DataSet2 set = sets.get(key);
			if (set == null)
			{
				set = new DataSet2();
				set.getSchema().load(data.getSchema());
				set.getSchema().data = set;
				set.keys = key;
				sets.put(key, set);
			}
			set.records.add(record);
		}
		for (Map.Entry<double[], DataSet2> entry : sets.entrySet())
		{
			StringBuilder label = new StringBuilder();
			for (int f = 0; f < fields.length; f++)
				label.append(f > 0 ? ", " : "").append(fields[f]).append(' ').append(StringUtil.formatValue(entry.getKey()[f], 1, true));
			label.append(" (").append(entry.getValue().getCount()).append(" traces)");
			items.add(new ListItem(label.toString(), entry.getValue()));
		}
	}
}
