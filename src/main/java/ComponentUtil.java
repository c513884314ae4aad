/*
 * Static Swing helpers: set the main window's cursor, push an enabled state or a background colour
 * down a component tree, and parse text into an int or double clamped to a range, optionally
 * writing the value used back into a text field. Both recursive walks share the static
 * stopRequested flag. Every helper logs or absorbs its own exceptions instead of throwing them to
 * the caller.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class ComponentUtil {
    /**
     * Checked after each child in both recursive walks; once true, every level of the walk stops
     * after its current child, so later siblings keep their old state. Nothing here resets it.
     */
    public static boolean stopRequested = false;

    /**
     * An unknown cursor type makes Cursor.getPredefinedCursor throw IllegalArgumentException,
     * which is caught and logged, leaving the cursor unchanged.
     */
    public static void setCursorType(int cursorType) {
        try {
            JFrame mainWindow = AppContext.getInstance().getMainFrame();
            if (mainWindow == null) {
                return;
            }

            mainWindow.setCursor(Cursor.getPredefinedCursor(cursorType));
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * The component itself is updated before its children, depth first; the recursive argument
     * only matters at the top call, since every child is visited with true.
     */
    public static void setEnabledRecursive(Component component, boolean enabled, boolean recursive) {
        try {
            if (component == null) {
                return;
            }

            component.setEnabled(enabled);

            if (!recursive || !(component instanceof Container)) {
                return;
            }

            Component[] children = ((Container) component).getComponents();
            if (children != null) {
                for (Component child : children) {
                    setEnabledRecursive(child, enabled, true);

                    if (stopRequested) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public static void setBackgroundRecursive(Component component, Color color, boolean recursive) {
        try {
            if (component == null) {
                return;
            }

            component.setBackground(color);

            if (!recursive || !(component instanceof Container)) {
                return;
            }

            Component[] children = ((Container) component).getComponents();
            if (children != null) {
                for (Component child : children) {
                    setBackgroundRecursive(child, color, true);

                    if (stopRequested) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Returns the parsed value limited to minValue..maxValue, e.g. "250" with range 0 to 100 gives
     * 100. Unparsable or null text gives defaultValue, which is not itself clamped.
     * Integer.parseInt rejects surrounding spaces, so " 5" also gives the default.
     */
    public static int parseClampedInt(String text, int defaultValue, int minValue, int maxValue) {
        try {
            int value = Integer.parseInt(text);
            if (value > maxValue) {
                return maxValue;
            }
            if (value < minValue) {
                return minValue;
            }
            return value;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Like parseClampedInt, but also writes the clamped value or the default back into the field;
     * text already in range is left exactly as typed.
     */
    public static int parseClampedIntField(JTextField field, int defaultValue, int minValue, int maxValue) {
        try {
            int value = Integer.parseInt(field.getText());
            if (value > maxValue) {
                value = maxValue;
                field.setText(Integer.toString(value));
            } else if (value < minValue) {
                value = minValue;
                field.setText(Integer.toString(value));
            }
            return value;
        } catch (Exception ex) {
            // Separate try, so a failing setText, such as on a null field, still returns
            // defaultValue.
            try {
                field.setText(Integer.toString(defaultValue));
            } catch (Exception ignored) {
            }
            return defaultValue;
        }
    }

    /**
     * Double.parseDouble accepts "NaN", and NaN fails both comparisons, so it is returned
     * unclamped and left in the field.
     */
    public static double parseClampedDoubleField(JTextField field, double defaultValue, double minValue, double maxValue) {
        try {
            double value = Double.parseDouble(field.getText());
            if (value > maxValue) {
                value = maxValue;
                field.setText(Double.toString(value));
            } else if (value < minValue) {
                value = minValue;
                field.setText(Double.toString(value));
            }
            return value;
        } catch (Exception ex) {
            try {
                field.setText(Double.toString(defaultValue));
            } catch (Exception ignored) {
            }
            return defaultValue;
        }
    }

    public static double parseClampedDouble(String text, double defaultValue, double minValue, double maxValue) {
        try {
            double value = Double.parseDouble(text);
            if (value > maxValue) {
                return maxValue;
            }
            if (value < minValue) {
                return minValue;
            }
            return value;
        } catch (Exception ex) {
            return defaultValue;
        }
    }
}
