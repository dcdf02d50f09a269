package PrilaDor.gui;

import PrilaDor.misc.Util;
import PrilaDor.table.Table;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dialog for viewing and editing the rows of a Table as name/value fields.
 * 
 * <br><p>
 * 
 * @see PrilaDor.table.Table
 */
public class PopupTableEditDialog extends Dialog implements ItemListener, ActionListener, WindowListener {

	static final long serialVersionUID = 0L;
	
	public String title = null;
	
	// Table to manipulate
	public Table 	tbl = null;
	public String   tblName = "";
	public String   editType = "";
	public int      rowToEdit = -1;
	
	// GUI flags
	public boolean changeGuiFlag = true;

	// View sizes
	public final int VIEW_WIDTH  = 800;
	public final int VIEW_HEIGHT = 500;
	
	// Accession field settings
	private final int    MAX_TEXT_FIELD_WIDTH		 = 20;
	
	static final int MSG_ROWS = 4;
	static final int MSG_COLS = 40;
	
	// GUI Components
	private ScrollPane editPane;
	private Panel gridPanel;	
	public Panel controlPanel;	

	private Adjustable horizontalAdjustable;
	private Adjustable verticalAdjustable;
	
	private TextArea msgTextArea;
	private int textAreaFontSize = 12;
	private String textFontFamily = "Courier";
	
	public String fontFamily = "Helvetica";
	public Font   smallFont = new Font(fontFamily,  Font.PLAIN, 8);
	public Font   mediumFont = new Font(fontFamily, Font.PLAIN, 11);
	public Font   largeFont = new Font(fontFamily,  Font.PLAIN, 12);
	public Font textFieldFont = new Font("Ariel",  Font.PLAIN, 10);
	
	// Data labels and values
	public int nData = 0;
	public String fieldNameData[];
	public String helpData[];
	public String valueData[];
	public String valueDataOrig[];
	public String changedValueData[];
	private Label dataLabel[];
	private TextField dataTextField[];	
	
	// Public flags
	public boolean isVisibleFlag;
	public boolean changedTableFieldsDataFlag = false; 	// flags if user has changed the data results
	public boolean doneFlag = false;					// flag is set to true by the 'done' button press
	public boolean   readOnlyFlag = false;
	// Touch up flags
	public Checkbox useTemplateCB;	
	public boolean  useTemplateFlag     = false;

	// Current view size
	public int viewWidth;
	public int viewHeight;

	// Constructors
	public PopupTableEditDialog(Frame parentFrame, String winTitle, Table inTbl, String inTblName, String inEditType, int dataRow, boolean modalFlag, boolean editFlag) {
		
		super(parentFrame, winTitle, modalFlag);
		doneFlag = false;
		
		// Check if we have input
		if((inTbl != null) && (dataRow >= 0) && (dataRow < inTbl.tRows)) {
			title       = winTitle;
			this.tbl     	  = inTbl;
			this.tblName 	  = inTblName;
			this.editType 	  = inEditType;
			this.rowToEdit  = dataRow;
			// Passing true for editFlag makes the text fields read-only and disables saving.
			this.readOnlyFlag = editFlag;
			
			isVisibleFlag = false;
			
			// Set fields
			helpData = this.tbl.tHelp;
			
			fieldNameData   = this.tbl.tFields;
			nData    	  = this.fieldNameData.length;
			valueData	  = this.tbl.getRowData(dataRow);
			// Keeps the loaded row so Reset defaults can restore it. The copy array is allocated
			// once, at nData entries.
			setDataOrigCopy();
			changedValueData = new String[this.nData];
			
			// Build GUI
			setNameValueEditGUI(this.tblName);
		}
		else Util.appendPRmsg("Can't edit table ["+ inTblName +"]\n");
		// When the check fails nothing is built, so nData stays 0 and the field arrays stay null.
		return;
	}
	
	// Preferred dialog size
	@Override
	public Dimension getPreferredSize(){
		return new Dimension(VIEW_WIDTH, VIEW_HEIGHT);
	}
	
