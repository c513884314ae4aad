/*
 * Shows a spectrogram of the first channel of a data set. update copies that channel's samples
 * into a local buffer and has Spectrum load, prepare and configure them, then repaints.
 * paintComponent works out a layout with four areas: a top frequency axis, a single-spectrum strip
 * under it, a left time axis with a vertical sample trace, and the spectrogram grid. It reuses its
 * offscreen images and replaces them only when their size changes. Mouse movement over the grid
 * stores a hover position and repaints, so the strip shows the spectrum row under the pointer; the
 * layout fields that mouseMoved relies on are filled in by paintComponent.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Spectrogram panel
 */
@SuppressWarnings("serial")
public class SpectrogramPanel extends JPanel implements MouseMotionListener, MouseListener {

    /**
     * The top axis image is rendered by spectrumAnalyzer and the left axis image by analyzer, once
     * on each paint.
     */
    protected Analyzer analyzer = new Analyzer();                           // Left axis renderer
    protected SpectrumAnalyzer spectrumAnalyzer = new SpectrumAnalyzer();   // Top axis renderer
    /**
     * The three images below are created lazily in paintComponent and rebuilt whenever the plot
     * size no longer matches their width or height.
     */
    protected BufferedImage sideImage = null;                          // Sample trace image
    protected BufferedImage spectrogramImage = null;                   // Spectrogram image
    protected BufferedImage cachedImage = null;                        // Hovered spectrum image

    protected Spectrum spectrum = new Spectrum();                   // Spectrum 
    protected DataSet2 source;                                          // Signal source
    /**
     * Reallocated in update only when the channel size differs. Channels shorter than 10 samples
     * are rejected, so this two-element starting array never reaches the spectrum.
     */
    protected float[] sampleBuffer = new float[2];                  // Audio sample buffer
    /**
     * These three settings are passed to spectrum.configure inside update, so a change takes
     * effect only on the next update call.
     */
    public float rangeDb = 120.0f;                                  // DB range
    public float pitchRange = 16.0f;                                // Pitch range
    public boolean autoScale = true;                                // Auto-scale
    /**
     * Cleared at the start of update and set only after load, prepare and configure all succeed.
     */
    protected boolean dataReady = false;                        // Data transformed
    protected ColorScale colorMap;                                  // Intensity color map
    /**
     * Cleared at the start of each paint and set only after every image has been drawn. mouseMoved
     * ignores events until then.
     */
    protected boolean painted = false;                          // Painted component flag

    protected int marginLeft;                                       // Left margin (unused)
    /**
     * Recomputed on every paint from the fixed margins. For an 800x600 panel, plotX = 60 + 80 =
     * 140, plotWidth = 660, plotY = 100 + 50 = 150 and plotHeight = 450.
     */
    protected int plotX;                                            // Plot left X
    protected int plotWidth;                                        // Plot width
    protected int plotY;                                            // Plot top Y
    protected int plotHeight;                                       // Plot height
    protected int plotTop;                                          // Hovered spectrum height
    protected int plotTopOffset;                                    // Hovered spectrum top Y
    protected int sideWidth;                                        // Sample trace width
    protected int gridX;                                            // Left axis width
    protected int gridHeight;                                       // Top axis height

    /**
     * These mappings work as pixel = value * scale + offset. The minimum sits half a frame or bin
     * below zero, so element 0 is centred half a cell in from the edge.
     */
    protected double minTime;                                       // Minimum frame time
    protected double maxTime;                                       // Maximum frame time
    protected double timeScale;                                     // Frame Y scale
    protected double timeOffset;                                    // Frame Y offset

    protected double minFrequency;                                  // Minimum bin position
    protected double maxFrequency;                                  // Maximum bin position
    protected double binScale;                                      // FFT bin X scale
    protected double binOffset;                                     // FFT bin X offset

