/*
 * Exercises a tile cache kept as files in a temporary folder: points are imported, saved, picked
 * back by nearest, next and previous tile, read again by a new cache on the same folder, made to
 * fail on a write, and queried while empty. The points helper builds a data source of six trace
 * fields per point and 25 samples equal to shot × (s − 12).
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: points imported into the tile cache, picked back by nearest, next and previous tile, and reopened. */
public class TileCacheTest
{
	@TempDir
	File dir;

	static final String[] FIELDS = { "shot", "channel", "cdp", "offset", "x", "y" };

	static DataSource points(double[][] rows) throws Exception
	{
		DataSource ds = new DataSource();
		for (String name : FIELDS)
			ds.columns().add("trace", name, name.length() > 1 ? ValueType.Int : ValueType.Double);
		for (double[] p : rows)
		{
			Candidate c = ds.append();
			for (int f = 0; f < 6; f++)
				c.values().setDouble(f, p[f]);
			float[] samples = new float[25];
			for (int s = 0; s < 25; s++)
				samples[s] = (float) (p[0] * (s - 12));
			c.buffer().setValues(samples, 25);
			c.buffer().setScale(2);
		}
		return ds;
	}

	static Set<String> tiles(TileCache cache)
	{
		Set<String> set = new HashSet<>();
		for (int i = 0; i < cache.tileCount(); i++)
			set.add(cache.tileX(i) + "," + cache.tileY(i));
		return set;
	}

	@Test
	void importedPointsComeBackByTileAndAfterReopening() throws Exception
	{
		TileCache cache = new TileCache(dir.getPath());
		// With these settings the three kept points fall in two tiles: (10, 20) in the tile at 0,0
		// and (990, 5) and (1020, -30) in the tile at 1000,0, while the fourth and fifth points
		// are left out.
		cache.reset(1000, 300);
		File notes = new File(dir, "notes.txt");
		Files.writeString(notes.toPath(), "kept");
		// Saving must delete this unreadable .tile file but keep the unrelated text file.
		Files.write(new File(dir, "junk.tile").toPath(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		cache.importPoints(points(new double[][] {
			{ 1, 11, 101, 500, 10, 20 },
			{ 2, 12, 102, 700, 990, 5 },
			{ 3, 13, 103, 900, 1020, -30 },
			{ 4, 14, 104, 500, 500, 500 },       // farther than the radius from its tile
			{ 5, 15, 105, 30000, 2000, 0 } }));  // offset out of range
		cache.saveAll();

		assertTrue(notes.exists());
		assertFalse(new File(dir, "junk.tile").exists());
		assertEquals(Set.of("0.0,0.0", "1000.0,0.0"), tiles(cache));

		DataSource out = new DataSource();
		// The tile at 1000,0 is nearest to (900, 40) and holds shots 2 and 3 in that order.
		assertTrue(cache.selectNearest(900, 40, out));
		assertEquals(1000.0, cache.selectedX);
		assertEquals(2, out.count());
		int shot = out.indexOf("trace", "shot");
		assertEquals(12, out.get(0).values().getInt(out.indexOf("trace", "channel")));
		assertEquals("2 3", out.get(0).values().getInt(shot) + " " + out.get(1).values().getInt(shot));
		assertEquals(103, out.get(1).values().getInt(out.indexOf("trace", "cdp")));
		SignalBuffer buf = out.get(1).buffer();
		float[] samples = new float[buf.size()];
		buf.copyTo(samples);
		assertEquals(30, samples.length);
		for (int s = 0; s < 25; s++)
			assertEquals(3 * (s - 12), samples[s], 36 / 125.0 + 1e-4);
		assertEquals(0, samples[27]);
		assertEquals(2, buf.getScale());

		// Next moves from the tile at 1000,0 to the one at 0,0, which holds one point, and
		// previous moves back.
		cache.selectNext(out);
		assertEquals(0.0, cache.selectedX);
		assertEquals(1, out.count());
		cache.selectPrevious(out);
		assertEquals(1000.0, cache.selectedX);

		TileCache reopened = new TileCache(dir.getPath());
		assertEquals(tiles(cache), tiles(reopened));
		assertTrue(reopened.selectNearest(0, 0, out));
		assertEquals(1, out.get(0).values().getInt(shot));
		// The first sample of shot 1 is 1 × (0 − 12) = −12.
		assertEquals(-12, out.get(0).buffer().values[0], 0.1);
	}

	@Test
	void aTileThatCannotBeWrittenFailsTheSave() throws Exception
	{
		TileCache cache = new TileCache(dir.getPath());
		cache.reset(1000, 300);
		// Only the tile at 0,0 is linked to a device that fails every write, so saving the
		// imported point there must throw.
		Files.createSymbolicLink(new File(cache.tilePath(0, 0)).toPath(), new File("/dev/full").toPath()); // the disk is full
		cache.importPoints(points(new double[][] { { 1, 11, 101, 500, 10, 20 } }));
		assertThrows(Exception.class, () -> cache.saveAll());
	}

	@Test
	void anEmptyCacheSelectsNothing()
	{
		TileCache cache = new TileCache(dir.getPath());
		DataSource out = new DataSource();
		// Without any import or reset, a cache over an empty folder has no tiles, selects nothing
		// and leaves no selection.
		assertFalse(cache.hasTiles());
		assertFalse(cache.selectNearest(0, 0, out));
		assertNull(cache.selected);
	}
}
