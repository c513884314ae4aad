import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** The spectrogram's time axis: render draws it down an image, min (ms) at the top and max at the bottom, with ticks at round values. */
public class Analyzer
{
	public BufferedImage render(int width, int height, double min, double max)
	{
		BufferedImage image = blankImage(width, height);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.black);
		g.drawLine(width - 1, 0, width - 1, height);
		FontMetrics metrics = g.getFontMetrics();
		// About one tick per 40 pixels, e.g. 400 pixels over 0 to 1000 ms gives 10 ticks of 100
		// ms.
		double step = tickStep(max - min, height / 40);
		// Starts at the first multiple of step at or above min.
		for (long tick = (long) Math.ceil(min / step); tick * step <= max; tick++)
		{
			double value = tick * step;
			int y = (int) Math.round((value - min) / (max - min) * height);
			String label = String.format("%.0f ms", value);
			g.drawLine(width - 6, y, width - 1, y);
			// Math.max keeps the top label's text inside the image.
			g.drawString(label, width - 8 - metrics.stringWidth(label), Math.max(metrics.getAscent(), y + metrics.getAscent() / 2));
		}
		g.dispose();
		return image;
	}

	/** a white image of the size (at least 1 x 1) for an axis to be drawn on */
	protected static BufferedImage blankImage(int width, int height)
	{
		// BufferedImage refuses a zero size, hence at least 1.
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}

	/** a round step (1, 2 or 5 times a power of ten) that gives about count ticks over the span */
	protected static double tickStep(double span, int count)
	{
		// Keeps log10 off zero or negative spans; count at least 1 avoids dividing by zero.
		double raw = Math.max(1e-9, span / Math.max(1, count));
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / power;
		// For example, raw 30 gives power 10 and f 3, rounded up to 5, so the step is 50.
		return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power;
	}
}
