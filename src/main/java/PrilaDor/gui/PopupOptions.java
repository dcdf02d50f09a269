package PrilaDor.gui;

import PrilaDor.io.FileIO;
import PrilaDor.misc.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class PopupOptions extends Frame implements ActionListener, ItemListener, AdjustmentListener, MouseListener, WindowListener {

	static final long serialVersionUID = 0;

    // default size of constructed canvas
    public final int VIEW_WIDTH = 800;
    public final int VIEW_HEIGHT = 600;

    // sizing stuff
    private final int THICKNESS = 10;
    /**
     * This is the field width in columns, not a limit on text length.
     */
    private final int MAX_TEXT_FIELD_WIDTH = 20;
    private final int MAX_CHOICES = 30;
    private final int MAX_SLIDERS = 30;

    private ScrollPane scrPane = null;
    private Panel stuffPanel;
    private Panel checkBoxPanel;
    private Panel controlPanel;
    private Panel sliderPanel;

    private TextArea helpTextArea;
    private Checkbox dataCheckbox[];

    // choice (pop-up menu) stuff
    private int nChoices;
    private Choice dataChoice[];				                                // choice menu
    private int dataChoiceSwitchIdx[];			                                // metadata - links choice to its switch
    private int dataChoiceVarNbr[];				                                // metadata - links choice to subfield in switch

    // slider stuff
    private int nSliders;
    private Scrollbar dataSlider[];				                                // slider
    private int dataSliderMin[];				                                // metadata - lowest allowed scrollbar value, relative to true min/max values
    private int dataSliderMax[];				                                // metadata - highest value
    /**
     * True value = slider value * scale.
     */
    private float dataSliderScale[];			                                // metadata - conversion factor to true value
    private int dataSliderPrecision[];			                                // metadata - display precision (0 = integer)
    private int dataSliderSwitchIdx[];							                // option row index. Also used to index dataTextField[].
    private int dataSliderVarNbr[];								                // which comma-separated subfield of the row's value (1=first)
    private String dataSliderText[];			                                // label
    private Label dataSliderLabel[];			                                // the label string

    // file dialog box stuff
    private Button dataFileDButton[];										    // conditionally created brower button
    private Button dataDirDButton[];										    // conditionally created brower button
    private Label dataLabel[];												    // conditionally created label string
    private TextField dataTextField[];										    // text field per option row

    // fonts
    private String textFontFamily;
    private int textFontSize;
    private Font textFont;

    // user data values provided by GUI input
    public int nData = 0;
    public String promptData[];
    public String userData[];
    public String changedUserData[];
    public String guiBuilderSpec[];
    public String helpData[];
    public boolean resetStatusData[];
    public boolean statusData[];

    // file/dir browser support
    public String fileDBPrompt[];
    /**
     * fileDBindex[k] is the row whose text field receives the file chosen from the button with
     * command fileDBPrompt[k]. The dir arrays pair up the same way.
     */
    public int fileDBindex[];
    public int nFileDBPrompt = 0;
    public String dirDBPrompt[];
    public int dirDBindex[];
    public int nDirDBPrompt = 0;

    // dialog
    public String title;
    /**
     * Done sets setNewDefaultFlag; Cancel or closing the window sets cancelFlag; loading options
     * clears both.
     */
    public boolean setNewDefaultFlag = false;
    public boolean cancelFlag = false;
    public String projDir;

    // constructor
    public PopupOptions(String swOptData[], boolean swOptCBvalue[], String swOptValue[], String projDir, String title){
		super();
		// projDir is the starting folder for directory browsing.
		this.projDir = projDir;
		buildOptionsGUI(swOptData, swOptCBvalue, swOptValue, title);
	}

	// preferred frame size
    public Dimension getPreferredSize(){
        return new Dimension(VIEW_WIDTH, VIEW_HEIGHT);
    }

    // create the GUI
    public void buildOptionsGUI(String swOptData[], boolean swOptCBvalue[], String swOptValue[], String title){
		// per dataItem: (promptData, builderSpec, helpData) => userData
		this.nData = swOptData.length / 3;
		
		// report unaligned arrays
		if ((swOptData.length != 3 * swOptValue.length) ||
		    (swOptData.length != 3 * swOptCBvalue.length) ||
		    (swOptValue.length != swOptCBvalue.length))
			System.out.println("DRYROT - PopupOptions() arrays not same size\n"
				+ " swOptData.length="    + swOptData.length
				+ " swOptCBvalue.length=" + swOptCBvalue.length
				+ " swOptValue.length="   + swOptValue.length + "\n");

		// create full set of user options data arrays from input                                                                                                                          
		this.promptData       = new String[this.nData];
		this.userData         = new String[this.nData];
		this.guiBuilderSpec   = new String[this.nData];
		this.helpData         = new String[this.nData];
		if (title == null) title = ("Set options");
		this.title = title;

		this.changedUserData  = new String[this.nData];
		this.resetStatusData  = new boolean[this.nData];
		this.statusData       = new boolean[this.nData];
		this.fileDBPrompt     = new String[this.nData];
		this.fileDBindex      = new int[this.nData];
		this.nFileDBPrompt    = 0;
		this.dirDBPrompt      = new String[this.nData];
		this.dirDBindex       = new int[this.nData];
		this.nFileDBPrompt    = 0;

		int d = 0;
		// Rows are unpacked three strings at a time, so 12 entries give rows 0..3, with row 1
		// taking entries 3, 4 and 5. A swOptValue or swOptCBvalue shorter than nData throws here.
		for (int i = 0; i < this.nData; i++){
			this.promptData[i]      = swOptData[d++];
			this.guiBuilderSpec[i]  = swOptData[d++];
			this.helpData[i]		= swOptData[d++];
			this.userData[i]      	= swOptValue[i];
			// changedUserData keeps the passed-in value until Done copies the text fields into it.
			this.changedUserData[i] = swOptValue[i];
			// resetStatusData keeps the loaded checkbox states for "Reset defaults"; statusData
			// follows the live checkbox.
			this.resetStatusData[i] = swOptCBvalue[i];
			this.statusData[i]      = swOptCBvalue[i];
		}
		clearFlags();

		// get font
		this.textFontFamily = "Ariel";
		this.textFontSize = 10;
		this.textFont = new Font(textFontFamily, Font.PLAIN, textFontSize);                                                                                                                                                                                            
        
		setTitle(title);
        setLayout(new BorderLayout(1,1));
        addWindowListener(this);

        // make the scroll pane & put it in the frame
        scrPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		add(scrPane, BorderLayout.CENTER);

		// make the stuff panel & pack the options GUI into it
		this.stuffPanel = new Panel();
		this.stuffPanel.setLayout(new BorderLayout(1,1));
		this.scrPane.add(stuffPanel);
                                                                                                                                                                 
		// make the checkBoxPanel
		this.checkBoxPanel = new Panel();
		// nData rows by two columns. Each row adds exactly two cells, its control panel and then
		// either a text field or a spacer, so the cells stay paired.
		this.checkBoxPanel.setLayout(new GridLayout(this.nData, 2, 1, 1));
		this.stuffPanel.add("Center", this.checkBoxPanel);

		// count @ in guiBuilderSpec to get # of slider rows
		int nSlidersTotal = 0;
		// Every '@' anywhere in every spec is counted, not only leading ones, so the grid may have
		// spare empty rows.
		for (int i = 0; i < this.nData; i++){
			String guiBuilderSpecString = guiBuilderSpec[i];
			int strLen = guiBuilderSpecString.length(); 
			for (int s = 0; s < strLen; s++){
				if (guiBuilderSpecString.charAt(s) == '@') nSlidersTotal++;
			}
		}
		
		// make the sliderPanel
		nSlidersTotal *= 3;			// allow for label, scrollbar & spacer per row
		this.sliderPanel = new Panel();
		// Three cells per slider (slider, label, blank); e.g. two '@' give six rows. Zero rows is
		// accepted because the column count is 1.
		this.sliderPanel.setLayout(new GridLayout(nSlidersTotal, 1));
		this.stuffPanel.add("East", this.sliderPanel);
		
		// make the button panel
		this.controlPanel = new Panel();
		this.controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		this.add("South", this.controlPanel);
		
		// make the help textArea
		this.helpTextArea = new TextArea("Change the startup parameters, then press 'Set new options' button to save them.\n" +
                               "At that point, you can press command to re-run the program with these" +
                               "new parameters.\n You may also enter new Rsample and Sample data file names\n" +
                               "and/or edit switch options and threshold sliders."
							   + "\n", 5, 40);
		this.helpTextArea.setFont(textFont);
		this.helpTextArea.setEditable(false);
		this.helpTextArea.setBackground(Color.white);

		// add help textArea to GUI
		this.add("North", this.helpTextArea);
		
		// make the buttons & attach listeners
		Button button;
		// The button labels double as the action commands compared in actionPerformed, so renaming
		// one means changing those comparisons.
		button = new Button("Reset defaults");
		button.addActionListener(this);
		this.controlPanel.add(button);
		button = new Button("Done");
		button.addActionListener(this);
		this.controlPanel.add(button);
		button = new Button("Cancel");
		button.addActionListener(this);
		this.controlPanel.add(button);
		
		// allocate & set up the check boxes,then for each, add either:
		//    a modified language-independent label, or
		//    a file dialog button + status line for the language-independent label
		// conditionally, add to guiBuilder several other stuctures like check boxes,
		// choice menus & scrollbars, depending on the variable argument definitions
		// in the defaultArgs item in guiBuilderSpec 
		dataCheckbox = new Checkbox[this.nData];
		// These are sized by the MAX constants, not per row, because one row may hold several
		// groups. The total across all rows must stay within MAX_CHOICES and MAX_SLIDERS.
		dataChoice = new Choice[MAX_CHOICES];
		dataChoiceSwitchIdx = new int[MAX_CHOICES];
		dataChoiceVarNbr = new int[MAX_CHOICES];
		nChoices = 0;
		dataSlider = new Scrollbar[MAX_SLIDERS];
		dataSliderMin = new int[MAX_SLIDERS];
		dataSliderMax = new int[MAX_SLIDERS];
		dataSliderScale = new float[MAX_SLIDERS];
		dataSliderPrecision = new int[MAX_SLIDERS];
		dataSliderSwitchIdx = new int[MAX_SLIDERS];
		dataSliderVarNbr = new int[MAX_SLIDERS];
		dataSliderText = new String[MAX_SLIDERS];
		dataSliderLabel = new Label[MAX_SLIDERS];
		nSliders = 0;
		dataFileDButton = new Button[this.nData];
		dataDirDButton = new Button[this.nData];
		dataLabel = new Label[this.nData];
		dataTextField = new TextField[this.nData];
		Panel guiPanel;

		for (int rowIndex = 0; rowIndex < this.nData; rowIndex++){
			boolean choiceFlag = false;
			boolean sliderFlag;
		    
			guiPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
			this.checkBoxPanel.add(guiPanel);

			// checkBox checkbox && prompt label
			if (promptData[rowIndex] != null && promptData[rowIndex].startsWith("-")){
				// A prompt starting with "-" marks a boolean switch. The same test is repeated in
				// getResults, updateOptionsGUI and itemStateChanged, so all of them must agree. A
				// null prompt gets neither checkbox nor label.
				this.dataCheckbox[rowIndex] = new Checkbox(this.promptData[rowIndex]);
				guiPanel.add(this.dataCheckbox[rowIndex]);
				this.dataCheckbox[rowIndex].addItemListener(this);                          // watch for something interesting
				this.dataCheckbox[rowIndex].setState(resetStatusData[rowIndex]);            // set to initial value
			} else if (promptData[rowIndex] != null) {
				this.dataLabel[rowIndex] = new Label(this.promptData[rowIndex]);
				this.dataLabel[rowIndex].addMouseListener(this);
				guiPanel.add(this.dataLabel[rowIndex]);
			}
    		
			// text input with # browser button
			if (this.guiBuilderSpec[rowIndex].startsWith("#")){
				// The rest of the spec is both the label text and the button's action command;
				// e.g. "#Sample file" shows "Sample file" and the button fires "Sample file".
				String prompt = this.guiBuilderSpec[rowIndex].substring(1);
				
				// save the prompt with its corresponding datum index
				this.fileDBPrompt[nFileDBPrompt] = prompt;
				this.fileDBindex[nFileDBPrompt++] = rowIndex;
				this.dataLabel[rowIndex] = new Label(prompt);
				this.dataFileDButton[rowIndex] = new Button("Browse file");
				this.dataFileDButton[rowIndex].setActionCommand(prompt);
				
				// attach listeners for mousePressed & click
				this.dataLabel[rowIndex].addMouseListener(this);
				guiPanel.add(this.dataLabel[rowIndex]);
				guiPanel.add(this.dataFileDButton[rowIndex]);
				this.dataFileDButton[rowIndex].addActionListener(this);
				choiceFlag = false;
			} else if (this.guiBuilderSpec[rowIndex].startsWith("$")){
				String prompt = this.guiBuilderSpec[rowIndex].substring(1);
				
				// save the prompt with its corresponding datum index
				this.dirDBPrompt[nDirDBPrompt] = prompt;
				this.dirDBindex[nDirDBPrompt++] = rowIndex;
				this.dataLabel[rowIndex] = new Label(prompt);
				this.dataDirDButton[rowIndex] = new Button("Browse dir");
				this.dataDirDButton[rowIndex].setActionCommand(prompt);
				
				// attach listeners for mousePressed & click
				this.dataLabel[rowIndex].addMouseListener(this);
				guiPanel.add(this.dataLabel[rowIndex]);
				guiPanel.add(this.dataDirDButton[rowIndex]);
				this.dataDirDButton[rowIndex].addActionListener(this);
				choiceFlag = false;
			} else if (this.guiBuilderSpec[rowIndex].startsWith("{")){
				choiceFlag = addChoicesList(rowIndex, guiPanel) != 0;   // conditional
			}
    		
			// add sliders
			if (!choiceFlag){
				sliderFlag = false;
				if (this.guiBuilderSpec[rowIndex].startsWith("@")){
					sliderFlag = addSlidersList(rowIndex, guiPanel) != 0;    // conditional
				} else if (nSliders < this.nData){
				}
			}

			// make &/or fill in textField
			if (this.userData[rowIndex] == null) {
				// A null value gets a spacer instead of a field, leaving dataTextField[row] null.
				// Choices and sliders write into their row's field, so rows with "{" or "@" specs
				// need a non-null value.
				Label spacer = new Label("- - -");
				this.checkBoxPanel.add(spacer);
			} else {
				this.dataTextField[rowIndex] = new TextField(MAX_TEXT_FIELD_WIDTH);
				this.dataTextField[rowIndex].setText(userData[rowIndex]);
				this.dataTextField[rowIndex].setFont(textFont);
				this.dataTextField[rowIndex].addMouseListener(this);
				this.checkBoxPanel.add(this.dataTextField[rowIndex]);
			}
		} 

		// lay out the GUI
		this.pack();

		// position on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// This centers the frame, shifted 50 pixels left and 10 down; e.g. a 1920x1080 screen and
		// an 800x600 frame give (510, 250).
		this.setLocation(new Point((screenSize.width - frameSize.width - 100) / 2, (screenSize.height - frameSize.height + 20) / 2));
		// Frame is not modal, so construction returns while the dialog is still open. Callers
		// learn the outcome from setNewDefaultFlag or cancelFlag.
		this.setVisible(true);
	}
    
    /**
	 * routine to create dropdown list (Choice).
	 * It parses the {list}n entries of the row's guiBuilderSpec.
	 **/
	private int addChoicesList(int switchIdx, Panel guiPanel) {
		int nAdded = 0;

		// skip garbage arrays
		if (!this.guiBuilderSpec[switchIdx].startsWith("{")) return nAdded;
		
		String s = this.guiBuilderSpec[switchIdx];

		String selected;
		int p;
		int v;
		String list;
		String slist;
		String svn;

		// extract and create the choices (if any left)
		while ((s.length() > 0) && s.startsWith("{")){
			// extract the list and varnum from {list}n
			p = s.indexOf("}");
			if (p == -1) break;

			list = s.substring(1, p);
			// Exactly one character after "}" is the subfield number, so only subfields 1 to 9 can
			// be named. For example, "{lo|hi}2" gives list "lo|hi" and subfield 2, and a digit
			// must follow "}".
			svn = s.substring(p + 1, p + 2);
			s = s.substring(p + 2);

			// get variable number; any 0 value => chop rest of spec
			p = Util.cvs2i(svn);
			// Subfields count from 1, and a value of 0 ends parsing of the rest of the spec.
			if (p == 0) break;

			// OK to make & save a new choice menu, one per {list}n group
			this.dataChoice[nChoices] = new Choice();
			guiPanel.add(this.dataChoice[nChoices]);
			this.dataChoice[nChoices].addItemListener(this);

			// save the associated info
			this.dataChoiceSwitchIdx[nChoices] = switchIdx;
			this.dataChoiceVarNbr[nChoices] = p;

			// add the item(s) to the menu
			for (slist = list; (slist != null); slist = list){
				// break off an item
				v = slist.indexOf("|");
				// Items are split on "|" and added in order; e.g. "a|b|c" adds a, b and c.
				if (v == -1){
					list = null;
				} else {
					slist = slist.substring(0, v);
					list = list.substring(v + 1);
				}
				this.dataChoice[nChoices].addItem(slist);
			}
    		
			// set the choice to the current argument's value
    		
			// First, grab full default arg...
			selected = this.userData[switchIdx];
        
			// ... then isolate this group's subfield of the switch string
			selected = Util.getNthCommaSeparatedArg(selected, this.dataChoiceVarNbr[nChoices]);
        
			// make it the choice menu selection
			this.dataChoice[nChoices].select(selected);
    		
			// ...and keep exclusive track of which menu has been made that time
			// through; leave s as the rest of defaultArgs
			nChoices++;
			nAdded++;
		}
		
		// Returns how many groups were parsed; the caller treats 0 as "no menu".
		return nAdded;
	}
    
	/**
	 * routine to set up slider to limits and apply the values to thie
	 * proper (display) text that will contain them.  It parses the @ entries
	 * of the row's guiBuilderSpec.
	 * See buildOptionsGUI for background...
	 */    
	private int addSlidersList(int switchIdx, Panel guiPanel) {
		String s = this.guiBuilderSpec[switchIdx];
		int nAdded = 0, p1, p2;
		int n;
		String svn;
		String list;
		String slist;
		String rest;
        
		// parse each @ entry; stop at the first invalid one
		while ((s != null) && s.startsWith("@")){
			// extract the list and varnum, e.g., "@1Xlate[-1,2,.01,0]" followed by one separator char
			p1 = s.indexOf("]");
			// The subfield number is the single character after "@", and the name runs from there
			// to "[". For example, "@1Xlate[-100,200,.01,2]" gives subfield 1, name "Xlate",
			// slider range -100..200, scale .01 and precision 2, so true values run -1.00..2.00.
			svn = s.substring(1, 2);
			
			if (p1 == -1){
				list = s.substring(2);
			} else {
				list = s.substring(2, p1);
			}
			
			if (p1 == -1){
				break;
			}
			
			s = s.substring(p1 + 1);    // eat first ]
			
			// skip the separator after ]
			if (s.length() > 0) s = s.substring(1);
			
			// get variable number; any 0 value => chop rest
			// if no [, get out
			p1 = Util.cvs2i(svn);
			if (p1 == 0) break;
			if ((p2 = list.indexOf("[")) == -1) break;
			rest = list.substring(p2 + 1);
			slist = list.substring(0, p2);
			
			// should now have '-1,2,.01,0'
			// find low - no comma, get out of here
			if ((p2 = rest.indexOf(",")) == -1) break;
			// Low and high are integers in slider units, not true values; the true value is always
			// slider value times scale.
			list = rest.substring(0, p2);
			rest = rest.substring(p2 + 1);
			
			// low is the lowest allowed value, convert to int
			this.dataSliderMin[nSliders] = Util.cvs2i(list);
			
			// find high - no comma, get out of here
			if ((p2 = rest.indexOf(",")) == -1) break;
			// High is the top slider value, but the Scrollbar maximum below is high + THICKNESS,
			// because AWT caps the value at maximum minus the visible amount (THICKNESS); without
			// the addition, high could never be reached.
			list = rest.substring(0, p2);
			rest = rest.substring(p2 + 1);
			
			// high is the highest allowed value, convert to int
			this.dataSliderMax[nSliders] = Util.cvs2i(list);
			
			// find conversion factor to actual precision - no comma, get out of here
			if ((p2 = rest.indexOf(",")) == -1) break;
			// The third field is the scale. The row's current subfield is divided by it and
			// truncated to int to get the starting slider position; e.g. value 2.5 with scale .5
			// gives 5.
			list = rest.substring(0, p2);
			rest = rest.substring(p2 + 1);
			
			// need this value to divide the slider value into something real, when user releases control
			this.dataSliderScale[nSliders] = Util.cvs2f(list);
			
			// the remainder is the display precision
			this.dataSliderPrecision[nSliders] = Util.cvs2i(rest);
			
			// get the current value of this variable
			rest = Util.getNthCommaSeparatedArg(this.userData[switchIdx], p1);
			
			// convert initial value to slider units - notice this is an integer
			n = (int)(Util.cvs2f(rest) / this.dataSliderScale[nSliders]);
			
			// create the slider
			this.dataSlider[nSliders] = new Scrollbar(Scrollbar.HORIZONTAL, n, THICKNESS,
													  this.dataSliderMin[nSliders],
													  this.dataSliderMax[nSliders] + THICKNESS);
			
			// add it to the sliderPanel & listen
			guiPanel.add(this.dataSlider[nSliders]);
			this.dataSlider[nSliders].addAdjustmentListener(this);
        
			// save the associated info
			this.dataSliderSwitchIdx[nSliders] = switchIdx;
			// These link the slider back to its row and subfield, which adjustmentValueChanged
			// rewrites in that row's text field.
			this.dataSliderVarNbr[nSliders] = p1;
			this.dataSliderText[nSliders] = slist;
			
			// create the text
			slist = slist + ": " + rest;
			this.dataSliderLabel[nSliders] = new Label(slist);
			
			// make sliderPanel like guiPanel			
			this.sliderPanel.add(this.dataSlider[nSliders]);
			// The slider was just added to sliderPanel, which takes it out of guiPanel because an
			// AWT component has one parent. With the label and the blank cell, each slider fills
			// three rows, matching the sizing in buildOptionsGUI.
			this.sliderPanel.add(this.dataSliderLabel[nSliders]);
			this.sliderPanel.add(new Label(""));                  // the remaining space
			
			nSliders++;
			nAdded++;
		}
		
		return nAdded;
	}

	/**
	 * updateOptionsGUI - refill the existing GUI from new option arrays
	**/
	public void updateOptionsGUI(String swOptData[], boolean swOptCBvalue[], String swOptValue[], String title){
		// per dataItem: (promptData, builderSpec, helpData) => userData
		this.nData = swOptData.length / 3;

		// report unaligned arrays
		if ((this.nData != swOptValue.length) || (this.nData != swOptCBvalue.length))
			System.out.println("DRYROT - updateOptionsGUI() arrays not same size\n"
				+ " swOptData.length/2=" + swOptData.length / 2
				+ " swOptCBvalue.length=" + swOptCBvalue.length
				+ " swOptValue.length=" + swOptValue.length + "\n");

		// create full set of user options data arrays from input
		this.promptData       = new String[this.nData];
		// This refills widgets made by buildOptionsGUI and creates none, so the new arrays must
		// describe the same rows, with prompts, specs and null or non-null values placed as at
		// build time.
		this.userData         = new String[this.nData];
		this.guiBuilderSpec   = new String[this.nData];
		this.helpData         = new String[this.nData];

		if (title == null) title = ("Set options");
		this.title = title;
		setTitle(title);

		this.changedUserData  = new String[this.nData];
		this.resetStatusData  = new boolean[this.nData];
		this.statusData       = new boolean[this.nData];
		this.fileDBPrompt     = new String[this.nData];
		this.fileDBindex      = new int[this.nData];
		this.nFileDBPrompt    = 0;
		this.dirDBPrompt      = new String[this.nData];
		this.dirDBindex       = new int[this.nData];
		this.nDirDBPrompt     = 0;

		int d = 0;
		for (int i = 0; i < this.nData; i++){
			this.promptData[i]      = swOptData[d++];
			this.guiBuilderSpec[i]  = swOptData[d++];
			this.helpData[i]		= swOptData[d++];
			this.userData[i]      	= swOptValue[i];
			this.changedUserData[i] = swOptValue[i];
			this.resetStatusData[i] = swOptCBvalue[i];
			this.statusData[i]      = swOptCBvalue[i];
		}
		clearFlags();
		
		String s;
		int a, p1, p3;

		// update variable args' actual values in nSliders slider labels and their sources
		for (int i = 0; i < nSliders; i++){
			a = this.dataSliderSwitchIdx[i];
			p1 = this.dataSliderVarNbr[i];

			// set the text to the current argument's new value
			s = Util.getNthCommaSeparatedArg(this.userData[a], p1);
			s = this.dataSliderText[i] + ": " + s;
			this.dataSliderLabel[i].setText(s);
			
			// update/repair variable argument
			s = this.dataTextField[a].getText();
			// For slider rows, userData becomes the field's current text with only subfield p1
			// taken from the new value. The later loop writes this merged string back into the
			// field.
			s = this.userData[a] = Util.replaceNthCommaSeparatedArg(s, p1, (Util.getNthCommaSeparatedArg(this.userData[a], p1)));
			this.dataTextField[a].setText(s);
		}

		// update rest of GUI
		for (int i = 0; i < this.nData; i++){
		    // update checkboxes
			if (promptData[i] != null && promptData[i].startsWith("-"))
				this.dataCheckbox[i].setState(resetStatusData[i]);

			// update textFields
			if (this.userData[i] != null){
				// This needs a text field for every row whose new value is non-null.
				this.dataTextField[i].setText(userData[i]);
				this.dataTextField[i].setFont(textFont);
			}
		}
		
		// update sliders
		for (int i = 0; i < nSliders; i++) {
			a = this.dataSliderSwitchIdx[i];
			p1 = this.dataSliderVarNbr[i];

			// convert the current value to slider units
			p3 = (int) (Util.cvs2f(Util.getNthCommaSeparatedArg(this.userData[a], p1)) / this.dataSliderScale[i]);
			
			// update text label
			s = Util.getNthCommaSeparatedArg(this.userData[a], p1);
			s = this.dataSliderText[i] + ": " + s;
			this.dataSliderLabel[i].setText(s);
			
			// set the scrollbar to new slider value
			this.dataSlider[i].setValue(p3);
		}
		this.setVisible(true);
	}
    
	/**
	 * Return the resulting string of values, in the requested format
	 **/
	public String[] getResults(){
		// A checkbox row gives "-name" or "-noname", followed by ":value" when it has a value.
		// Other rows give the value, or "" when there is none. For example, "-verbose" unchecked
		// with value "3" gives "-noverbose:3". Text edits count only after Done copied them into
		// changedUserData.
		String[] results = new String[nData];
		for (int i=0; i<nData; i++){
			String cbResult = "";
			String promptDataElt = promptData[i];
			String changedUserDataElt = changedUserData[i];
			
			if (promptDataElt != null && promptDataElt.startsWith("-")) {
				if (statusData[i] == false)
					cbResult = cbResult + "-no"+promptDataElt.substring(1);
				else
					cbResult = cbResult + promptDataElt;
			}
			if (changedUserDataElt != null) {
				if (promptDataElt != null && promptDataElt.startsWith("-"))
					cbResult = cbResult + ":";
				cbResult = cbResult + changedUserDataElt;
			}
			results[i] = cbResult;
		}
		return results;
	}


	/**
	 * Return the array of changed user data values
	 **/
	public String[] getUserTextData(){
		// Returns the live array, not a copy.
		return this.changedUserData;
	}


	/**
	 * Return the array of switch matrix status values for checkboxes only
	 **/
	public boolean[] getUserSwitchData(){
		// Returns the live array; entries for rows without a checkbox keep their loaded value.
		return this.statusData;
	}

	/**                    
	 * Clear the flags result dialog returning PopupOptions object
	 */
	public void clearFlags(){
		this.setNewDefaultFlag = false;
		this.cancelFlag = false;
	}

	/**
	 * Get any text data in the changed options arrays 
	**/                       
	public void getChangedUserData(){
		// Rows without a text field keep their existing value.
		for (int i=0; i<nData; i++){
			if (dataTextField[i] != null)
				changedUserData[i] = dataTextField[i].getText();
		}
	}
    
	/**
	 * Replace the text in the textField with the matching prompt with the supplied text.
	 * Used for reformatting text options in dialog response format.
	 **/
	public void setChangeTextData(String prompt, String newText){
		for (int i=0; i<nData; i++){
			// Only the first row whose prompt matches is changed, and changedUserData is not
			// touched until Done.
			if (dataTextField[i] != null && prompt.equals(promptData[i])){
				dataTextField[i].setText(newText);
				break;
			}
		}
	}
    
	/**
	 * Replace the text in the helpTextArea with the supplied text.
	 * Used for help during user input
	 **/
	public void setHelpText(String helpText){
		int len = this.helpTextArea.getText().length();
		this.helpTextArea.replaceRange(helpText, 0, len);
	}
    
    // listeners
	public void actionPerformed(ActionEvent evt){
		// The standard buttons are tested first, then the same command is compared with the file
		// and directory prompts, so a prompt equal to a button label would trigger both.
		String arg = evt.getActionCommand();
		
		if (arg.equals("Reset defaults")){
			for (int i = 0; i < this.nData; i++){
				if (this.dataCheckbox[i] != null)
					this.dataCheckbox[i].setState(this.resetStatusData[i]);
				// setState sends no item event, so the switch status is restored here too.
				this.statusData[i] = this.resetStatusData[i];
				
				if (this.dataTextField[i] != null)
					this.dataTextField[i].setText(this.userData[i]);
			}
			// sliders and choice menus go back to the loaded values too
			for (int i = 0; i < this.nSliders; i++){
				String v = Util.getNthCommaSeparatedArg(this.userData[this.dataSliderSwitchIdx[i]], this.dataSliderVarNbr[i]);
				this.dataSlider[i].setValue((int)(Util.cvs2f(v) / this.dataSliderScale[i]));
				this.dataSliderLabel[i].setText(this.dataSliderText[i] + ": " + v);
			}
			for (int i = 0; i < this.nChoices; i++)
				this.dataChoice[i].select(Util.getNthCommaSeparatedArg(this.userData[this.dataChoiceSwitchIdx[i]], this.dataChoiceVarNbr[i]));
			this.repaint();
		} else if (arg.equals("Done")){
			this.setNewDefaultFlag = true;
			this.getChangedUserData();
			this.setVisible(false);
		} else if (arg.equals("Cancel")){
			this.cancelFlag = true;
			this.setVisible(false);
		}

		
		// opened file dialog browser buttons
		String defaultFile;
		String chosenFile;	

		for (int fileDBIndex = 0; (fileDBIndex < this.nFileDBPrompt); fileDBIndex++){
			if (arg.equals(this.fileDBPrompt[fileDBIndex])){
				int idx = this.fileDBindex[fileDBIndex];
				// get existing path name
				defaultFile = this.dataTextField[idx].getText();
				PopupFileDialog pfd = new PopupFileDialog();
				chosenFile = pfd.popupFileDialog(defaultFile, this.fileDBPrompt[fileDBIndex], true);
				if (chosenFile != null) this.dataTextField[idx].setText(chosenFile);
				break;
			}
		}
		
		// opened dir dialog browser buttons
		for (int dirDBIndex = 0; (dirDBIndex < this.nDirDBPrompt); dirDBIndex++){
			if (arg.equals(this.dirDBPrompt[dirDBIndex])){
				int idx = this.dirDBindex[dirDBIndex];
				// browse starting from the project directory
				new PopupFileDialog();
				// Directory browsing always starts at projDir, not at the field's text.
				chosenFile = FileIO.getDirPathByDirBrowser(this.projDir, this.dirDBPrompt[dirDBIndex]);
				if (chosenFile != null) this.dataTextField[idx].setText(chosenFile);
				break;
			}
		}
	}

    /**
	 * Method surrogate for closing command button action.
	 */
	public void quit(){
		// finish - treated as 'cancel'
		this.cancelFlag = true;
		this.setVisible(false);
	}

// window events
	public void windowClosing(WindowEvent evt){
		// Closing the window counts as Cancel.
		this.quit();
	}

	public void windowClosed(WindowEvent evt){
	}

	public void windowOpened(WindowEvent evt){
	}

	public void windowActivated(WindowEvent evt){
	}

	public void windowDeactivated(WindowEvent evt){
	}

	public void windowDeiconified(WindowEvent evt){
	}

	public void windowIconified(WindowEvent evt){
	}

	// boolean switch checkbox => statusData[]
	public void itemStateChanged(ItemEvent evt){
		Choice source;
		Checkbox cbSource;
		String s, theSelectedItem;
		int a, p4;
		boolean b;
		
		// placeholders that match no registered component
		source = new Choice();
		cbSource = new Checkbox();

		Object s1 = evt.getSource();
		source = (s1 instanceof Choice) ? ((Choice)s1) : source;
		cbSource = (s1 instanceof Checkbox) ? ((Checkbox)s1) : cbSource;

		// Handle choices (pop-up menus) selections; replace the matching comma-separated subfield
		for (int i = 0; i < this.nChoices; i++){
			if (this.dataChoice[i] == source){
				// Grab full default arg...
				a = this.dataChoiceSwitchIdx[i];
				p4 = this.dataChoiceVarNbr[i];
				theSelectedItem = source.getSelectedItem();
    
				// ...replace existing string
				s = this.dataTextField[a].getText();
				s = Util.replaceNthCommaSeparatedArg(s, p4, theSelectedItem);
				this.dataTextField[a].setText(s);
				return;		// should be only one of these; skip Checkbox switches processing
			}
		}

		// Handle changes to checkboxes; user settable boolean 
		for (int i = 0; i < this.nData; i++){
			if (cbSource == this.dataCheckbox[i]){
    			b = this.dataCheckbox[i].getState();
    			this.statusData[i] = b;
    			this.setHelpText(this.promptData[i] + "  " + this.helpData[i]);
    			return;		// should be only one of these
			}
		}
	}
	
	// slider => value text & string changes
	public void adjustmentValueChanged(AdjustmentEvent evt){
		Object source;
		int a, i, p4;
		String s, h;

		// decode source & update gui and default args list
		source = evt.getSource();
		for (i = 0; i < nSliders; i++){
			if (this.dataSlider[i] == null) continue;
			
			if (source == this.dataSlider[i]){
				// get value from slider & the precision to print at
				p4 = this.dataSlider[i].getValue();               		// pick up new slider value
				int precision = this.dataSliderPrecision[i];
				a = this.dataSliderSwitchIdx[i];
				int varNbr = this.dataSliderVarNbr[i];
				// The true value is the slider position times the scale; e.g. position 150 with
				// scale .01 gives 1.5. Precision 0 truncates instead, so 1.9 shows as "1".
				float val = this.dataSliderScale[i] * p4;				// get actual value
				String valString;
				if (precision == 0)
					valString = "" + (int)val;
				else
					valString = Util.cvf2s(val, precision);				// formatted conversion
				s = this.dataSliderText[i] + ": " + valString;
				this.dataSliderLabel[i].setText(s);

				// retrieve the full argument value and replace it with the new one
				h = this.dataTextField[a].getText();
				s = Util.replaceNthCommaSeparatedArg(h, varNbr, valString);
				this.dataTextField[a].setText(s);

				return;     
			}
		}
	}
		

	// user entered text/status info
	public void mousePressed(MouseEvent evt){
		Component source;
		Label sourceLabel;
		TextField sourceTextField;
		int i;

		// find out exactly which textField or label has been touched
		source = evt.getComponent();
		sourceLabel = (source instanceof Label) ? ((Label) source) : null;
		sourceTextField = (source instanceof TextField) ? ((TextField) source) : null;
		for (i = 0; i < this.nData; i++){
			// Only row labels and text fields register for clicks; checkboxes show help through
			// itemStateChanged instead.
			if (    ((sourceTextField != null) && sourceTextField.equals(this.dataTextField[i]))   ||
					((sourceLabel != null) && sourceLabel.equals(this.dataLabel[i]))
			) {
				this.setHelpText(this.promptData[i] + "  " + this.helpData[i]);
				break;
			}
		}
		return;
	}

	
	public void mouseClicked(MouseEvent evt){
	}

	public void mouseEntered(MouseEvent evt){
	}

	public void mouseExited(MouseEvent evt){
	}

	public void mouseReleased(MouseEvent evt){
	}

}
