/*
 * Checks rules that users of the chart model depend on. Each test builds its own ChartModel,
 * either empty or loaded from the folder that model() provides. The tree and section tests read
 * the loaded data through DataTreeModel and SectionSurface. The profile test fills
 * ElevationProfile's arrays by hand before integrating. The wizard test drives NameInputPanel on
 * the event thread while a file is written into the project folder, and the last test loads text
 * pairs into PointTableModel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The rules that the model jobs rest on: the tree's indexes, the section's weighting, the wizard's name checks, Dix's terms. */
public class ModelRulesTest extends ModelTestSupport
{
	@Test
	void eachChildOfTheTreeIsFoundAtItsIndex() throws Exception
	{
		// The loaded model shows three children under the root. Child 1 has two children, with
		// "Elevation" at index 1, and child 2 has one; the loop checks that getIndexOfChild
		// inverts getChild for every root child.
		DataTreeModel tree = new DataTreeModel(new ChartModel(model().getPath()));
		Object root = tree.getRoot();
		assertEquals(3, tree.getChildCount(root));
		for (int i = 0; i < 3; i++)
			assertEquals(i, tree.getIndexOfChild(root, tree.getChild(root, i)));
		Object first = tree.getChild(root, 1), last = tree.getChild(root, 2);
		assertEquals(2, tree.getChildCount(first));
		assertEquals(1, tree.getChildCount(last));
		assertEquals(1, tree.getIndexOfChild(first, tree.getChild(first, 1)));
		assertEquals("Elevation", tree.getChild(first, 1).toString());
	}

	@Test
	void aSecondaryPointOfAValueThatTheSecondaryTableLacksIsNamedByItsIndex() throws Exception
	{
		// The primary table has one row and the secondary table two, so point 1 exists only in the
		// secondary; mapColumn(1) must answer with the index 1 itself.
		ChartModel model = new ChartModel();
		model.getPrimaryTable().addColumn("V1", ColumnType.Double);
		model.getPrimaryTable().addRow();
		model.getSecondaryTable().addRow();
		model.getSecondaryTable().addRow();
		assertEquals(1, new EditableValue(model, 0).getBinding(ChannelKind.Velocity).mapColumn(1));
	}

	@Test
	void aSectionWeighsThePointsByTheirDistanceAndLeavesOutTheDeletedOnes() throws Exception
	{
		ChartModel model = new ChartModel(model().getPath());
		SectionSurface section = new SectionSurface(model);
		// The section runs from (1000, 500) to (1200, 500) with the flag false. Its first and last
		// samples must come within half a unit of 900 and 920, and boundary 1 must start at -10.
		section.buildSurface(model, 1000, 500, 1200, 500, false, 1);
		assertEquals(900, section.values[0][0], 0.5);
		assertEquals(920, section.values[0][section.sampleCount - 1], 0.5);
		assertEquals(-10, section.elevations[1][0], 0.1);
		// With the flag true, the first sample must match 900 to a thousandth rather than to half
		// a unit.
		section.buildSurface(model, 1000, 500, 1200, 500, true, 1);
		assertEquals(900, section.values[0][0], 0.001);
		// Marking row 0 as DELETED takes its value out of the weighting, so the first sample must
		// move strictly between 905 and 920. The message argument prints the value on failure.
		model.getPrimaryTable().setBool(0, model.getPrimaryTable().getColumnIndex(ChartModel.DELETED), true);
		section.buildSurface(model, 1000, 500, 1200, 500, false, 1);
		assertTrue(section.values[0][0] > 905 && section.values[0][0] < 920, "" + section.values[0][0]);
	}

