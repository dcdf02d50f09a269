/*
 * Shows a list of names as checkboxes for the user to pick from, keeps the current picks up to
 * date as boxes change, and records whether the result should be used. The constructor builds the
 * layout, checks the preselected names and shows the dialog; with a modal dialog, setVisible
 * blocks until the dialog is hidden. Each checkbox change calls itemStateChanged, which rebuilds
 * selectedNames from the box states. Done, Cancel and closing the window all go through quit,
 * which sets the flags and hides the dialog; after that, the caller reads getSelectedList.
 */
package PrilaDor.gui;

import PrilaDor.misc.Sort;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class PopupNameListSelectorDialog extends Dialog implements
        ActionListener, ItemListener, WindowListener {

    static final long serialVersionUID = 0;

    //==========================================================
    // user selected results info
    public boolean validDataFlag;        // all data entered
    public boolean doneFlag;             // ready to quit checking list selection
   
    /**
     * Until a checkbox changes, this is the caller's preSelectedList array itself; after a change
     * it is a new array of checked labels, or null if none are checked.
     */
    public String[] selectedNames;       // user selected names to be returned
    public int nSelectedNames;
    //----------------------------------------------------------
    // gui class
    private Checkbox nameListCB[];

    private Panel checkBoxPanel;
    private Panel controlPanel;
    private ScrollPane scrPane = null;
    private Panel stuffPanel;               // panel attached to the
    // ScrollPane

    //----------------------------------------------------------
    // local data names to select from
    private String names[] = null;
    private int nNames = 0;

    /**
     * Maps display position to an index into names: checkbox i shows names[sortedNamesIdx[i]].
     */
    private int sortedNamesIdx[];
    public boolean atMostOneFlag = false;     // only zero or one option can be selected
    public boolean readOnlyFlag = false;    // disable any editing:  check/uncheck

    //=========================================================================
    // constructor 
    public PopupNameListSelectorDialog(Frame frame, String title,
            String prompt, String[] list, String[] preSelectedList,
            boolean modal, boolean readonly, boolean atMostOneFlag) {
        super(frame, title, modal);

        names = list;
        readOnlyFlag = readonly;
        this.atMostOneFlag = atMostOneFlag;

        // With a null list the dialog is never laid out or shown, nNames stays 0, and
        // getSelectedList returns null.
        if (list == null) {
            return;
        }

        selectedNames = preSelectedList;
        nNames = list.length;

        nSelectedNames = (preSelectedList == null) ? 0 : preSelectedList.length;

        validDataFlag = false;
        doneFlag = false;

        setLayout(new BorderLayout(1, 1));
        addWindowListener(this);
        setTitle(title);

        //-----------------------------------------------------------------------
        // top of panel title
        add("North", new Label(title));

        //-----------------------------------------------------------------------
        // build control panel: add buttons        
        controlPanel = new Panel();
        controlPanel.setBackground(Color.white);
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        add("South", controlPanel);

        Button doneButton = new Button("Done");
        doneButton.addActionListener(this);
        controlPanel.add(doneButton);

        
        Button cancelButton = new Button("Cancel");
        cancelButton.addActionListener(this);
        controlPanel.add(cancelButton);

        //-----------------------------------------------------------------------
        // build user list
        //-----------------------------------------------------------------------
        // select option box
        scrPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        add(scrPane, "Center");

        stuffPanel = new Panel();
        stuffPanel.setLayout(new BorderLayout(1, 1));
        scrPane.add(stuffPanel);

        //-----------------------------------------------------------------------
        checkBoxPanel = new Panel();
        checkBoxPanel.setBackground(Color.white);
        // Rows is nNames, so GridLayout puts one checkbox per row and ignores the column count. An
        // empty list gives GridLayout(0, 2), which is still a legal layout.
        checkBoxPanel.setLayout(new GridLayout(nNames, 2, 1, 1));
        stuffPanel.add("Center", checkBoxPanel);

        nameListCB = new Checkbox[nNames];
        // must sort the name list
        sortedNamesIdx = Sort.bubbleSortIndex(list, nNames, true);

        // Checkboxes are matched to names by their label text, so a preselected name that is not
        // in the list simply checks nothing.
        for (int i = 0; i < nNames; i++) {
            String newName = list[sortedNamesIdx[i]];
            nameListCB[i] = new Checkbox(newName);
            checkBoxPanel.add(nameListCB[i]);
              
            nameListCB[i].setEnabled(!readonly);
            nameListCB[i].addItemListener(this);

            // If at most one selection is allowed, check only the first
            // matching preselected name
            int setCnt = 0;
            // setCnt starts again for each name, so it counts only how many entries of
            // preSelectedList equal this one name.
            for (int k = 0; k < nSelectedNames; k++) {
                if (newName.equals(preSelectedList[k])) {
                    boolean flg = atMostOneFlag ? setCnt <= 0 : true;
                    nameListCB[i].setState(flg);
                    setCnt++;
                }
            }
        }


        //-----------------------------------------------------------------------
        // finish adding all items 
        validate();
        pack();

        // center the dialog on screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        // Centers the dialog on the screen. For example, a 1920x1080 screen and a 400x300 dialog
        // place the top-left corner at (760, 390).
        Point dialogLoc = new Point((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);
        setLocation(dialogLoc);

        // For a modal dialog, this call does not return until quit hides the dialog, so the
        // constructor ends only after the user has finished.
        setVisible(true);
        repaint();
    }

    //=========================================================================
    // false disables any user changes of the checkboxes.  Used for display only
    @Override
    public void setEnabled(boolean flag) {            
        for (int i = 0; i < nNames; i++) {           
            nameListCB[i].setEnabled(flag);    
        }    
        repaint();
    }
    
    //=========================================================================
    // Only get list of user selected items.
    public String[] getSelectedList() {
        // Returns null both when there are no names and when the user cancelled or has not
        // finished yet.
        if (nNames == 0) {
            return null;
        } else if (!validDataFlag) {
            return null;
        } else {
            return selectedNames;
        }
    }
    
    //=========================================================================
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        // In single mode, a source that is not one of the checkboxes leaves sidx at -1, so the
        // loop below unchecks every box.
        Checkbox cBox = source instanceof Checkbox ? (Checkbox) source : null;

        String newList[] = new String[nNames];
        int setCnt = 0;
        // In single mode, the clicked box is forced back to checked even if the user just
        // unchecked it, and every other box is cleared. For example, with b checked, clicking c
        // gives sidx 2, the list {c}, and a and b unchecked. setState does not fire a new
        // ItemEvent, so this does not call the method again.
        if (atMostOneFlag) {
            // single selection allowed,  rebuild the selection
            int sidx = -1;
            for (int i = 0; i < nNames; i++) {
                if (cBox == nameListCB[i]) {
                    sidx = i;
                    nameListCB[sidx].setState(true);
                    newList[setCnt++] = nameListCB[i].getLabel();
                    break;
                }
            }
            for (int i = 0; i < nNames; i++) {
                if (sidx != i) {
                    nameListCB[i].setState(false);
                }
            }
        } else {
            // Gathers the checked labels in display (sorted) order.
            for (int i = 0; i < nNames; i++) {
                if (nameListCB[i].getState()) {
                    newList[setCnt++] = nameListCB[i].getLabel();
                }
            }
        }

        // Copies into an array of exactly setCnt names; an empty selection is stored as null, not
        // as a zero-length array.
        if (setCnt == 0) {
            selectedNames = null;
            nSelectedNames = 0;
        } else {
            nSelectedNames = setCnt;
            selectedNames = new String[setCnt];
            for (int i = 0; i < setCnt; i++) {
                selectedNames[i] = newList[i];
            }
        }
    }

    //=========================================================================
    public void actionPerformed(ActionEvent evt) {
        String cmd = evt.getActionCommand();

        // The action command is the button label because none is set explicitly, so these strings
        // must match the button texts.
        if (cmd.equals("Done")) {
            quit(true);
        } else if (cmd.equals("Cancel")) {
            // If cancel, the selection is marked as not valid
            quit(false);
        }
    }

    //=========================================================================
    public void quit(boolean valid) {
        // The flags are set before hiding the dialog, so a caller that resumes after a modal
        // setVisible already sees them.
        validDataFlag = valid;
        doneFlag = true;
        setVisible(false);
    }

    //=========================================================================
    public void windowClosing(WindowEvent evt) {
        // Closing the window counts as Done and keeps the selection valid, unlike Cancel.
        quit(true);
    }

    // following need to be defined to complete implementation of interface
    public void windowOpened(WindowEvent evt) {
    }

    public void windowClosed(WindowEvent evt) {
    }

    public void windowActivated(WindowEvent evt) {
    }

    public void windowDeactivated(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

}
