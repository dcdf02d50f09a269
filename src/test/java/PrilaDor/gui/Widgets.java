package PrilaDor.gui;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

/** Finds the widgets of a dialog and sends them the events a user's click would. */
class Widgets {

    /** Every component of that type under c, in layout order. */
    static List all(Container c, Class type) {
        List found = new ArrayList();
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    static Checkbox checkbox(Container c, String label) {
        List boxes = all(c, Checkbox.class);
        for (int i = 0; i < boxes.size(); i++) {
            if (label.equals(((Checkbox) boxes.get(i)).getLabel())) {
                return (Checkbox) boxes.get(i);
            }
        }
        return null;
    }

    /** Ticks or clears the box and tells the dialog, as a click does. */
    static void tick(Container c, String label, boolean state) {
        Checkbox box = checkbox(c, label);
        box.setState(state);
        ((java.awt.event.ItemListener) c).itemStateChanged(new ItemEvent(box,
            ItemEvent.ITEM_STATE_CHANGED, label, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Presses the button with that label through its own listeners. */
    static void press(Container c, String label) {
        List buttons = all(c, Button.class);
        for (int i = 0; i < buttons.size(); i++) {
            Button b = (Button) buttons.get(i);
            if (label.equals(b.getLabel())) {
                ActionListener[] listeners = b.getActionListeners();
                for (int k = 0; k < listeners.length; k++) {
                    listeners[k].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED,
                                                                 b.getActionCommand()));
                }
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }
}
