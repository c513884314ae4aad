/*
 * Menu item labeled from an action, keeping that action in a public field.
 */
import javax.swing.JMenuItem;

public class ActionMenuItem extends JMenuItem 
{
    public Action action;
    
    public ActionMenuItem(Action action) 
    {
        super();
        setText(action.getLabel());
        this.action = action;

    }
}