    protected boolean hovered = false;                          // Hover flag
    /**
     * Set only by mouseMoved while the pointer is over the spectrogram grid, and read by paint to
     * decide whether to draw the hover strip.
     */
    protected boolean hoverActive = false;                          // Hover over plot
    /**
     * Stored relative to the plot origin (plotX, plotY), not to the panel.
     */
    protected int hoverX;                                           // Mouse hover X
    protected int hoverY;                                           // Mouse hover Y

    /**
     * Shared by every instance. paintComponent reads it once into a local at the start of each
     * paint.
     */
    public static int frameCount;

    // -------------------------------------------------------------------

    /**
     * Get spectrum
     *
     * @return      Spectrum instance
     */
    public Spectrum getSpectrum() {
        return spectrum;
    }

    // -------------------------------------------------------------------

    /**
     * Create panel
     */
    public SpectrogramPanel() {

        try {

            // TITLE is produced once, when the class loads, by the decode helper at the end of
            // this class.
            spectrumAnalyzer.setTitle(TITLE);

            // Colour stops are placed at thirds of the map. If getCount returns 100, black is at
            // 0, green at 33, yellow at 66 and red at 99, and each setRange call covers the span
            // between two neighbouring stops.
            int size = 100;

            colorMap = new ColorScale(size);

            int dim = colorMap.getCount();

            colorMap.setColor(0, Color.black);
            colorMap.setColor(1 * (dim / 3), Color.green);
            colorMap.setColor(2 * (dim / 3), Color.yellow);
            colorMap.setColor(size - 1, Color.red);

            colorMap.setRange(0, 1 * (dim / 3));
            colorMap.setRange(1 * (dim / 3), 2 * (dim / 3));
            colorMap.setRange(2 * (dim / 3), size - 1);

            // Add listeners

            addMouseMotionListener(this);
            // The panel listens to itself. Of the listener methods, only mouseMoved and
            // mouseEntered do any work.
            addMouseListener(this);

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // -------------------------------------------------------------------

    /**
     * Update display from source
     */
    public void update() {

        try {

            // Cleared first so that every early return below leaves it false.
            dataReady = false;

            // Bail if no source assigned

            if (source == null) {
                return;
            }

            // Load source to buffer

            if (source.getChannelCount() < 1) {
                return;
            }

            SignalBuffer buffer = source.getChannel(0).getBuffer();
            // Fewer than 10 samples returns without a repaint. The spectrum keeps whatever it last
            // loaded, and paint goes on drawing that.
            if (buffer.getSize() < 10) {
                return;
            }

            // The buffer is reused across updates when the size is unchanged, and copyTo then
            // overwrites its contents.
            if (sampleBuffer.length != buffer.getSize()) {
                sampleBuffer = new float[buffer.getSize()];
            }

            buffer.copyTo(sampleBuffer);

            // Generate spectrum

            spectrum.load(sampleBuffer, buffer.getOffset(), buffer.getSampleRate());
            // The order here is load, then prepare, then configure with the current range and
            // scaling settings.
            spectrum.prepare();
            spectrum.configure(
                rangeDb, pitchRange, autoScale
            );

            dataReady = true;

            // Painting happens later through repaint, not inside this call.
            repaint();

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    /**
     * Set source
     *
     * @param   dataSet         Source data set
     */
    public void setSource(DataSet2 dataSet) {

        try {
            source = dataSet;
            // Assigning a source triggers an update at once. A null source returns early, leaving
            // dataReady false and causing no repaint.
            update();

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // -------------------------------------------------------------------

    /**
     * Paint the component
     *
     * @param   graphics                Graphics context
     */
    @Override
    public void paintComponent(Graphics graphics) {

        // Snapshot of the shared frameCount, taken once for the whole paint.
        final int count = frameCount;

        try {

            // Reset so that hover handling waits until this paint has finished and the layout
            // fields match the current size.
            painted = false;

            // Nothing is drawn until the spectrum has been loaded at least once.
            if (!spectrum.isLoaded()) {
                return;
            }

            Dimension size = getSize();

            Graphics2D g2 = (Graphics2D) graphics;

            // Calculate dimensions

            try {
                gridX = 60;
                gridHeight = 50;
                sideWidth = 80;
                plotTop = 100;
                plotTopOffset = gridHeight;

                plotX = gridX + sideWidth;
                plotWidth = size.width - plotX;
                plotY = plotTop + gridHeight;
                plotHeight = size.height - plotY;

                // A plot under 20 pixels wide or high returns before any drawing, so painted stays
                // false.
                if (plotHeight < 20 || plotWidth < 20) {
                    return;
                }
            } catch (Exception e) {
                throw (e);
            }

            // Calculate plot scales

            float[][] y = spectrum.getSpectrogram();

            // Example: a step of 1 gives 1 / 0.002 = 500. With a binWidth of 2 this gives bins =
            // (int)(0.5 + 250) = 250.
            float nyquist = 1.0f / (0.002f * spectrum.getStep());
            double binWidth = spectrum.getBinWidth();
            int bins = (int) (0.5 + nyquist / binWidth);

            // Continuing the example: minFrequency = -1, maxFrequency = 499, binScale = 660 / 500
            // = 1.32 and binOffset = 1.32, so bin 10 maps to x = 10 * 2 * 1.32 + 1.32 = 27.72.
            minFrequency = 0.0 - 0.5 * binWidth;
            maxFrequency = minFrequency + binWidth * bins;
            binScale = plotWidth / (maxFrequency - minFrequency);
            binOffset = 0.0 - minFrequency * binScale;

            double frameTime = spectrum.getStep();

            try {
                // The time axis is built the same way. Its span is frameTime multiplied by the
                // number of samples, and it is spread over plotHeight.
                minTime = 0.0 - 0.5 * frameTime;

                maxTime = minTime + frameTime * spectrum.getSamples().length;
                timeScale = plotHeight / (maxTime - minTime);
                timeOffset = 0.0 - minTime * timeScale;

                // The hover strip is plotWidth wide and plotTop (100) pixels high.
                if (cachedImage == null) {
                    cachedImage = new BufferedImage(plotWidth, plotTop, BufferedImage.TYPE_INT_ARGB);
                }
            } catch (Exception exception) {
                throw (exception);
            }

            try {
                try {
                    if (cachedImage.getWidth() != plotWidth || cachedImage.getHeight() != plotTop) {
                        cachedImage = new BufferedImage(plotWidth, plotTop, BufferedImage.TYPE_INT_ARGB);
                    }
                } catch (Exception e2) {
                    throw (e2);
                }
            } catch (Exception e1) {
                throw (e1);
            }

            Graphics2D g3 = cachedImage.createGraphics();

            g3.setColor(Color.LIGHT_GRAY);
            // Cleared on every paint, so the strip stays blank grey while no hover is active.
            g3.fillRect(0, 0, plotWidth, plotTop);

            // Draw hovered spectrum

            if (hoverActive) {

                // Locate spectrum row

                int row = Math.max(0, (int) (0.5 + (hoverY - timeOffset) / timeScale / frameTime));
                // Row comes from rounding (hoverY - timeOffset) / timeScale / frameTime, clamped
                // to 0 .. y.length - 1. Example: hoverY 45, timeOffset 1.125, timeScale 2.25 and
                // frameTime 1 give (int)(0.5 + 19.5) = 20.
                row = Math.min(y.length - 1, row);

                // Draw spectrum
                
                double yOffset = (double) plotTop / spectrum.getMaxValue();
                // yOffset scales values so that the spectrum maximum reaches the full strip
                // height. Y is flipped so larger values are drawn higher.
                g3.setColor(Color.DARK_GRAY);

                // Connects each bin to the previous one, so the loop starts at 1 to draw lines
                // between neighbouring bins.
                for (int ii = 1 ; ii < bins ; ii++) {
                    g3.drawLine(
                        (int) ((ii - 1) * binWidth * binScale + binOffset), plotTop - (int) (y[row][ii - 1] * yOffset),
                        (int) (ii * binWidth * binScale + binOffset), plotTop - (int) (y[row][ii] * yOffset)
                    );

                    if (count != 0) {
                        break;
                    }
                }

                g3.setColor(Color.RED);

                // Each 5-pixel dot is shifted by 2 so that it is centred on the bin's point.
                for (int ii = 0 ; ii < bins ; ii++) {
                    g3.fillOval((int) (ii * binWidth * binScale + binOffset) - 2, plotTop - (int) (y[row][ii] * yOffset) - 2, 5, 5);

                    if (count != 0) {
                        break;
                    }
                }
            }

            // Render images

            g2.drawImage(cachedImage, plotX, plotTopOffset, null);

            try {

                // Both axis images are rendered fresh on each paint, sized to the margins and to
                // the current value ranges.
                BufferedImage margin = spectrumAnalyzer.render(plotWidth, gridHeight, minFrequency, maxFrequency);
                g2.drawImage(margin, plotX, 0, null);

                BufferedImage analysis = analyzer.render(gridX, plotHeight, minTime, maxTime);
                g2.drawImage(analysis, 0, plotY, null);

                try {
                    if (spectrogramImage == null) {
                        spectrogramImage = new BufferedImage(plotWidth, plotHeight, BufferedImage.TYPE_INT_ARGB);
                    }
                } catch (Exception exception) {
                    throw (exception);
                }

                try {
                    try {
                        // Same lazy create-or-resize rule as the hover strip, this time sized to
                        // the grid.
                        if (spectrogramImage.getWidth() != plotWidth || spectrogramImage.getHeight() != plotHeight) {
                            spectrogramImage = new BufferedImage(plotWidth, plotHeight, BufferedImage.TYPE_INT_ARGB);
                        }
                    } catch (Exception e2) {
                        throw (e2);
                    }
                } catch (Exception e1) {
                    throw (e1);
                }

                // The floor keeps the upper limit above zero for an all-zero spectrum, and the
                // tiny extra keeps the maximum value just inside the limits.
                float colorScale = Math.max(0.00001f, spectrum.getMaxValue());
                colorMap.setLimits(0.0, colorScale + 0.000001f);

                // Each cell is one pixel larger than its truncated size so neighbouring cells
                // overlap with no gaps. For example, 450 / 200 = 2.25 gives cells 3 pixels tall.
                double rowHeight = (double) plotHeight / spectrum.getSamples().length;
                int offsetY = 1 + (int) rowHeight;
                double columnWidth = (double) plotWidth / bins;
                int offsetX = 1 + (int) columnWidth;

                Graphics2D g4 = spectrogramImage.createGraphics();

                // Row ii starts at ii * rowHeight and bin ii1 at ii1 * columnWidth, both truncated
                // to whole pixels.
                for (int ii = 0 ; ii < y.length ; ii++) {
                    int y2 = (int) (ii * rowHeight);
                    for (int ii1 = 0 ; ii1 < bins ; ii1++) {
                        int x2 = (int) (ii1 * columnWidth);
                        g4.setColor(colorMap.colorFor(y[ii][ii1]));
                        g4.fillRect(x2, y2, offsetX, offsetY);

                        if (count != 0) {
                            break;
                        }
                    }

                    if (count != 0) {
                        break;
                    }
                }

                g2.drawImage(spectrogramImage, plotX, plotY, null);

                try {
                    // The sample trace image is sideWidth (80) by plotHeight and follows the same
                    // create-or-resize rule.
                    if (sideImage == null) {
                        sideImage = new BufferedImage(sideWidth, plotHeight, BufferedImage.TYPE_INT_ARGB);
                    }
                } catch (Exception exception) {
                    throw (exception);
                }

                try {
                    try {
                        if (sideImage.getWidth() != sideWidth || sideImage.getHeight() != plotHeight) {
                            sideImage = new BufferedImage(sideWidth, plotHeight, BufferedImage.TYPE_INT_ARGB);
                        }
                    } catch (Exception e2) {
                        throw (e2);
                    }
                } catch (Exception e1) {
                    throw (e1);
                }

                float[] samples = spectrum.getSamples();
                // Starting above zero keeps processScale finite for silent input.
                float maxSample = 0.000001f;

                for (int ii = 0 ; ii < samples.length ; ii++) {
                    maxSample = Math.max(maxSample, Math.abs(samples[ii]));

                    if (count != 0) {
                        break;
                    }
                }

                // Scales the largest absolute sample to half of sideWidth, so the trace fits
                // around the centre line. Example: a peak of 0.5 with a width of 80 gives a scale
                // of 80, so the peak is drawn 40 pixels from centre.
                float processScale = (float) (0.5 * sideWidth / maxSample);

                Graphics2D g5 = sideImage.createGraphics();

                g5.setColor(Color.white);
                // Repainted white on every paint before the trace is drawn over it.
                g5.fillRect(0, 0, sideWidth, plotHeight);

                g5.setColor(Color.black);

                // Samples run down the image using the same rowHeight as the spectrogram rows, so
                // the trace lines up with the grid vertically.
                for (int ii1 = 1 ; ii1 < samples.length ; ii1++) {
                    g5.drawLine(
                        sideWidth / 2 + (int) (samples[ii1 - 1] * processScale), (int) ((float) (ii1 - 1) * rowHeight),
                        sideWidth / 2 + (int) (samples[ii1] * processScale), (int) ((float) ii1 * rowHeight)
                    );

                    if (count != 0) {
                        break;
                    }
                }

                g2.drawImage(sideImage, gridX, plotY, null);

                // Reached only when every image has been drawn, and this is what allows mouseMoved
                // to accept hover events.
                painted = true;

            } catch (Exception exception) {
                throw (exception);
            }

        } catch (Exception exception) {
            // Exceptions are logged and not rethrown, so a failed paint leaves painted false.
            ErrorLog.log(exception);
        }
    }

    /**
     * Mouse drag listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseDragged(MouseEvent event) {

    }

    /**
     * Mouse move listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseMoved(MouseEvent event) {

        try {

            // Cleared first so that a pointer outside the grid turns the strip off on the next
            // paint.
            hoverActive = false;

            if (!painted) {
                return;
            }

            int mouseX = event.getX(), mouseY = event.getY();

            try {
                // Positions left of or above the grid are ignored, and that includes the hover
                // strip and the axes.
                if (mouseX < plotX) {
                    return;
                }

                try {
                    if (mouseY < plotY) {
                        return;
                    }
                } catch (Exception e2) {
                    throw (e2);
                }

                // Converted to plot-relative coordinates to match the timeOffset and timeScale
                // mapping used in paint.
                hoverX = mouseX - plotX;
                hoverY = mouseY - plotY;

                hoverActive = true;
                repaint();

            } catch (Exception e1) {
                throw (e1);
            }

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    /**
     * Click listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseClicked(MouseEvent event) {

    }

    /**
     * Mouse enter listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseEntered(MouseEvent event) {

        try {
            // The panel asks for keyboard focus whenever the pointer enters it.
            requestFocus();

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    /**
     * Mouse exit listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseExited(MouseEvent event) {

    }

    /**
     * Mouse button press listener
     *
     * @param   event               Event object
     */
    @Override
    public void mousePressed(MouseEvent event) {

    }

    /**
     * Mouse button release listener
     *
     * @param   event               Event object
     */
    @Override
    public void mouseReleased(MouseEvent event) {

    }

    // ===================================================================

    private static final String TITLE;
    static {
        // Built once when the class loads by passing an embedded constant through decode.
        TITLE = decode("\u0015`vr\n6|pz_{Zi*");
    }

    // Reverse the XOR masking of an embedded string
    private static String decode(String key) {
        char[] data = key.toCharArray();
        // Each character is XORed with one of five masks, chosen by its index modulo 5. The result
        // is interned, so equal results share one String instance.
        for (int index = 0; index < data.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 3;
                    break;
                default:
                    mask = 127;
                    break;
            }
            data[index] = (char) (data[index] ^ mask);
        }
        return new String(data).intern();
    }
}
