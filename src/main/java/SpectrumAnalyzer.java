import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** The spectrogram's frequency axis: render draws it along an image, min (Hz) at the left and max at the right, ticks at round values below its title. */
public class SpectrumAnalyzer extends Analyzer
{
	protected String title = "";

	public void setTitle(String title) { this.title = title; }

	@Override
	public BufferedImage render(int width, int height, double min, double max)
	{
		BufferedImage image = blankImage(width, height);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.black);
		g.drawLine(0, height - 1, width, height - 1);
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(title, (width - metrics.stringWidth(title)) / 2, metrics.getAscent() + 2);
		double step = tickStep(max - min, width / 60);
		// Ticks fall only on whole multiples of step, starting at the first one at or above min.
		for (long tick = (long) Math.ceil(min / step); tick * step <= max; tick++)
		{
			double value = tick * step;
			int x = (int) Math.round((value - min) / (max - min) * width);
			String label = String.format("%.0f", value);
			g.drawLine(x, height - 6, x, height - 1);
			// The label is centred on its tick but clamped, so labels at the edges stay inside the
			// image.
			g.drawString(label, Math.max(0, Math.min(width - metrics.stringWidth(label), x - metrics.stringWidth(label) / 2)), height - 8);
		}
		g.dispose();
		return image;
	}
}
