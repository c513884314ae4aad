import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A titled slider for a value from min to max, with the value in a field beside it (typed in and
 * Enter sets it). Its listener (a step) is told of each change through onChange(Object); not while
 * the knob is dragged when realtime is off.
 */
public class Slider extends JPanel implements ChangeListener, ActionListener
{
	/**
	 * The slider runs in whole steps from 0 to STEPS, so the value moves in steps of (max - min) /
	 * 1000. With a range of 12 to 2000, one step is 1.988.
	 */
	protected static final int STEPS = 1000;

	protected final ActionSource listener;
	protected final String unit;
	protected final JSlider slider = new JSlider(0, STEPS);
	protected final JTextField valueField = new JTextField(7);
	protected final double min, max;
	protected int decimals;
	protected boolean signed = false, realtime = true;
	protected double value;
	protected boolean setting = false;

	public Slider(ActionSource listener, String unit, String label, int decimals, double value, double min, double max)
	{
		super(new BorderLayout(3, 0));
		this.listener = listener;
		this.unit = unit;
		this.decimals = decimals;
		this.min = min;
		this.max = max;
		setBorder(BorderFactory.createTitledBorder(label));
		add(slider, BorderLayout.CENTER);
		add(valueField, BorderLayout.EAST);
		setValue(value);
		slider.addChangeListener(this);
		valueField.addActionListener(this);
	}

	public double getValue() { return value; }

	/** sets the value, kept in range, without telling the listener */
	public void setValue(double newValue)
	{
		value = Math.max(min, Math.min(max, newValue));
		// JSlider fires stateChanged synchronously from setValue. This flag makes that callback
		// return early, so a value set from code never reaches the listener.
		setting = true;
		// Maps the value to a knob position. With a range of 0 to 100, a value of 25 gives
		// position 250.
		slider.setValue((int) Math.round(STEPS * (value - min) / (max - min)));
		setting = false;
		showValue();
	}

	protected void showValue()
	{
		// Builds a pattern like "%+.2f" when signed with two decimals, so 3.5 shows as "+3.50".
		String text = String.format("%" + (signed ? "+" : "") + "." + decimals + "f", value);
		valueField.setText(unit == null ? text : text + " " + unit);
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		if (setting)
			return;
		// A dragged value is quantised to a knob step, unlike a typed value, which is kept as
		// given after clamping.
		value = min + (max - min) * slider.getValue() / STEPS;
		showValue();
		// With realtime off, the listener hears only when the drag ends, because
		// getValueIsAdjusting is false then.
		if (realtime || !slider.getValueIsAdjusting())
			listener.onChange(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Strips the unit text, or the spaces when there is no unit, before parsing. A typed
			// value is clamped to the range by setValue.
			setValue(Double.parseDouble(valueField.getText().replace(unit == null ? " " : unit, "").trim()));
		}
		catch (NumberFormatException ex)
		{
			// Text that does not parse is replaced by the current value, and the listener is not
			// told.
			showValue();
			return;
		}
		listener.onChange(this);
	}

	public void setVertical(boolean vertical) { slider.setOrientation(vertical ? JSlider.VERTICAL : JSlider.HORIZONTAL); }

	/** shows a + before positive values */
	public void setSigned(boolean signed)
	{
		this.signed = signed;
		showValue();
	}

	public void setShowTicks(boolean show)
	{
		// Ticks every 100 steps mark each tenth of the range.
		slider.setMajorTickSpacing(STEPS / 10);
		slider.setPaintTicks(show);
	}

	/** whether the listener hears of the value while the knob is dragged */
	public void setRealtime(boolean realtime) { this.realtime = realtime; }

	public void setValueVisible(boolean visible) { valueField.setVisible(visible); }

	/** shows the value with two decimals, else as a whole number */
	public void setFractional(boolean fractional)
	{
		decimals = fractional ? 2 : 0;
		showValue();
	}

	/** whether a value can be typed in */
	public void setEditable(boolean editable) { valueField.setEditable(editable); }

	public double getCurrentValue() { return getValue(); }
}
