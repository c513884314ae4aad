import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The signal steps, each added to a flow with the add-step button of the launch dialog's Synthetic 2D window. */
public class DspFlowTest extends GuiTestHelper
{
	Synthetic2DFrame frame;

	@BeforeEach
	void openFlowWindow() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		trapExit();
		java.util.concurrent.CompletableFuture<Object> launched = background(() -> StartupLauncher.launch("Seismic", 1, new String[0]));
		click(button(waitForWindow(ImportDialog.class), "Synthetic 2D..."));
		frame = (Synthetic2DFrame) launched.get(20, TimeUnit.SECONDS);
	}

	@AfterEach
	void close() throws Exception
	{
		onEdt(frame::dispose);
	}

	/** presses the add-step button and picks the step from the category's menu */
	Action add(String category, String step) throws Exception
	{
		ItemPopupButton button = find(frame, ItemPopupButton.class, b -> true);
		onEdt(() -> button.mousePressed(new java.awt.event.MouseEvent(button, 0, 0, 0, 5, 5, 1, false)));
		JMenu menu = find(button.popupMenu, JMenu.class, m -> m.getText().equals(category));
		JMenuItem item = find(menu, JMenuItem.class, i -> i.getText().equals(step));
		onEdt(item::doClick);
		return frame.getContext().getSelected();
	}

	void type(JTextField field, String text) throws Exception
	{
		onEdt(() -> { field.setText(text); field.postActionEvent(); });
	}

	/** traces of n samples at 4 ms, each a 10 Hz sine of amplitude 1 plus a 100 Hz sine of amplitude high */
	static DataSet2 sines(int traces, int n, double high)
	{
		DataSet2 set = new DataSet2();
		for (int t = 0; t < traces; t++)
		{
			float[] samples = new float[n];
			for (int i = 0; i < n; i++)
				samples[i] = (float) (Math.sin(2 * Math.PI * 10 * i * 0.004) + high * Math.sin(2 * Math.PI * 100 * i * 0.004));
			Record record = set.newRecord();
			record.getSignal().setSamples(samples, n);
			record.getSignal().setStep(4);
		}
		return set;
	}

	/** the amplitude of the frequency (Hz) in samples from..to of a 4 ms trace */
	static double amplitude(float[] samples, double frequency, int from, int to)
	{
		double re = 0, im = 0;
		for (int i = from; i < to; i++)
		{
			re += samples[i] * Math.cos(2 * Math.PI * frequency * i * 0.004);
			im += samples[i] * Math.sin(2 * Math.PI * frequency * i * 0.004);
		}
		return 2 * Math.hypot(re, im) / (to - from);
	}

	static float[] samples(DataSet2 set, int index)
	{
		float[] samples = new float[set.get(index).getSignal().size()];
		set.get(index).getSignal().copyTo(samples);
		return samples;
	}

	@Test
	void lowPassKeepsTenHertzAndTakesOutAHundred() throws Exception
	{
		Action step = add("Filter", "Low-pass");
		JTextField window = find(step.getPanel(), JTextField.class, f -> f.isEditable());
		type(window, "many");
		assertEquals("41", window.getText(), "a bad number falls back to the default");
		ParameterPanel2 lowPass = (ParameterPanel2) step;
		onEdt(() -> { lowPass.sizeSlider.setValue(30); lowPass.spacingSlider.setValue(4); });
		frame.getContext().commit();
		DataSet2 out = frame.getContext().process(sines(2, 250, 1));
		float[] trace = samples(out, 1);
		assertEquals(1, amplitude(trace, 10, 50, 200), 0.03);
		assertEquals(0, amplitude(trace, 100, 50, 200), 0.03);
	}

	/** a constant trace stays as it is past the window's reach from the ends: the kernel sums to 1 */
	@Test
	void lowPassHasUnitGain()
	{
		SmoothingFilter filter = new SmoothingFilter();
		ButterworthFilter response = new ButterworthFilter();
		filter.setSource(response);
		filter.setWindowSize(41);
		filter.setSmoothing(4);
		float[] values = new float[100];
		java.util.Arrays.fill(values, 3);
		filter.filter(values, values.length);
		assertEquals(3, values[50], 1e-4);
	}
}
