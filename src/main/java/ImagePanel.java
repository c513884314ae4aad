/*
 * Shows one optional image centered on a pale yellow background. Loading, replacing and clearing
 * all set the shared image field and then repaint, and painting draws from that field. Exceptions
 * are passed to ErrorLog rather than thrown to the caller.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {

    protected BufferedImage image;
    protected Color background = new Color(255, 255, 200);

    public void loadImage(String s) {
        try {
            // Cleared first so a missing file or a failed read leaves the panel showing only the
            // background.
            image = null;
            File f = new File(s);
            try {
               if (f.exists()) image = ImageIO.read(f);
            } catch(Exception xo) { throw xo;  }
            repaint();
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void setImage(BufferedImage i) {
        try {
            image = i;
            repaint();
        } catch (Exception x) { ErrorLog.log(x);  }
    }

     public void clearImage() {
         try {
             image = null;
            repaint();
        } catch (Exception x) { ErrorLog.log(x);  }
     }

     @Override
     public void paintComponent(Graphics g) {
        try {
            Graphics2D g2 = (Graphics2D) g;
            int w = this.getSize().width;
            int h = this.getSize().height;

            g2.setColor(background);
            g2.fillRect(0, 0, w, h);

            if  (image == null) return;

            int x = 0;
            // Centers only when the panel is wider. For example, width 500 with a 300-pixel image
            // gives x = 100, while a wider image is drawn from 0 and cut off on the right.
            if (w > image.getWidth()) x = (w - image.getWidth())/2;

            int y = 0;
            if (h > image.getHeight()) y = (h - image.getHeight())/2;

           g2.drawImage(image, x, y, null);
            } catch (Exception x) { ErrorLog.log(x);  }
      }
}