	// Set edit status
	public void setEditable( boolean flag ) {
		// True makes the fields read-only, the same meaning as the constructor's editFlag.
		readOnlyFlag = flag;
		resetTextFields();
	}

	public boolean setNameValueEditGUI(String nvWizName) {
		
		 // Set the dialog size
	    viewWidth   = VIEW_WIDTH;
	    viewHeight  = VIEW_HEIGHT;
		setSize(viewWidth,viewHeight);

		// Build the dialog components
		buildAccWizardGUI();
		
		// Fini
		validate();
		this.pack();

		// Runs after pack so getSize returns the packed size, which getPreferredSize fixes at
		// 800x500.
		positionImageWindow();
		
		if(title == null) title = "Editing [" + tblName + "] " + Util.getPrettyPrintCurrentDateStr();
		setTitle(title);
		isVisibleFlag = true;
		// For a modal dialog setVisible(true) blocks, so the constructor does not return until the
		// dialog is hidden by close().
		setVisible(isVisibleFlag);
		repaint();
		return true;
	}
	
	// Build the message area, field grid and buttons
	public boolean buildAccWizardGUI() {

		// Message area at the north 
		textFontFamily = "Courier";
		textAreaFontSize = 10;
		msgTextArea  = new TextArea(
				"Edit the accession field data. Then save results by pressing the Close button.\nPressing the Cancel button will ignore your changes..\n"
			   , MSG_ROWS, MSG_COLS);
		msgTextArea.setFont( new Font(textFontFamily,  Font.PLAIN, textAreaFontSize));
		msgTextArea.setEditable(false);
		msgTextArea.setBackground(Color.white);
		add(msgTextArea, "North");
		
		// Scroll pane at the center
		editPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		add("Center", editPane);

		gridPanel = new Panel();
		gridPanel.setBackground(Color.lightGray);
		gridPanel.setLayout(new GridLayout(nData, 2, 1, 1));
		editPane.add(gridPanel);

		// Name/Value 2 column grid layout
		dataLabel = new Label[nData];
		dataTextField = new TextField[nData];
		for(int i=0;i<nData;i++) {
			// A null field name is shown as "Field#" plus its index.
			String currentLabelStr = (fieldNameData[i] == null) ? "Field#"+i : fieldNameData[i];
			dataLabel[i] = new Label(currentLabelStr);
			gridPanel.add(dataLabel[i]);
			
			String currentTextFieldStr = (valueData[i] == null) ? "" : valueData[i];
			dataTextField[i] = new TextField(MAX_TEXT_FIELD_WIDTH);
			dataTextField[i].setText(currentTextFieldStr);
			dataTextField[i].setFont(textFieldFont);
			dataTextField[i].setBackground(Color.white);
			dataTextField[i].setEditable(!readOnlyFlag);
			gridPanel.add(dataTextField[i]);
		}

		int hgap = 6;
		int vgap = 1;
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, hgap, vgap);
		controlPanel = new Panel();
		controlPanel.setLayout(flowLayout); 
		add(controlPanel, "South");
		
		// Checkbox to use a template
		useTemplateCB = new Checkbox("Use template");
		useTemplateCB.addItemListener(this);
		controlPanel.add(useTemplateCB);
		useTemplateCB.setState(useTemplateFlag);

		Font bFont = new Font("Helvetica", Font.PLAIN, 12); // for the Done and Cancel buttons
		
		// Button to restore the original row values
		Button resetDefaultsButton = new Button("Reset defaults");
		resetDefaultsButton.addActionListener(this);
		controlPanel.add(resetDefaultsButton);

		// Button to show field descriptions
		Button showHelpButton = new Button("Describe fields");
		showHelpButton.addActionListener(this);
		controlPanel.add(showHelpButton);
		
		// Previous table row
		Button prevRowButton = new Button("Prev row");
		prevRowButton.addActionListener(this);
		controlPanel.add(prevRowButton);
		// Next table row
		Button nextRowButton = new Button("Next row");
		nextRowButton.addActionListener(this);
		controlPanel.add(nextRowButton);
		// save current row
		Button saveRowButton = new Button("Save row");
		saveRowButton.addActionListener(this);
		controlPanel.add(saveRowButton);
		
