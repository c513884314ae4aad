/*
 * Abstract Swing text field that runs the subclass's parseValue on every document edit and on each
 * action event, such as pressing Enter, and then reports to weakly held SelectionListeners.
 * Document edits go to onVisibilityChanged, while action events go to onSelectionChanged only when
 * changed is true after parsing. The suppressed flag mutes the document path, and
 * Settings2.loopFlag, checked after each listener, ends a broadcast early.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class ValueTextField extends JTextField implements ActionListener, DocumentListener {
    /**
     * Weak references keep this field from holding its listeners alive; cleared entries are
     * skipped during notification but never removed from the list.
     */
    protected ArrayList<WeakReference<SelectionListener>> listeners;
    protected String errorText;
    protected ValueType valueType;
    /**
     * Passed to listeners and used by actionPerformed to decide whether to notify; this class only
     * sets it false in the constructor, so parseValue implementations are what change it.
     */
    protected boolean changed;
    /**
     * When true, document edits skip both parsing and notification; action events are not
     * affected.
     */
    protected boolean suppressed;

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Null is ignored; adding the same listener twice creates two entries and two notifications
     * per event.
     */
    public void addListener(SelectionListener listener) {
        try {
            if (listener != null) {
                listeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void notifyChanged() {
        try {
            for (WeakReference<SelectionListener> weak : listeners) {
                SelectionListener listener = weak.get();
                // A listener's exception leaves the loop and is logged below, so listeners after
                // it are not called for this event.
                try {
                    if (listener != null) {
                        listener.onVisibilityChanged(this, changed);
                    }
                } catch (Exception ex) {
                    throw ex;
                }
                if (Settings2.loopFlag) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void notifyAction() {
        try {
            for (WeakReference<SelectionListener> weak : listeners) {
                SelectionListener listener = weak.get();
                try {
                    if (listener != null) {
                        listener.onSelectionChanged(this, changed);
                    }
                } catch (Exception ex) {
                    throw ex;
                }
                if (Settings2.loopFlag) {
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Registers itself for its own action and document events, then maps Float to Double and Short
     * to Int, so Float and Short never reach subclasses through valueType. Any exception is logged
     * and the field is still constructed.
     */
    public ValueTextField(ValueType valueType) {
        listeners = new ArrayList<>();
        changed = false;
        errorText = "";
        suppressed = false;
        try {
            addActionListener(this);
            getDocument().addDocumentListener(this);
            this.valueType = valueType;

            if (this.valueType == ValueType.Float) {
                this.valueType = ValueType.Double;
            }
            try {
                if (this.valueType == ValueType.Short) {
                    this.valueType = ValueType.Int;
                }
            } catch (Exception ex) {
                throw ex;
            }

            boolean isSupportedType;
            try {
                if (valueType == ValueType.Double) {
                    isSupportedType = true;
                } else {
                    try {
                        if (valueType == ValueType.Int) {
                            isSupportedType = true;
                        } else {
                            try {
                                if (valueType == ValueType.Text) {
                                    isSupportedType = true;
                                } else {
                                    isSupportedType = false;
                                }
                            } catch (Exception ex) {
                                throw ex;
                            }
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Replaces a null errorText with an empty string, so callers never receive null.
     */
    public String getErrorText() {
        if (errorText == null) {
            errorText = "";
        }
        return errorText;
    }

    public abstract boolean parseValue();

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            parseValue();
            if (!changed) {
                return;
            }
            notifyAction();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        try {
            if (suppressed) {
                return;
            }
            parseValue();
            notifyChanged();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        try {
            if (suppressed) {
                return;
            }
            parseValue();
            notifyChanged();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            if (suppressed) {
                return;
            }
            parseValue();
            notifyChanged();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
}