	@Test
	void aSectionOfTenLayersGetsItsBottomBoundaryBelowTheLastLayer() throws Exception
	{
		File folder = model();
		// Both tables gain V3..V10 and E2..E9. For i = 3 that is V3 = 2300 and E2 = -30; for i =
		// 10 it is V10 = 3000 and E9 = -90. Each table is written back under its name plus SUFFIX,
		// so the new ChartModel reads ten channels.
		for (String name : new String[] { AppContext3.PRIMARY, AppContext3.SECONDARY })
		{
			ColumnTable table = ColumnTable.load(folder.getPath(), name);
			for (int i = 3; i <= 10; i++)
			{
				int v = table.addColumn("V" + i, ColumnType.Double), e = table.addColumn("E" + (i - 1), ColumnType.Double);
				for (int row = 0; row < table.getRowCount(); row++)
				{
					table.setDouble(row, v, 2000 + 100 * i);
					table.setDouble(row, e, -10 * i);
				}
			}
			table.writeFile(new File(folder, name + ColumnTable.SUFFIX).getPath());
		}
		ChartModel model = new ChartModel(folder.getPath());
		assertEquals(10, model.getChannelCount());
		SectionSurface section = new SectionSurface(model);
		section.buildSurface(model, 1000, 500, 1200, 500, false, 1);
		assertTrue(section.valid);
		// elevations[10] lies below the nine E boundaries and must equal the section's lowerLimit.
		assertEquals(section.lowerLimit, section.elevations[10][0]);
	}

	@Test
	void theLayerCapTimeCountsWhenTheTargetLiesInTheStartsLayer() throws Exception
	{
		// The arrays below replace what the loaded two-layer model would give, so
		// integrateVelocity works on known numbers.
		ElevationProfile profile = new ElevationProfile(new ChartModel(model().getPath()));
		assertEquals(2, profile.getModel().layerCount());
		profile.elevations = new double[] { 100, 80 };
		profile.velocities = new double[] { 1000, 2000 };
		profile.layerCap = 10;
		profile.referenceValue = 500;
		profile.currentDepth = 100;
		// From depth 100, the cap of 10 reaches 90, and the target 85 lies 5 m further. At 1000
		// m/s those 5 m add 5 to the 20 that the message gives for the cap, and the sum comes back
		// negated as -25.
		assertEquals(-(20 + 5), profile.integrateVelocity(85), 1e-4, "20 ms through the cap, then 5 m at 1000 m/s");
	}

	@Test
	void theWizardTakesANameOfThreeCharactersAndAnExistingOneOnlyConfirmed() throws Exception
	{
		NameInputPanel[] page = new NameInputPanel[1];
		// The panel is built on the event thread, and a one-element array carries it out of the
		// lambda, which cannot assign a local.
		onEdt(() -> page[0] = new NameInputPanel(new ElevationProfile(new ChartModel())));
		NameInputPanel name = page[0];
		onEdt(() -> name.inputField.setText("ab"));
		assertFalse(name.isReady());
		assertEquals("The name needs at least 3 characters.", name.statusLabel.getText());
		onEdt(() -> name.inputField.setText("abc"));
		assertTrue(name.isReady());
		// The accepted name is stored with the prefix DT_.
		assertEquals("DT_abc", name.formState.name);
		// A one-byte file named DT_abc plus SUFFIX in the project folder makes the name an
		// existing one. isReady turns false until confirmBox is selected.
		Files.write(new File(app.getProjectPath(), "DT_abc" + ColumnTable.SUFFIX).toPath(), new byte[1]);
		assertFalse(name.isReady());
		onEdt(() -> name.confirmBox.setSelected(true));
		assertTrue(name.isReady());
	}

	@Test
	void dixVelocitiesNeedAPositiveTermAndAFile() throws Exception
	{
		PointTableModel pairs = new PointTableModel();
		File file = new File(work, "pairs.txt");
		// Under the Dix relation, 1300²·1000 − 2000²·500 = 1.69e9 − 2.0e9 is negative, which is
		// the case the expected message names.
		Files.write(file.toPath(), "time=500 vel=2000\ntime=1000 vel=1300\n".getBytes());
		pairs.load(file.getPath());
		assertEquals(2, pairs.getRowCount());
		// Both rows stay loaded even though the set is marked invalid.
		assertFalse(pairs.valid);
		assertEquals("A Dix interval velocity is not real: its term is not positive", pairs.errorMessage);
		// Loading a missing file replaces the earlier message.
		pairs.load(new File(work, "none.txt").getPath());
		assertEquals("The file does not exist", pairs.errorMessage);
	}
}