		// Done button
		Button doneButton = new Button("Done");
		doneButton.addActionListener(this); 
		// The other buttons use their label as the action command, so those labels must match the
		// strings tested in actionPerformed.
		doneButton.setActionCommand("Done");
		doneButton.setFont(bFont);
		controlPanel.add(doneButton);
		// Cancel button
		Button cancelButton = new Button("Cancel");
		cancelButton.addActionListener(this); 
		cancelButton.setFont(bFont);		
		controlPanel.add(cancelButton);
		
		// Set a listener for closing this window
		addWindowListener(this);

		return true;
	}
	
	// Reset
	public void resetTextFields() {

		if(nData == 0) return;
		
		for(int i=0;i<nData;i++) {
			String currentLabelStr = (fieldNameData[i] == null) ? "Field#"+i : fieldNameData[i];
			dataLabel[i].setText(currentLabelStr);
			
			String currentTextFieldStr = (valueData[i] == null) ? "" : valueData[i];
			dataTextField[i].setText(currentTextFieldStr);
			dataTextField[i].setFont(textFieldFont);
			dataTextField[i].setEditable(!readOnlyFlag);
		}
		
		repaint();
		return;
	}
	
	// Display a message
	public void showMsg(String theMsg) {
		msgTextArea.setText(theMsg);
		repaint();
		return;
	}
	
	public void positionImageWindow() {
		Dimension dialogSize = this.getSize();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    int x = (screenSize.width - dialogSize.width) / 2;
	    int y = (screenSize.height - dialogSize.height) / 2;
	    // Place this window at the center of the screen
	    this.setLocation(new Point(Math.max(x, 0),Math.max(y, 0)));
	    return;
	}
	// close
	public void close(){
		checkIfChangedAndSave();
		isVisibleFlag = false;
		setVisible(isVisibleFlag);
		// Set after hiding so a modeless caller polling doneFlag sees the table already saved.
		doneFlag = true;
	}
	// windowClosing
	public void windowClosing(WindowEvent e) {
		close();
	}
	// windowOpened
	public void windowOpened(WindowEvent event) { }
	public void windowActivated(WindowEvent event) { }
	public void windowClosed(WindowEvent event) { }
	public void windowDeactivated(WindowEvent event) { }
	public void windowDeiconified(WindowEvent event) { }
	public void windowIconified(WindowEvent event) { }
	// Update
	@Override
	public void update(Graphics g) {
		// Calls paint directly, skipping the background clear done by the default update.
		paint(g);
	}
	// Paint
	@Override
	public void paint(Graphics g) {
		
	}
	// Get the new values of the data from the text fields
	public String[] getNewValueDataResults() {
		boolean sameValues = true;
		for(int i=0;i<nData;i++) {
			changedValueData[i] = dataTextField[i].getText();
			// A null value is shown as "", so "" leaves it the same.
			if( ! changedValueData[i].equals((valueData[i] == null) ? "" : valueData[i]) ) sameValues = false;
		}
		// Null means every field still equals valueData. Otherwise the shared changedValueData
		// array is returned, not a copy.
		if(sameValues) return null;
		return changedValueData;
	}
	// Set the new values of the data and other fields
	public boolean setNewValueData(String theNewData[]) {
		if(theNewData == null) return false;
		
		for(int i=0;i<nData;i++) {
			String theDataStr = theNewData[i];
			// A null entry stops the loop, leaving earlier fields already updated.
			if(theDataStr == null) return false;
			dataTextField[i].setText(theDataStr);
			valueData[i] = theDataStr;
		}
		return true;
	}
	// Save the text field values to the table row if they changed
	public boolean checkIfChangedAndSave() {
		// Read-only mode reports success without touching the table.
		if(readOnlyFlag) return true;
		
		if(changedValueData == null) changedValueData = new String[nData];
		boolean rowChanged = false;
		for(int i=0;i<nData;i++) {
			changedValueData[i] = dataTextField[i].getText();
			// Only Cancel clears the flag, which tells that some row changed; the row is written
			// only when it changed itself. A null table value is shown as "", so "" leaves it.
			if( ! changedValueData[i].equals((valueData[i] == null) ? "" : valueData[i]) )
				rowChanged = changedTableFieldsDataFlag = true;
		}
		if(rowChanged) {
			tbl.setRowData(changedValueData, rowToEdit);
		}
		return changedTableFieldsDataFlag;
	}
	public void setDataOrigCopy() {
		if(valueDataOrig == null) valueDataOrig = new String[nData];
		for(int i=0;i<nData;i++) {
			valueDataOrig[i] = valueData[i];
		}
		return;
	}
	public void restoreDataOrigCopy() {
		if(valueDataOrig == null) return;
		for(int i=0;i<nData;i++) {
			valueData[i] = valueDataOrig[i];
		}
		return;
	}

	// ScrollBar event
	public void adjustmentValueChanged(AdjustmentEvent event) {
		Object source = event.getSource();
		if(source == this.verticalAdjustable || source == this.horizontalAdjustable) {
			repaint();
		}
		return;
	}

	// itemState
	public void itemStateChanged(ItemEvent event) {
		Checkbox dummy = new Checkbox();
		Object source = event.getSource();
		Checkbox tempCheckbox = dummy;
		if(source instanceof Checkbox) {
			tempCheckbox = (Checkbox) source;
		}
		// The dummy checkbox stands in for non-Checkbox sources, so they never match
		// useTemplateCB.
		if(this.useTemplateCB == tempCheckbox) {
			useTemplateFlag = tempCheckbox.getState();
			repaint();
		} else if(source instanceof Choice) {
		}
		return;
	}

	// Button presses
	public void actionPerformed(ActionEvent action) {
		String actionArg = action.getActionCommand();
		// Reset the input values
		if( actionArg.equals("Reset defaults")) {
			// Restores valueData from the copy taken when the row was loaded, undoing any
			// setNewValueData changes.
			for(int i=0;i<nData;i++) changedValueData[i] = valueData[i];
			restoreDataOrigCopy();
			resetTextFields();
			repaint();
		} else if(actionArg.equals("Describe fields")) {
			if(helpData == null) return;
			String msg = "Data fields\n-----------\n";
			// Help entries are joined without separators, so each needs its own line break.
			for(int i=0;i<helpData.length;i++) msg += helpData[i];
			Util.appendPRmsg(msg);
			showMsg(msg);
	  	} else if(actionArg.startsWith("Prev row")) {
	  		// Saving before moving keeps edits in the row they were typed for.
	  		checkIfChangedAndSave();	// Update if changed
	  		// Decrement, then clamp at the first row. For example, row 0 becomes -1 and is clamped
	  		// back to 0.
	  		rowToEdit = Math.max(--rowToEdit,0);						// Step back the row number
	  		valueData = this.tbl.getRowData(rowToEdit);
	  		setDataOrigCopy();	
	  		resetTextFields();
	  	} else if(actionArg.startsWith("Next row")) {
	  		checkIfChangedAndSave();								// Update if changed
	  		// Increment, then clamp at the last row. For example, with tRows 5, row 4 becomes 5
	  		// and is clamped back to 4.
	  		rowToEdit = Math.min(++rowToEdit,tbl.tRows-1);	// Advance the row number
	  		valueData = this.tbl.getRowData(rowToEdit);
	  		setDataOrigCopy();				
	  		resetTextFields();
	  	} else if(actionArg.startsWith("Save row")) {
	  		checkIfChangedAndSave();
	  	} else if(actionArg.startsWith("Cancel")) {
	  		changedTableFieldsDataFlag = false;
	  		// Setting read-only before close makes checkIfChangedAndSave return at once, so Cancel
	  		// never writes the edited text back into the table row.
	  		readOnlyFlag = true;
	  		close();
		} else if(actionArg.startsWith("Done")) {
	  		close();
		}
		return;
	}
}
