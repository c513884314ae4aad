import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class RangeSelector extends Tool{

    /*
    Keys used to look up the two range columns; stored XOR-encoded.
    */
    private static final String[] LOOKUP_KEYS = {decode("m `B\u000f"), decode("{:e")};

    public boolean enabled = false;

    /*
    The tool is drawn this color.
    */
    public Color color = Color.BLUE;

    /*
    The tool is drawn using this stroke. By default the stroke width is 3.
    */
    public Stroke stroke = new BasicStroke(3f);

    /*
    Automatically set
    */

    /*
    Automatically set. Is true when the mouse has been released after being dragged.
    */
    public boolean released = false;

    /*
    If true, the update() method is called during the onDrag event.
    */
    public boolean liveUpdate = true;

    /*
    This tool can be activated by dragging the mouse while this button is pressed down.
    Possible values:
        1 == left mouse button
        2 == middle mouse button
        3 == right mouse button
    */
    public int button = 1;

    /*
    The start and end values of the range.
    */
    public double startValue;
    public double endValue;

    public double mouseX;
    public double mouseY;

    public boolean ready = true;

    public RangeSelector(){
    }

    private static String decode(String encoded){
        char[] chars = encoded.toCharArray();
        for(int index = 0; index < chars.length; index++){
            int key;
            switch(index % 5){
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public void loadRange(DataSet2 dataSet, String xColumnName){
        try{
            ready = false;
            dragging = false;
            released = false;
            DataSet2 d = dataSet;
            if(d == null){
                return;
            }
            if(d.getSeriesCount() < 1){
                return;
            }
            int i1 = d.getIndex().find(xColumnName, LOOKUP_KEYS[0]);
            int i2 = d.getIndex().find(xColumnName, LOOKUP_KEYS[1]);
            if(i1 < 0 || i2 < 0){
                return;
            }
            startValue = d.getSeries(0).getData().getValue(i1);
            endValue = d.getSeries(0).getData().getValue(i2);
            ready = true;
        }catch(Exception ee){
            ErrorLog.report(ee);
        }
    }

    @Override
    public void handleEvent(MouseEventInfo e) {try{
        if(!ready){
            return;
        }
        if(!dragging){
            released = false;
            active = false;
            if(e.type != EventType2.MousePressed){
                return;
            }
            if(e.mouseEvent.getButton() != button){
                return;
            }
            mouseX = e.view.toWorldX(e.x);
            mouseY = e.view.toWorldY(e.y);
            dragging = true;
            return;
        }
        if(e.type == EventType2.MouseDragged){
            active = true;
            mouseX = e.view.toWorldX(e.x);
            mouseY = e.view.toWorldY(e.y);
            if(liveUpdate){
                update(this, null);
            }
        }else if(e.type == EventType2.MouseReleased){
            released = true;
            active = false;
            dragging = false;
            mouseX = e.view.toWorldX(e.x);
            mouseY = e.view.toWorldY(e.y);
            update(this, null);
        }
    }catch(Exception ee){
        ErrorLog.report(ee);
    }}

    @Override
    public void draw(LinePainter painter) {try{
        if(!dragging){
            return;
        }
        double xScale = painter.viewport.getXScale();
            double xShift = painter.viewport.getXShift();
            double yScale = painter.viewport.getYScale();
            double yShift = painter.viewport.getYShift();
            //line from the loaded range values to the mouse cursor, in screen coordinates
            double x1 = (startValue * xScale) + xShift;
            double y1 = (endValue * yScale) + yShift;
            double x2 = (mouseX * xScale) + xShift;
            double y2 = (mouseY * yScale) + yShift;
            Graphics2D g = painter.graphics;
            g.setColor(color);
            g.setStroke(stroke);
            g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
    }catch(Exception ee){
        ErrorLog.report(ee);
    }}

    @Override
    public void reset(){try{
        dragging = false;
        active = false;
    }catch(Exception ee){
        ErrorLog.report(ee);
    }}
}
