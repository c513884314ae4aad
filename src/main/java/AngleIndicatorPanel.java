/*
 * Draws a round angle indicator: a filled disc in primaryColor with a pie wedge in secondaryColor
 * centred on startAngle, and a second wedge opposite it when dualArc is set. The public colour and
 * angle fields are read on each repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JPanel;

public class AngleIndicatorPanel extends JPanel
   {
   public double startAngle = 0.0;
   public double sweepAngle = 45.0;
   public Color backgroundColor = Color.LIGHT_GRAY;
   public Color primaryColor = Color.RED;
   public Color secondaryColor = Color.GREEN;
   public boolean dualArc = false;
   
   final AngleIndicatorOwner owner;
   
   /**
    * Creates the angle indicator panel
    */
   protected AngleIndicatorPanel(AngleIndicatorOwner host)
      {
      super();
      owner = host;
      }
   
   @Override
   public void paintComponent(Graphics g)
      {
      try {
         Dimension d = getSize();
         Graphics2D g2 = (Graphics2D)g;
         
         g2.setColor(backgroundColor);
         g2.fillRect(0, 0, d.width, d.height);
         int halfX = d.width / 2;
         int halfY = d.height / 2;
         
         // The disc fits the shorter half-dimension less a 5-pixel margin; a 200x100 panel gives
         // halfX 100, halfY 50, radius 45.
         int radius = Math.min(halfX, halfY) - 5;
         
         g2.setColor(primaryColor);
         g2.fillOval(halfX - radius, halfY - radius, radius * 2, radius * 2);
         g2.setColor(secondaryColor);
         // Arc2D angles are degrees counter-clockwise from three o'clock; startAngle 0, sweepAngle
         // 45 spans -22.5 to 22.5.
         g2.fill(new Arc2D.Double(halfX - radius, halfY - radius, radius * 2, radius * 2, startAngle - (sweepAngle / 2),
               sweepAngle, Arc2D.PIE));
         // The mirrored wedge is offset 180 degrees.
         if (dualArc)
            g2.fill(new Arc2D.Double(halfX - radius, halfY - radius, radius * 2, radius * 2, 180.0 + startAngle - (sweepAngle / 2),
                  sweepAngle, Arc2D.PIE));
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
   }
