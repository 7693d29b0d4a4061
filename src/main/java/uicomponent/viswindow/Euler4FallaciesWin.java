/*
 * Builds a window where the user enters a base rate, hit rate, false alarm rate and population
 * size, sets labels, styles and layout options in one shared control column, and sees those inputs
 * drawn five ways, one per tab. Each tab index links a display panel, the VisForNeglectBaseRate
 * object drawing on it, and its titles. Changing tab runs refreshForCurrentTab, which shows only
 * that tab's settings and hands it the shared label and style table. Generate feeds every control
 * to all five visualizations, and Save writes the showing one as .eld and/or .png. Controls are
 * built lazily, and the radio groups are filled afterwards.
 */
package uicomponent.viswindow;

import elliptic.areaproptool.EllipseDiagramOps;

import callazo.CallaZoTorteDor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.dyno.visual.swing.layouts.Constraints;
import org.dyno.visual.swing.layouts.GroupLayout;
import org.dyno.visual.swing.layouts.Leading;

import talrara.IconDisplay;
import talrara.IconDisplay.Direction_Icons_IconRows;
import talrara.IconDisplay.IconsPlacementStyle;
import talrara.IconSet.IconShape;

import uicomponent.utils.UIComponentUtils;
import uicomponent.utils.panel.JPanelUtils;
import uicomponent.utils.table.JTableUtils;
import uicomponent.utils.table.editor.DoubleEditor;
import uicomponent.utils.table.editor.IntegerEditor;
import uicomponent.vispanel.CallaZoPanel;
import uicomponent.vispanel.IconDisplayPanel;
import uicomponent.vispanel.VisUtils.Orientation;
import uicomponent.vispanel.VisUtils.Placement;

import utils.MathUtils;
import utils.TypingUtils;

import dalvovia.EulerPop1SetForNeglectBaseRate;
import dalvovia.EulerPop2SetsContainedForNeglectBaseRate;
import dalvovia.EulerPop2SetsForNeglectBaseRate;
import dalvovia.EulerPop2SetsIconsForNeglectBaseRate;
import dalvovia.EulerPop2SetsIconsForNeglectBaseRate.IconsPositioning;
import dalvovia.IconDisplayForNeglectBaseRate;
import dalvovia.DalvoVia.ShowRegionSizeMode;
import dalvovia.VisForNeglectBaseRate;

import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleOutline;
import tortedor.TorteDor;

/**
 * Window that draws visualizations for the neglect of the base rate from a base rate, a hit rate,
 * a false alarm rate and a population size. Each tab holds one kind of display:
 * 	<ul>
 * 		<li>an area-proportional Euler diagram with a 1-Set Population
 * 		<li>an area-proportional Euler diagram with a 2-Set Population (contained)
 * 		<li>an area-proportional Euler diagram with a 2-Set Population (disconnected)
 * 		<li>a Frequency Grid
 * 		<li>an Euler diagram with a 2-Set Population and Glyphs
 * 	</ul>
 *
 * @see VisForNeglectBaseRate
 */
public class Euler4FallaciesWin extends JFrame {
	/**
	 * Tab indices. They index tabPanelsForGraphics, visForNegBR, the title arrays and the per-tab
	 * table arrays. Because getTabContainerGraphics adds tabs in index order, they also equal
	 * JTabbedPane.getSelectedIndex(), which the tab ChangeListener copies straight into
	 * currentActiveTabIndex. TABS_COUNT sizes those arrays and bounds every per-tab loop, so a new
	 * tab needs an entry in every one of them.
	 */
	private static final int TAB_EULERDIAGPOP1SET = 		0, 
							 TAB_EULERDIAGPOP2SETS_CONTAINED = 1,
							 TAB_EULERDIAGPOP2SETS = 		2, 
							 TAB_ICONDISPLAY = 				3, 
							 TAB_EULERPOP2SETS_ICONS = 		4, 
							 TABS_COUNT = 					5;
	// graphics display panels
	private final String[] tabPanelsForGraphicsTitles = 
								new String[]{ 
										"AP ED 1-Set Pop", 
										"AP ED 2-Set Pop (contained)", 
										"AP ED 2-Set Pop (disconnected)", 
										"Frequency Grid", 
										"ED 2-Set Pop + Glyphs" };
	/**
	 * Set as the tooltip of each graphics panel by getTabPanelForGraphics. Entry i belongs to tab
	 * i, so this array and the titles array both need TABS_COUNT entries in tab order.
	 */
	private final String[] tabPanelsForGraphicsTootTipTexts = 
								new String[]{ 
										"Area-Proportional Euler Diagram with a 1-Set Population", 
										"Area-Proportional Euler Diagram with a 2-Set Population (contained)", 
										"Area-Proportional Euler diagram with a 2-Set Population (disconnected)", 
										"Frequency Grid", 
										"Euler Diagram with a 2-Set Population and Glyphs" 
										};
	// Table: rows - names, column - value
	private static final int TABLEINPUTPROBABS_PROBABS_COLUMN = 1;
	/**
	 * Row indices into tableInputProbabs, matching the order of tableInputProbabsRowNames.
	 * buttonGenerateMouseClicked reads the base rate, hit rate and false alarm rate from these
	 * rows of column 1.
	 */
	private static final int TABLEINPUTPROBABS_BASERATE_ROW = 0, 
							 TABLEINPUTPROBABS_TESTSENSITIVITY_ROW = 1,
							 TABLEINPUTPROBABS_TESTFALSEPOSITIVE_ROW = 2;						  
	private final String[] tableInputProbabsRowNames = new String[]{"Base Rate", "Hit Rate", "False Alarm Rate"};
	/**
	 * Shown as tooltips only over column 0 of tableInputProbabs, one per row, in the same order as
	 * the row names.
	 */
	private final String[] tableInputProbabsRowToolTipTexts = new String[]{"+vePop", "+veTest and +vePop", "+veTest and -vePop"};
	/**
	 * Sole row name of tableInputPopSize. The size itself sits in row 0, column 1, which is where
	 * buttonGenerateMouseClicked reads it.
	 */
	private final String tableInputPopSizeRowNames = "Entire Population Size";
	
	/**
	 * Columns of the display options table: 0 holds the fixed curve name, 1 the label text and 2
	 * the TorteDor style. refreshEllipsesRefLabelAndVisStyles reads columns 1 and 2.
	 */
	private static final int TABLEVISDISPLAYOPTIONS_LABELS_COLUMN = 1, 
							 TABLEVISDISPLAYOPTIONS_STYLE_COLUMN = 2;
	
	
	/**
	 * Indices into saveFileTypes and chkboxesSaveTypes. The .eld type is only written from the
	 * three area-proportional Euler diagram tabs, while .png is written from any tab.
	 */
	private static final int SAVETYPE_ELD = 0, 
							 SAVETYPE_PNG = 1, 
							 SAVETYPES_COUNT = 2;
	private static final String[] saveFileTypes = new String[]{".eld", ".png"};
	/**
	 * Passed to getDefaultTorteDor and to the glyphs-plus-Euler visualization, so that both pick
	 * their colour-blind-safe style sets.
	 */
	private static final boolean COLOUR_BLIND_SAFE = true;
	private static final long serialVersionUID = 1L;

	/**
	 * Frame size computed in initComponents from the screen size. getSplitPaneGraphicsControls and
	 * getPanelControls position controls from these values, so they must be set before either
	 * getter runs.
	 */
	private int winWidth, 
				winHeight;
	/**
	 * font and context measure radio button and checkbox texts with getStringBounds before any
	 * component is shown. This lets the layout widths be computed up front, so both must be set
	 * before initComponents.
	 */
	private Font font;
	private AffineTransform affinetransform;
	private FontRenderContext context;
	private JSplitPane splitPaneGraphicsControls;
	private JTabbedPane tabContainerForGraphics; 
	/**
	 * One display panel per tab, filled in the constructor. Tabs 0, 1, 2 and 4 hold a CallaZoPanel
	 * and tab 3 an IconDisplayPanel. The casts in the constructor and in the save handler depend
	 * on that split.
	 */
	private JPanel[] 
		           tabPanelsForGraphics = new JPanel[TABS_COUNT];
	private JPanel panelControls;
	private JScrollPane scrollTableInputProbabs;
	private JTable tableInputProbabs;
	private JScrollPane scrollTableInputPopSize;
	private JTable tableInputPopSize;
	/**
	 * One options table is built per tab. However, refreshForCurrentTab keeps only the tab-0
	 * scroll pane visible and points every tableVisDisplayOptions entry at the tab-0 table, so in
	 * effect all tabs read one shared table.
	 */
	private JScrollPane[] scrollVisDisplayOptions = new JScrollPane[TABS_COUNT];
	private JTable[] tableVisDisplayOptions = new JTable[TABS_COUNT];
	private JPanel panelVisSettingsIcons;
	private JLabel labelVisSettingsIcons;
	private ButtonGroup radiobtngrpIconShape;
	private JPanel panelradiobtnsIconShape;
	private JLabel labelIconShape;
	/**
	 * Button arrays are sized from the enums they list, so index i of each array matches
	 * values()[i] of its enum. The handlers turn the selected button index back into that enum
	 * value.
	 */
	private JRadioButton[] radiobtnIconShape = new JRadioButton[IconShape.values().length];
	private ButtonGroup radiobtngrpIconDisplayRect;
	private JPanel panelradiobtnsIconDisplayRect;
	private JLabel labelIconDisplayRect;
	/**
	 * One more than the orientation count. Index 0 is the glyphs-per-row option, and index i maps
	 * to Orientation.values()[i-1].
	 */
	private JRadioButton[] radiobtnIconDisplayRect = new JRadioButton[Orientation.values().length + 1];
	private JTextField textIconDisplayRectIconsPerRow;
	private ButtonGroup radiobtngrpDirection;
	private JPanel panelradiobtnsDirection;
	private JLabel labelDirection;
	private JRadioButton[] radiobtnDirection = new JRadioButton[Direction_Icons_IconRows.values().length];
	private ButtonGroup radiobtngrpIconPlacementStyle;
	private JPanel panelradiobtnsIconPlacementStyle;
	private JLabel labelIconPlacementStyle;
	private JRadioButton[] radiobtnIconPlacementStyle = new JRadioButton[IconDisplay.IconsPlacementStyle.values().length];
	private JPanel panelVisSettingsEuler1Pop;
	private JLabel labelVisSettingsEuler1Pop;
	private JCheckBox chkboxShowPopAsRect;
	private JLabel labelPlacementOfContainedDiagram;
	private ButtonGroup radiobtngrpPlacementOfContainedDiagram;
	private JPanel panelradiobtnsPlacementOfContainedDiagram;
	private JRadioButton[] radiobtnPlacementOfContainedDiagram = new JRadioButton[Placement.values().length];
	private JPanel panelVisSettingsCombinedDisplays;
	private JLabel labelVisSettingsCombinedDisplays;
	private JLabel labelVisSettingsCombinedDisplaysIconPos;
	private ButtonGroup radiobtngrpCombinedDiagIconPosOpts;
	private JRadioButton[] radiobtnCombinedDiagIconPosOpts = new JRadioButton[IconsPositioning.values().length];
	private JPanel panelradiobtnsCombinedDiagIconPosOpts;
	private JPanel panelShowLabels;
	private JLabel labelLabels;
	private JCheckBox chkboxShowSetsLabel,  
	                  chkboxShowRegionSizeLabel;
	private ButtonGroup radiobtngrpShowRegionSizeLabel;
	private JPanel panelradiobtnsShowRegionSizeLabel;
	private JRadioButton radiobtnShowRegionSizeAsFreq;
	private JTextField textShowRegionSizeTotalFreq;
	private JRadioButton radiobtnShowRegionSizeAsProbabPercent;
	private JRadioButton radiobtnShowRegionSizeAsProbabDecimal;
	private JCheckBox chkboxShowLegend;
	private JPanel panelSave;
	private JLabel labelSave;
	private JLabel labelSaveDir;
	private JLabel labelSaveName;
	private JTextField textSaveDir;
	private JTextField textSaveName;
	private JButton buttonSaveBrowse;
	private JCheckBox[] chkboxesSaveTypes = new JCheckBox[SAVETYPES_COUNT];
	private JButton buttonSave;
	private JButton buttonGenerate;
	
	/**
	 * Remembers the legend choice for the glyphs-plus-Euler tab across tab switches, since the one
	 * checkbox is reset every time a different tab is shown.
	 */
	private boolean showLegend_EulerPop2SetsIcons = true;
	/**
	 * Set only by the browse dialog. Saving needs it to be non-null and to exist.
	 * selectedSaveFileName follows the trimmed text of the name field.
	 */
	private File selectedSaveDir;
	private String selectedSaveFileName = "";
	/**
	 * Index of the tab being shown, updated by the tab ChangeListener. It starts at tab 0, the
	 * first tab added.
	 */
	private int currentActiveTabIndex = TAB_EULERDIAGPOP1SET;
	
	/**
	 * Drawing objects, one per tab, each bound in the constructor to the panel at the same index.
	 */
	private VisForNeglectBaseRate[] visForNegBR = new VisForNeglectBaseRate[TABS_COUNT];
	/**
	 * Reassigned in the constructor, in refreshForCurrentTab and in getTableVisDisplayOptions.
	 * Inside getTableVisDisplayOptions, the value it holds at that moment supplies the style combo
	 * box's choices.
	 */
	private TorteDor[] defaultTorteDor;
	/**
	 * Class name handed to UIManager by installLnF. If that look and feel cannot be installed, the
	 * current one stays.
	 */
	private static final String PREFERRED_LOOK_AND_FEEL = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	
	public Euler4FallaciesWin() {
		super("Visualizations for Fallacies");
		// A failed read is printed and icon stays null. setIconImage(null) then leaves the frame
		// with the default icon.
		BufferedImage icon = null;
	    try {
	        icon = ImageIO.read(getClass().getResource("/eulerGlyphs.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	    setIconImage(icon);
	    // initialise the container for the panels onto which graphics are displayed
	    tabPanelsForGraphics[TAB_EULERDIAGPOP1SET] = 		    new CallaZoPanel();
	    tabPanelsForGraphics[TAB_EULERDIAGPOP2SETS_CONTAINED] = new CallaZoPanel();
	    tabPanelsForGraphics[TAB_EULERDIAGPOP2SETS] = 		    new CallaZoPanel();
	    tabPanelsForGraphics[TAB_ICONDISPLAY] = 				new IconDisplayPanel();
	    tabPanelsForGraphics[TAB_EULERPOP2SETS_ICONS] = 		new CallaZoPanel();

	    // initialise other objects that control drawing on the panels
	    currentActiveTabIndex = TAB_EULERDIAGPOP1SET;
	    visForNegBR[TAB_EULERDIAGPOP1SET] = 			new EulerPop1SetForNeglectBaseRate((CallaZoPanel) tabPanelsForGraphics[TAB_EULERDIAGPOP1SET]);
	    visForNegBR[TAB_EULERDIAGPOP2SETS_CONTAINED] = 	new EulerPop2SetsContainedForNeglectBaseRate((CallaZoPanel) tabPanelsForGraphics[TAB_EULERDIAGPOP2SETS_CONTAINED]);
	    visForNegBR[TAB_EULERDIAGPOP2SETS] = 			new EulerPop2SetsForNeglectBaseRate((CallaZoPanel) tabPanelsForGraphics[TAB_EULERDIAGPOP2SETS]);
	    visForNegBR[TAB_ICONDISPLAY] = 					new IconDisplayForNeglectBaseRate((IconDisplayPanel) tabPanelsForGraphics[TAB_ICONDISPLAY]);
	    visForNegBR[TAB_EULERPOP2SETS_ICONS] = 			new EulerPop2SetsIconsForNeglectBaseRate((CallaZoPanel) tabPanelsForGraphics[TAB_EULERPOP2SETS_ICONS],
	    																						COLOUR_BLIND_SAFE);
	    defaultTorteDor = visForNegBR[currentActiveTabIndex].getDefaultTorteDor(COLOUR_BLIND_SAFE);

		// Identity transform, with antialiasing and fractional metrics on, used only for measuring
		// text. This is set before initComponents because the radio button panels measure their
		// labels while they are being built.
		font = new Font("Verdana", Font.PLAIN, 11);
		affinetransform = new AffineTransform();     
		context = new FontRenderContext(affinetransform,true,true);
		showLegend_EulerPop2SetsIcons = true;
		
		// initComponents builds every control, and refreshForCurrentTab then hides the controls
		// tab 0 does not use. The refresh must come second, or it would touch fields that are
		// still null.
		initComponents();
		refreshForCurrentTab();
	}

	/**
	 * Refreshes the properties of panels etc to data, rows and columns used info pertinent to the current 
	 * panel being used for plotting graphics (UI controls and disabling options).
	 */
	private void refreshForCurrentTab() {
		defaultTorteDor = visForNegBR[currentActiveTabIndex].getDefaultTorteDor(COLOUR_BLIND_SAFE);
		/* hide all scrollPanels apart from the first one, whose table is shared by all tabs */ 
		scrollVisDisplayOptions[TAB_EULERDIAGPOP1SET].setVisible(true);
		for(int i=1; i<TABS_COUNT; i++) {
			scrollVisDisplayOptions[i].setVisible(false);
			// refreshEllipsesRefLabelAndVisStyles reads tableVisDisplayOptions[tabIndex], so this
			// aliasing makes every tab read the one visible table. The other tables remain built
			// but hidden.
			tableVisDisplayOptions[i] = tableVisDisplayOptions[TAB_EULERDIAGPOP1SET];
		}
		// At most one of these three settings panels is visible, which matters because
		// getPanelControls places them at the same spot. Glyph settings show on tab 3, population
		// settings on tabs 0 and 1, and combined settings on tab 4; tab 2 shows none.
		panelVisSettingsIcons.setVisible(currentActiveTabIndex==TAB_ICONDISPLAY);
		panelVisSettingsEuler1Pop.setVisible(currentActiveTabIndex==TAB_EULERDIAGPOP1SET || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS_CONTAINED);
		panelVisSettingsCombinedDisplays.setVisible(currentActiveTabIndex==TAB_EULERPOP2SETS_ICONS);
		// The legend checkbox can only be changed on tab 4. On tab 3 it shows ticked and disabled,
		// on tab 4 it shows the remembered choice, and elsewhere it is unticked. Setting it fires
		// the item listener, which stores the value only while tab 4 is current, so switching tabs
		// does not overwrite the stored choice.
		chkboxShowLegend.setEnabled(currentActiveTabIndex==TAB_EULERPOP2SETS_ICONS);
		chkboxShowLegend.setSelected(currentActiveTabIndex==TAB_ICONDISPLAY || (currentActiveTabIndex==TAB_EULERPOP2SETS_ICONS && showLegend_EulerPop2SetsIcons));
		// The .eld checkbox is hidden on tabs 3 and 4 but keeps its ticked state, and that state
		// still counts in the save handler's check for a selected file type.
		chkboxesSaveTypes[SAVETYPE_ELD].setVisible(currentActiveTabIndex==TAB_EULERDIAGPOP1SET || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS || currentActiveTabIndex == TAB_EULERDIAGPOP2SETS_CONTAINED);
		// Repaints the options table area synchronously, instead of waiting for a queued repaint
		// after the visibility changes above.
		panelControls.paintImmediately(scrollVisDisplayOptions[TAB_EULERDIAGPOP1SET].getBounds());
		// Hands the shared table's current labels and styles to the newly shown tab's
		// visualization.
		refreshEllipsesRefLabelAndVisStyles(currentActiveTabIndex);
	}

	/**
	 * Passes the labels and styles set by the user in the display options table to the 
	 * visualization of the given tab.
	 * 
	 * @param tabIndex Index of the currently active tab where the graphics panel is located
	 */
	private void refreshEllipsesRefLabelAndVisStyles(int tabIndex) {
		// rows of the display options table used by the diagram of this tab
		int[] reqRows;
		
		// Tab 0 uses the Entire Population, Hypothesis H and Observation Data rows (0, 1, 3).
		// Every other tab uses Hypothesis H, Hypothesis not H and Observation Data (1, 2, 3). Each
		// list has exactly three entries, which vsRefs below relies on.
		if (tabIndex == TAB_EULERDIAGPOP1SET)
			reqRows = new int[] {0, 1, 3}; 
		else
			reqRows = new int[] {1, 2, 3}; 
		
		// Labels are passed in reqRows order. For tab 0 that is the population label, then the H
		// label, then the observation label.
		visForNegBR[tabIndex].setLabels(TypingUtils.typecastObjArrayToTArray(JTableUtils.GetColumnData(tableVisDisplayOptions[tabIndex], 
																										TABLEVISDISPLAYOPTIONS_LABELS_COLUMN, 
																										reqRows), 
																			 new String[0]));
		TorteDor[] visStylesForDiagram = TypingUtils.typecastObjArrayToTArray(JTableUtils.GetColumnData(tableVisDisplayOptions[tabIndex], 
																								  TABLEVISDISPLAYOPTIONS_STYLE_COLUMN, 
																								  reqRows), 
																		  new TorteDor[0]);
		// Example: on tab 1 the rows give [H style, not-H style, observation style], and after the
		// swap the array is [not-H, H, observation]. Only the styles are reordered; the labels
		// passed above keep row order.
		if (tabIndex == TAB_EULERDIAGPOP2SETS_CONTAINED) {
			// swap the first two styles
			visStylesForDiagram = new TorteDor[] {visStylesForDiagram[1], visStylesForDiagram[0], visStylesForDiagram[2]};
		} 
		// Refs are given by position after any swap. So for the contained tab, "a" goes to the
		// style picked in the Hypothesis not H row. setRef is called on copies, so each tab keeps
		// the refs given for it while the table holds one set of style objects for all tabs.
		String[] vsRefs = new String[] {"a","b","c"}; 
		for (int j=0; j<visStylesForDiagram.length; j++) {
			// The cast holds because the style combo box only offers the four
			// HeterogeneousChannelStyle objects built in getTableVisDisplayOptions. vsRefs has
			// three entries, so reqRows must not grow beyond three rows or this loop indexes past
			// it.
			visStylesForDiagram[j] = ((HeterogeneousChannelStyle) visStylesForDiagram[j]).clone();
			visStylesForDiagram[j].setRef(vsRefs[j]);	 
		}
		
		visForNegBR[tabIndex].setTorteDor(visStylesForDiagram);
	}


	/**
	 * Sets up the frame and its components
	 */
	private void initComponents() {
		String frame_title = "eulerGlyphs: Drawing Area-Proportional Euler Diagrams with Glyphs";
		// This title replaces the one passed to super in the constructor.
		setTitle(frame_title);
		setLayout(new GroupLayout());
		Dimension frameDim = Toolkit.getDefaultToolkit().getScreenSize();
		double scaleFactor_width = 0.95,
			   scaleFactor_height = 0.9;
		winWidth = (int)(frameDim.width*scaleFactor_width);
		// Example: a 1920 by 1080 screen gives winWidth 1824 and winHeight 972. The int casts drop
		// any fraction.
		winHeight = (int)(frameDim.height*scaleFactor_height);
		setSize(winWidth, winHeight);
		// The split pane fills the frame from its top-left corner at the computed size. Building
		// it also builds every control, because the getters call each other in a cascade.
		add(getSplitPaneGraphicsControls(), new Constraints(new Leading(0, winWidth, 0, 0), new Leading(0, winHeight, 0, 0)));
		
		// initialize radiobuttongroups
		initRadioButtonGroups();
	}


	/**
	 * Initializes all radio button groups
	 */
	private void initRadioButtonGroups() {
		// Each group is filled from button arrays that the getters have already populated, so this
		// must run after getSplitPaneGraphicsControls. ButtonGroup.add ignores null, so calling it
		// earlier would silently leave the groups empty. When a button is added, the group keeps
		// only the first already-selected button selected.
		initRadiobtngrpPlacementOfContainedDiagram();
		initRadiobtnGrpCombinedDiagIconPosOpts();
		initRadiobtngrpIconShape();
		initRadiobtngrpIconDisplayRect();
		initRadiobtngrpDirection();
		initRadiobtngrpIconPlacementStyle();
		initRadiobtngrpShowRegionSizeLabel();		
	}


	/**
	 * This adds the splitPane containing the tab container for Euler diagrams and the container for the controls
	 *  
	 * 	@return splitPaneGraphicsControls
	 */
	private JSplitPane getSplitPaneGraphicsControls() {
		// Lazy getter, like the other get… methods below: it builds the component on the first
		// call and returns the cached one afterwards. The left side is built first, and
		// getTabContainerGraphics creates panelControls along the way.
		if (splitPaneGraphicsControls == null) {
			splitPaneGraphicsControls = new JSplitPane();
			splitPaneGraphicsControls.setBorder(null);
			// Leaves 323 pixels right of the divider for the 298-pixel control column and its
			// margins. With winWidth 1824, the divider sits at 1501.
			splitPaneGraphicsControls.setDividerLocation(winWidth-323);
			splitPaneGraphicsControls.setOpaque(false);
			splitPaneGraphicsControls.setLeftComponent(getTabContainerGraphics());
			splitPaneGraphicsControls.setRightComponent(getPanelControls());
			splitPaneGraphicsControls.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return splitPaneGraphicsControls;
	}


	/**
	 * This adds the tab container for graphics
	 * 
	 * 	@return tabContainerForGraphics
	 */
	private JTabbedPane getTabContainerGraphics() {
		if (tabContainerForGraphics == null) {
			tabContainerForGraphics = new JTabbedPane();
			tabContainerForGraphics.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			tabContainerForGraphics.setForeground(Color.black);
			tabContainerForGraphics.setFont(new Font("Verdana", Font.PLAIN, 11));
			
			// Tabs are added in index order, so the tab index equals the array index used
			// everywhere else.
			for(int i=0; i<TABS_COUNT; i++) {
				tabContainerForGraphics.addTab(tabPanelsForGraphicsTitles[i], getTabPanelForGraphics(i));
			}

			// Registered after the tabs, so the addTab calls, which select tab 0, do not run
			// refreshForCurrentTab. The constructor runs it once, after initComponents.
			tabContainerForGraphics.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					currentActiveTabIndex = tabContainerForGraphics.getSelectedIndex();
					refreshForCurrentTab();
				}
			});

		}
		return tabContainerForGraphics;
	}


	/**
	 * Sets up the graphics panel of a tab.
	 * 
	 * @param tabIndex index of tab in tabPanelsForGraphics for which the container is being added
	 * @return a JPanel for the corresponding graphics display objects corresponding to tabIndex
	 */
	private JPanel getTabPanelForGraphics(int tabIndex) {
		// Styles the panel already created in tabPanelsForGraphics instead of making a new one, so
		// it stays the panel its visualization draws on.
		JPanel tabPanelForGraphics = tabPanelsForGraphics[tabIndex];
	    tabPanelForGraphics.setBackground(Color.white);
	    tabPanelForGraphics.setForeground(Color.white);
	    tabPanelForGraphics.setToolTipText(tabPanelsForGraphicsTootTipTexts[tabIndex]);
	    tabPanelForGraphics.setFont(new Font("Verdana", Font.PLAIN, 11));
	    tabPanelForGraphics.add(getPanelControls());
	    return tabPanelForGraphics;
	}


	/**
	 * Adds a container for the controls for the graphics display and  save options to files
	 * 
	 * @return the container panel
	 */
	private JPanel getPanelControls() {
		// Lays out the control column top-down with fixed heights, every control 298 pixels wide
		// at x 8. It then anchors the Generate button, save panel and labels panel upward from the
		// bottom of the window. The positions are recomputed on each call but only used the first
		// time.
		int spacing = 6, 
		leftmost_x = 8,
		topmost_y = 8,
		current_y = topmost_y,
		comp_height = 0,
		comp_width = 0;
		
		if (panelControls == null ) {
			panelControls = new JPanel();
		    panelControls.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    panelControls.setForeground(new Color(240, 240, 240));
		    panelControls.setToolTipText("Controls for graphics");
		    panelControls.setLayout(new GroupLayout());

		    // Table for the input probabilities
		    comp_width = 298;
		    comp_height = 75;
		    panelControls.add(getScrollTableInputProbabs(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, comp_height, comp_height, comp_height)));
		    current_y +=spacing+comp_height;
		    
		    // Table for population size
		    comp_width = 298;
		    comp_height = 30;
		    panelControls.add(getScrollTableInputPopSize(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, comp_height, comp_height, comp_height)));
		    // The int += double narrows the result: 89 + 6*1.1 + 30 = 125.6, so current_y becomes
		    // 125.
		    current_y += spacing*1.1+comp_height;
		    
		    // Table for visualising display options
		    comp_height = 120;
		    // All five option tables share one slot at the same y, and refreshForCurrentTab keeps
		    // only the first of them visible.
		    for (int i=0; i<TABS_COUNT; i++)
		    	panelControls.add(getScrollVisDisplayOptions(i), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), 
		    																	  new Leading(current_y, comp_height, comp_height, comp_height)));
		    // Adds 5.7, truncated, so 125 becomes 130.
		    current_y += spacing*0.95;

		    
		    // panel for visualization settings for Icons display
		    panelControls.add(getPanelVisSettingsIcons(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y += spacing+comp_height, 204, 204, 204)));
		    
		    // panel for visualization settings for Euler diagrams (1Pop) display 
		    panelControls.add(getPanelVisSettingsEuler1Pop(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, 98, 98, 98)));
		    
		    // The icons, population and combined settings panels all start at y 256, which is 130
		    // + 6 + 120 from the compound assignment in the icons call. They overlap, which works
		    // because refreshForCurrentTab shows at most one of them.
		    comp_height = 60;
		    // panel for visualization settings for combination of Euler diagram and Icons display
		    panelControls.add(getPanelVisSettingsCombinedDisplays(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, 60, 60, 60)));
		    
		    // panel for the buttom for creating / generating the visualization
		    comp_height = 35;
		    // Anchored to the window bottom: with winHeight 972, the button sits at y 929.
		    panelControls.add(getButtonGenerate(), new Constraints(new Leading(leftmost_x+1, comp_width, comp_width, comp_width), new Leading(current_y = (winHeight-comp_height-8), comp_height, comp_height, comp_height)));
		    // panel for saving files		    
		    comp_height = 111;
		    // The save panel sits above the button: 929 - (111 + 6) = 812.
		    current_y -= comp_height+spacing;
		    panelControls.add(getPanelSave(), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, comp_height, comp_height, comp_height)));
		    
		    comp_height = 173;
		    // The labels panel sits above the save panel: 812 - (173 + 6) = 633.
		    current_y -= comp_height+spacing;
		    panelControls.add(getPanelShowLabels (), new Constraints(new Leading(leftmost_x, comp_width, comp_width, comp_width), new Leading(current_y, comp_height, comp_height, comp_height)));		    
	  }
	  return panelControls;
	}
	
	

	/**
	 * Table: rows - names, column - value
	 * 
	 * @return the container panel for a table where prior probabilities, hit rate and false alarm rates can be entered in
	 */
	private JScrollPane getScrollTableInputProbabs() {
		if (scrollTableInputProbabs == null) {
			scrollTableInputProbabs = new JScrollPane();
			scrollTableInputProbabs.setBorder(new LineBorder(Color.black, 1, false));
			scrollTableInputProbabs.setViewportView(getTableInputProbabs());
			scrollTableInputProbabs.setBorder(BorderFactory.createEmptyBorder());
			scrollTableInputProbabs.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return scrollTableInputProbabs;
	}


	/**
	 * Get the component for Table: rows - names(priorProbab1, hit rate, false alarm rate), where values can be specified by users.
	 */
	private JTable getTableInputProbabs() {
		if (tableInputProbabs == null) {
			tableInputProbabs = new JTable() {
				private static final long serialVersionUID = 1L;
				// Column 0 shows the row's tooltip; every other column gets an empty tooltip.
				public String getToolTipText(MouseEvent event) {
					int rowIndex = tableInputProbabs.rowAtPoint(event.getPoint()), 
						colIndex = tableInputProbabs.columnAtPoint(event.getPoint());
					if (colIndex == 0)
						return tableInputProbabsRowToolTipTexts[rowIndex];
		            return "";
				}
			};
			// make the table model here
			Double input0 = 0.01,
				   input1 = 0.8,
				   input2 = 0.096;
					
			// Defaults are a base rate of 0.01, a hit rate of 0.8 and a false alarm rate of 0.096.
			Double[] inputs = new Double[]{input0,input1,input2}; 
			tableInputProbabs.setColumnSelectionAllowed(true);
			
			// Column 0 holds the fixed row names and is read-only, while column 1 holds Double
			// values. buttonGenerateMouseClicked casts column 1 cells to Double before its try
			// block, so these cells must keep holding Doubles.
			tableInputProbabs.setModel(new DefaultTableModel(new Object[][] {
					{ tableInputProbabsRowNames[0], inputs[0] },
					{ tableInputProbabsRowNames[1], inputs[1] },
					{ tableInputProbabsRowNames[2], inputs[2] } 
			}, new String[]{	"", "" }
			) 
			{
				Class<?>[] types = new Class<?>[] { Object.class, Object.class };
				public Class<?> getColumnClass(int columnIndex) {
					return types[columnIndex];
				}
				public boolean isCellEditable(int row, int column) {
					if (column == 0)
						return false;
					else 
						return true;
				}
			});
		    // No header, since the row names in column 0 already label the values.
		    tableInputProbabs.setTableHeader(null);
		    tableInputProbabs.setRowMargin(10);
		    tableInputProbabs.setAutoscrolls(false);
		    tableInputProbabs.setCellSelectionEnabled(true);
		    tableInputProbabs.setRowHeight(25);
		    tableInputProbabs.setAlignmentY(BOTTOM_ALIGNMENT);
		    tableInputProbabs.setIntercellSpacing(new Dimension(5, 10));
		    tableInputProbabs.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		    // Column 1 is edited with a DoubleEditor handed 0.0 and 1.0, the range a probability
		    // takes.
		    tableInputProbabs.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor(0.0,1.0,new Font("Verdana", Font.PLAIN, 11)));
		    tableInputProbabs.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return tableInputProbabs;
	}
	
	/**
	 * Get the component for Table: to enter the population size
	 * 
	 * @return a scrollable table pane for the population size
	 */
	private JScrollPane getScrollTableInputPopSize() {
		if (scrollTableInputPopSize == null) {
			scrollTableInputPopSize = new JScrollPane();
			scrollTableInputPopSize.setBorder(new LineBorder(Color.black, 1, false));
			scrollTableInputPopSize.setViewportView(getTableInputPopSize());
			scrollTableInputPopSize.setBorder(BorderFactory.createEmptyBorder());
			scrollTableInputPopSize.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return scrollTableInputPopSize;
	}
	
	/**
	 * Get the component for Table: to enter the population size
	 * 
	 * @return a table where population size can be specified by users.
	 */
	private JTable getTableInputPopSize() {
		if (tableInputPopSize == null) {
			tableInputPopSize = new JTable() {
				private static final long serialVersionUID = 1L;
			};
			// make the table model here
			Integer input = 1000; 
			tableInputPopSize.setColumnSelectionAllowed(true);
			// A single row: the name in column 0, which is read-only, and a default size of 1000
			// in column 1. buttonGenerateMouseClicked casts column 1 to Integer.
			tableInputPopSize.setModel(new DefaultTableModel(new Object[][] { 
					{ tableInputPopSizeRowNames, input } }, new String[]{ "", "" }
			) {
				Class<?>[] types = new Class<?>[] { Object.class, Object.class };
				public Class<?> getColumnClass(int columnIndex) {
					return types[columnIndex];
				}
				public boolean isCellEditable(int row, int column) {
					if (column == 0)
						return false;
					else 
						return true;
				}
			});
		    tableInputPopSize.setTableHeader(null);
		    tableInputPopSize.setRowMargin(10);
		    tableInputPopSize.setAutoscrolls(false);
		    tableInputPopSize.setCellSelectionEnabled(true);
		    tableInputPopSize.setRowHeight(25);
		    tableInputPopSize.setAlignmentY(BOTTOM_ALIGNMENT);
		    tableInputPopSize.setIntercellSpacing(new Dimension(5, 10));
		    tableInputPopSize.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		    // The IntegerEditor for the size cell is handed 10 and 10000.
		    tableInputPopSize.getColumnModel().getColumn(1).setCellEditor(new IntegerEditor(10, 10000, new Font("Verdana", Font.PLAIN, 11)));
		    tableInputPopSize.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return tableInputPopSize;
	}


	
	/**
	 * Get the component for a scrollable table pane for names and labels to be drawn on the 
	 * area-proportional Euler diagrams; and a combo box associated with the table for changing
	 * style visualisation used for each curve
	 * 
	 * @return a scrollable table pane for names and labels to be drawn on areas-proportional euler diagrams
	 */
	private JScrollPane getScrollVisDisplayOptions(int tabIndex) {
		if (scrollVisDisplayOptions[tabIndex] == null) {
			scrollVisDisplayOptions[tabIndex] = new JScrollPane();
			scrollVisDisplayOptions[tabIndex].setBorder(new LineBorder(Color.black, 1, false));
			scrollVisDisplayOptions[tabIndex].setViewportView(getTableVisDisplayOptions(tabIndex));
			scrollVisDisplayOptions[tabIndex].setBorder(BorderFactory.createEmptyBorder());
			// Built while currentActiveTabIndex is still 0, so every pane starts visible.
			// refreshForCurrentTab then hides all but the first.
			scrollVisDisplayOptions[tabIndex].setVisible((currentActiveTabIndex==TAB_EULERDIAGPOP1SET || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS_CONTAINED));
			scrollVisDisplayOptions[tabIndex].setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return scrollVisDisplayOptions[tabIndex];
	}


	
	/**
	 * Get the component for a table pane for names and labels to be drawn on the 
	 * area-proportional Euler Diagrams; or other areas for which probabilities
	 * are being discussed.
	 * 
	 * @return a table pane for names and labels to be drawn.
	 */
	private JTable getTableVisDisplayOptions(int tabIndex) {
		if (tableVisDisplayOptions[tabIndex] == null) {
			tableVisDisplayOptions[tabIndex] = new JTable() {
				private static final long serialVersionUID = 1L;
				public String getToolTipText(MouseEvent event) {
		            // Every cell of this table shows an empty tooltip.
		            return "";
				}
			};
			tableVisDisplayOptions[tabIndex].setColumnSelectionAllowed(true);
			// Style for the whole-population row: an outline in a colour-blind-safe dark drab
			// green. The other three rows take the three-ellipse style set.
			HeterogeneousChannelStyleOutline totalAPopTorteDor = new HeterogeneousChannelStyleOutline("a");
			totalAPopTorteDor.setOutlineColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_GREEN_DARKDRAB);
			HeterogeneousChannelStyle[] styles3Sets = CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses(true);
			// Each call builds fresh style objects, so every tab's table gets its own set. The
			// combo box below offers exactly these four objects.
			defaultTorteDor = new HeterogeneousChannelStyle[] {totalAPopTorteDor, styles3Sets[0], styles3Sets[1], styles3Sets[2]};
			// The \\n in these literals is a backslash followed by n, not a line break, so each
			// label holds those two characters.
			String[] labels = new String[] {
					"all women\\n(with or without breast cancer)", 
					"women with\\nbreast cancer", 
					"women without\\nbreast cancer", 
					"women with\\npositive mammography"}; 
			// Row order fixes the indices used by refreshEllipsesRefLabelAndVisStyles: 0 is the
			// population, 1 is H, 2 is not H and 3 is the observation.
			tableVisDisplayOptions[tabIndex].setModel(new DefaultTableModel(new Object[][] {
					{ "Entire Population",  labels[0], defaultTorteDor[0]},
					{ "Hypothesis H",  	    labels[1], defaultTorteDor[1]},
					{ "Hypothesis not H",   labels[2], defaultTorteDor[2]}, 
					{ "Observation Data",   labels[3], defaultTorteDor[3]} 
				}, 
				new String[] {"curve", "label", "style" }
			) 
			{
				Class<?>[] types = new Class<?>[] { Object.class, Object.class, Object.class };
				public Class<?> getColumnClass(int columnIndex) {
					return types[columnIndex];
				}
				public boolean isCellEditable(int row, int column) {
					if (column == 0)
						return false;
					else 
						return true;
				}
			});
			tableVisDisplayOptions[tabIndex].getColumnModel().getColumn(0).setPreferredWidth(85);
			tableVisDisplayOptions[tabIndex].getColumnModel().getColumn(1).setPreferredWidth(115);
			tableVisDisplayOptions[tabIndex].getColumnModel().getColumn(2).setPreferredWidth(30);
			// The style column's editor is built from the same array as the cells, so picking a
			// style stores one of these four objects in the cell.
			final JComboBox comboBox = new JComboBox(defaultTorteDor);
			comboBox.setFont(new Font("Verdana", Font.PLAIN, 11));
			
			// DefaultCellEditor replaces this text with the cell's value whenever editing starts,
			// so the starting text is never what the user edits.
			final JTextField textField = new JTextField(labels[0]);
			textField.setFont(new Font("Verdana", Font.PLAIN, 11));
			tableVisDisplayOptions[tabIndex].getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(comboBox));
			tableVisDisplayOptions[tabIndex].getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(textField));
			
			tableVisDisplayOptions[tabIndex].setRowMargin(10);
			tableVisDisplayOptions[tabIndex].setAutoscrolls(false);
			tableVisDisplayOptions[tabIndex].setCellSelectionEnabled(true);
			tableVisDisplayOptions[tabIndex].setRowHeight(25);
			tableVisDisplayOptions[tabIndex].setAlignmentY(BOTTOM_ALIGNMENT);
			tableVisDisplayOptions[tabIndex].setIntercellSpacing(new Dimension(5, 10));
			tableVisDisplayOptions[tabIndex].setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			tableVisDisplayOptions[tabIndex].setFont(new Font("Verdana", Font.PLAIN, 11));
			tableVisDisplayOptions[tabIndex].getTableHeader().setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return tableVisDisplayOptions[tabIndex];
	}


	/**
	 * This adds the panel with the visualization settings for the glyph display
	 * 
	 * @return the panel with all the visualization/display options that can be set/chosen
	 */
	private JPanel getPanelVisSettingsIcons() {
		if (panelVisSettingsIcons == null) {
			panelVisSettingsIcons = new JPanel();
			panelVisSettingsIcons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			panelVisSettingsIcons.setToolTipText("Settings for the visualization");
			panelVisSettingsIcons.setLayout(new GroupLayout());
			
			// Fixed pixel positions inside the 204-pixel-high panel. From top to bottom the rows
			// are glyph shape, rectangular layout, direction, and continuous style.
			panelVisSettingsIcons.add(getLabelVisSettingsIcons(), new Constraints(new Leading(6, 10, 10), new Leading(8, 11, 11)));
			panelVisSettingsIcons.add(getLabelIconShape(), new Constraints(new Leading(6, 10, 10), new Leading(31, 11, 11)));
			panelVisSettingsIcons.add(getPanelradiobtnsIconShape(), new Constraints(new Leading(42, 250, 10, 10), new Leading(32, 25, 7, 7)));
			panelVisSettingsIcons.add(getLabelIconDisplayRect(), new Constraints(new Leading(6, 10, 10), new Leading(54, 11, 11)));
			panelVisSettingsIcons.add(getPanelradiobtnsIconDisplayRect(), new Constraints(new Leading(14, 250, 10, 10), new Leading(76, 35, 7, 7)));
			panelVisSettingsIcons.add(getLabelDirection(), new Constraints(new Leading(6, 10, 10), new Leading(119, 11, 11)));
			panelVisSettingsIcons.add(getPanelradiobtnsDirection(), new Constraints(new Leading(14, 280, 10, 10), new Leading(139, 35, 7, 7)));
			panelVisSettingsIcons.add(getLabelIconPlacementStyle(), new Constraints(new Leading(6, 10, 10), new Leading(178, 11, 11)));
			panelVisSettingsIcons.add(getPanelradiobtnsIconPlacementStyle(), new Constraints(new Leading(102, 150, 10, 10), new Leading(173, 25, 7, 7)));
		}
		return panelVisSettingsIcons;
	}


	private JLabel getLabelVisSettingsIcons() {
		if (labelVisSettingsIcons == null) {
			labelVisSettingsIcons = new JLabel();
			labelVisSettingsIcons.setFont(new Font("Verdana", Font.BOLD, 11));
			labelVisSettingsIcons.setText("Visualization Settings");
		}
		return labelVisSettingsIcons;
	}

	
	private JLabel getLabelIconShape() {
		if (labelIconShape == null) {
			labelIconShape = new JLabel();
			labelIconShape.setFont(new Font("Verdana",0,11));
			labelIconShape.setText("Glyph: ");
		}
	    return labelIconShape;
	}
	
	

	/**
	 * Get a panel containing a list of radio buttons, one for each glyph shape.
	 * 
	 * @return panel containing a list of radio buttons, one for each glyph shape.
	 */
	private JPanel getPanelradiobtnsIconShape() {
		if (panelradiobtnsIconShape == null) {
			panelradiobtnsIconShape = new JPanel();
			panelradiobtnsIconShape.setBorder(BorderFactory.createEmptyBorder());
			panelradiobtnsIconShape.setLayout(new GroupLayout());

			Rectangle2D iconshapeTextBounds;
			int curr_x = 4;
			// Buttons are laid left to right, each given its text width plus 30 pixels, with the
			// next starting 40 pixels past the text width, so there is a 10-pixel gap. For
			// example, a 50-pixel text starting at x 4 gets width 80, and the next button starts
			// at 94. Only ELLIPSE starts selected.
			for(int i=0; i<radiobtnIconShape.length; i++) {
				iconshapeTextBounds = font.getStringBounds(IconShape.values()[i].toString(), context);
				panelradiobtnsIconShape.add(
						getRadiobtnIconShape(i, (IconShape.values()[i]==IconShape.ELLIPSE)), 
											 new Constraints(new Leading(curr_x, (int)(iconshapeTextBounds.getWidth()+30d), 10, 10), 
								 				 new Leading(0, (int)iconshapeTextBounds.getHeight(), 7, 7)));
				curr_x += (int)(iconshapeTextBounds.getWidth()+40d);
			}
		}
		return panelradiobtnsIconShape;
	}
	
	private JRadioButton getRadiobtnIconShape(int index, boolean isSelected) {
		if (radiobtnIconShape[index] == null) {
			radiobtnIconShape[index] = new JRadioButton();
			radiobtnIconShape[index].setSelected(isSelected);
			radiobtnIconShape[index].setText(IconShape.values()[index].toString());
			radiobtnIconShape[index].setEnabled(true);
			radiobtnIconShape[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnIconShape[index];
	}
	
	
	private void initRadiobtngrpIconShape() {
		if (radiobtngrpIconShape == null) {
			radiobtngrpIconShape = new ButtonGroup();
			for(int i=0; i<radiobtnIconShape.length; i++)
				radiobtngrpIconShape.add(radiobtnIconShape[i]);
		}
	}


	private JLabel getLabelIconDisplayRect() {
		if (labelIconDisplayRect == null) {
			labelIconDisplayRect = new JLabel();
			labelIconDisplayRect.setFont(new Font("Verdana", 0, 11));
			labelIconDisplayRect.setText("Rectangular Glyphs Display:");
		}
		return labelIconDisplayRect;
	}
	
	private JPanel getPanelradiobtnsIconDisplayRect() {
		if (panelradiobtnsIconDisplayRect == null) {
			panelradiobtnsIconDisplayRect = new JPanel();
			panelradiobtnsIconDisplayRect.setBorder(BorderFactory.createEmptyBorder());
			panelradiobtnsIconDisplayRect.setLayout(new GroupLayout());
			Rectangle2D iconDisplayRectTextBounds;
			int curr_x = 0, 
				curr_y = 0;
			
			// first option: a fixed number of glyphs per row
			String radioBtn0text = "glyphs per row";
			iconDisplayRectTextBounds = font.getStringBounds(radioBtn0text, context);
			// Index 0 is the glyphs-per-row option, passed false for selection, with the per-row
			// text field 35 pixels past its text. The orientation buttons follow on the next line,
			// and HORIZONTAL starts selected.
			panelradiobtnsIconDisplayRect.add(getRadiobtnIconDisplayRect(0, radioBtn0text, false), 
					 new Constraints(new Leading(curr_x, (int)(iconDisplayRectTextBounds.getWidth()+30d), 10, 10), 
		 				 new Leading(curr_y, (int)iconDisplayRectTextBounds.getHeight(), 7, 7)));
			panelradiobtnsIconDisplayRect.add(getTextIconDisplayRectIconsPerRow(), 
					 new Constraints(new Leading(curr_x+(int)(iconDisplayRectTextBounds.getWidth()+35d), 
							 					 40, 10, 10), 
		 				 			 new Leading(curr_y, (int)iconDisplayRectTextBounds.getHeight()+3, 7, 7)));
			// The second line starts below the first by the text height plus 8.
			curr_y += (int)(iconDisplayRectTextBounds.getHeight()+8d);
			
			// remaining options: one per orientation
			for(int i=1; i<radiobtnIconDisplayRect.length; i++) {
				iconDisplayRectTextBounds = font.getStringBounds(Orientation.values()[i-1].toString(), context);
				panelradiobtnsIconDisplayRect.add(
						getRadiobtnIconDisplayRect(i, null, (Orientation.values()[i-1]==Orientation.HORIZONTAL)), 
											 new Constraints(new Leading(curr_x, (int)(iconDisplayRectTextBounds.getWidth()+30d), 10, 10), 
								 				 new Leading(curr_y, (int)iconDisplayRectTextBounds.getHeight(), 7, 7)));
				// Each next orientation button starts its text width plus 50 pixels further right.
				curr_x += (int)(iconDisplayRectTextBounds.getWidth()+30d+20d);
			}
		}
		return panelradiobtnsIconDisplayRect;
	}
	
	
	private JRadioButton getRadiobtnIconDisplayRect(int index, String text, boolean isSelected) {
		if (radiobtnIconDisplayRect[index] == null) {
			radiobtnIconDisplayRect[index] = new JRadioButton();
			radiobtnIconDisplayRect[index].setSelected(isSelected);
			// With null text, the label comes from Orientation.values()[index-1], so index 0 must
			// always be given text.
			radiobtnIconDisplayRect[index].setText((text==null)? Orientation.values()[index-1].toString() : text);
			radiobtnIconDisplayRect[index].setEnabled(true);
			radiobtnIconDisplayRect[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnIconDisplayRect[index];
	}
	
	private JTextField getTextIconDisplayRectIconsPerRow() {
		if (textIconDisplayRectIconsPerRow == null) {
			textIconDisplayRectIconsPerRow = new JTextField();
			textIconDisplayRectIconsPerRow.setToolTipText("The number of glyphs per row in the rectangular glyph display");
			textIconDisplayRectIconsPerRow.setEnabled(true);
			// Default of 50 glyphs per row. buttonGenerateMouseClicked parses this only when index
			// 0 of the rectangular options is selected.
			textIconDisplayRectIconsPerRow.setText(String.valueOf(50));
			textIconDisplayRectIconsPerRow.setFont(new Font("Verdana", 0, 11));
		}
		return textIconDisplayRectIconsPerRow;
	}

	
	private void initRadiobtngrpIconDisplayRect() {
		if (radiobtngrpIconDisplayRect == null) {
			radiobtngrpIconDisplayRect = new ButtonGroup();
			for(int i=0; i<radiobtnIconDisplayRect.length; i++)
				radiobtngrpIconDisplayRect.add(radiobtnIconDisplayRect[i]);
		}
	}


	private JLabel getLabelDirection() {
		if (labelDirection == null) {
			labelDirection = new JLabel();
			labelDirection.setFont(new Font("Verdana", 0, 11));
			labelDirection.setText("Direction:");
		}
		return labelDirection;
	}
	private JPanel getPanelradiobtnsDirection() {
		if (panelradiobtnsDirection == null) {
			panelradiobtnsDirection = new JPanel();
			panelradiobtnsDirection.setBorder(BorderFactory.createEmptyBorder());
			panelradiobtnsDirection.setLayout(new GroupLayout());
			Rectangle2D directionTextBounds;
			int curr_x = 0, 
				curr_y = 0;
			
			// four radio buttons per row
			for(int i=0; i<radiobtnDirection.length; i++) {
				directionTextBounds = font.getStringBounds(Direction_Icons_IconRows.values()[i].toStringShort(), context);
				panelradiobtnsDirection.add(
						getRadiobtnDirection(i, (Direction_Icons_IconRows.values()[i]==Direction_Icons_IconRows.LEFT_TO_RIGHT__TOP_TO_BOTTOM)), 
											 new Constraints(new Leading(curr_x, (int)(directionTextBounds.getWidth()+30d), 10, 10), 
								 				 new Leading(curr_y, (int)directionTextBounds.getHeight(), 7, 7)));
				// Wraps after every fourth button. After i = 3 (and 4 is a multiple of 4), x
				// returns to 0 and y moves down by the text height plus 4; otherwise x moves right
				// by the text width plus 32. LEFT_TO_RIGHT__TOP_TO_BOTTOM starts selected.
				if (!MathUtils.isMultipleOf(i+1,4))
					curr_x += (int)(directionTextBounds.getWidth()+30d+2d);
				else {
					curr_x = 0;
					curr_y += (int)(directionTextBounds.getHeight()+4d);
				}
			}
		}
		return panelradiobtnsDirection;
	}
	
	private JRadioButton getRadiobtnDirection(int index, boolean isSelected) {
		if (radiobtnDirection[index] == null) {
			radiobtnDirection[index] = new JRadioButton();
			radiobtnDirection[index].setSelected(isSelected);
			radiobtnDirection[index].setText(Direction_Icons_IconRows.values()[index].toStringShort());
			radiobtnDirection[index].setEnabled(true);
			radiobtnDirection[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnDirection[index];
	}
	
	private void initRadiobtngrpDirection() {
		if (radiobtngrpDirection == null) {
			radiobtngrpDirection = new ButtonGroup();
			for(int i=0; i<radiobtnDirection.length; i++)
				radiobtngrpDirection.add(radiobtnDirection[i]);
		}
	}


	private JLabel getLabelIconPlacementStyle() {
		if (labelIconPlacementStyle == null) {
			labelIconPlacementStyle = new JLabel();
			labelIconPlacementStyle.setFont(new Font("Verdana", 0, 11));
			labelIconPlacementStyle.setText("Continuous Style:");
		}
		return labelIconPlacementStyle;
	}
	private JPanel getPanelradiobtnsIconPlacementStyle() {
		if (panelradiobtnsIconPlacementStyle == null) {
			panelradiobtnsIconPlacementStyle = new JPanel();
			panelradiobtnsIconPlacementStyle.setBorder(BorderFactory.createEmptyBorder());
			panelradiobtnsIconPlacementStyle.setLayout(new GroupLayout());
			int curr_x = 15;
			
			// Fixed 70-pixel slots starting at x 15, regardless of text width. CONTINUOUS_ZIGZAG
			// starts selected.
			for(int i=0; i<radiobtnIconPlacementStyle.length; i++) {
				panelradiobtnsIconPlacementStyle.add(
						getRadiobtnIconPlacementStyle(i, (IconsPlacementStyle.values()[i]==IconsPlacementStyle.CONTINUOUS_ZIGZAG)), 
											 new Constraints(new Leading(curr_x, 70, 10, 10), 
								 				 new Leading(0, 25, 7, 7)));
				curr_x += 70;
			}
		}
		return panelradiobtnsIconPlacementStyle;
	}
	
	private JRadioButton getRadiobtnIconPlacementStyle(int index, boolean isSelected) {
		if (radiobtnIconPlacementStyle[index] == null) {
			radiobtnIconPlacementStyle[index] = new JRadioButton();
			radiobtnIconPlacementStyle[index].setSelected(isSelected);
			radiobtnIconPlacementStyle[index].setText(IconsPlacementStyle.values()[index].toString());
			radiobtnIconPlacementStyle[index].setEnabled(true);
			radiobtnIconPlacementStyle[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnIconPlacementStyle[index];
	}
	
	private void initRadiobtngrpIconPlacementStyle() {
		if (radiobtngrpIconPlacementStyle == null) {
			radiobtngrpIconPlacementStyle = new ButtonGroup();
			for(int i=0; i<radiobtnIconPlacementStyle.length; i++)
				radiobtngrpIconPlacementStyle.add(radiobtnIconPlacementStyle[i]);
		}
	}
	
	private JPanel getPanelVisSettingsEuler1Pop() {
		if (panelVisSettingsEuler1Pop == null) {
			panelVisSettingsEuler1Pop = new JPanel();
			panelVisSettingsEuler1Pop.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			panelVisSettingsEuler1Pop.setToolTipText("Settings for the visualization");
			panelVisSettingsEuler1Pop.setLayout(new GroupLayout());
			
			panelVisSettingsEuler1Pop.add(getLabelVisSettingsEuler1Pop(), new Constraints(new Leading(7, 10, 10), new Leading(5, 11, 11)));
			// Unticked by default. buttonGenerateMouseClicked passes this one checkbox to both tab
			// 0 and tab 1.
			panelVisSettingsEuler1Pop.add(getChkboxShowPopAsRect(), new Constraints(new Leading(9, 250, 10, 10), new Leading(22, 25, 7, 7)));
			panelVisSettingsEuler1Pop.add(getLabelPlacementOfContainedDiagram(), new Constraints(new Leading(7, 10, 10), new Leading(51, 11, 11)));
			panelVisSettingsEuler1Pop.add(getPanelradiobtnsPlacementOfContainedDiagram(), new Constraints(new Leading(9, 272, 10, 10), new Leading(66, 28, 7, 7)));
		}
		return panelVisSettingsEuler1Pop;
	}

    
	private JLabel getLabelVisSettingsEuler1Pop() {
		if (labelVisSettingsEuler1Pop == null) {
			labelVisSettingsEuler1Pop = new JLabel();
			labelVisSettingsEuler1Pop.setFont(new Font("Verdana", Font.BOLD, 11));
			labelVisSettingsEuler1Pop.setText("Visualization Settings");
		}
		return labelVisSettingsEuler1Pop;
	}

	
	private JCheckBox getChkboxShowPopAsRect () {
		if (chkboxShowPopAsRect == null) {
			chkboxShowPopAsRect = new JCheckBox ();
			chkboxShowPopAsRect.setSelected(false);
			chkboxShowPopAsRect.setFont(new Font("Verdana", 0, 11));
			chkboxShowPopAsRect.setText("Use a rectangle for the population set");
		}
		return chkboxShowPopAsRect;
	}
	
	
	/**
	 * Get a panel containing a list of radio buttons, one for each placement of the contained diagram.
	 * 
	 * @return panel containing a list of radio buttons, one for each placement.
	 */
	private JPanel getPanelradiobtnsPlacementOfContainedDiagram() {
		if (panelradiobtnsPlacementOfContainedDiagram == null) {
			panelradiobtnsPlacementOfContainedDiagram = new JPanel();
			panelradiobtnsPlacementOfContainedDiagram.setBorder(null);
			panelradiobtnsPlacementOfContainedDiagram.setLayout(new GroupLayout());

			int curr_x = 0;
			// CENTRE starts selected. Each next button starts 1.8 times the current button's text
			// width further right, with the text read back from the button just created.
			for(int i=0; i<radiobtnPlacementOfContainedDiagram.length; i++) {
				panelradiobtnsPlacementOfContainedDiagram.add(
						getRadiobtnPlacementOfContainedDiagram(i, null, (Placement.values()[i] == Placement.CENTRE)), 
											 new Constraints(new Leading(curr_x, 10, 10), 
								 							 new Leading(5, 15, 11, 11)));
				curr_x += (int)(1.8*font.getStringBounds(radiobtnPlacementOfContainedDiagram[i].getText(), context).getWidth());
			}
			panelradiobtnsPlacementOfContainedDiagram.setEnabled(true);
		}
		return panelradiobtnsPlacementOfContainedDiagram;
	}
	

	/**
	 * Get the label for the placement or position restriction on the contained diagram to be placed under the other Euler diagram.
	 * 
	 * @return the label for the placement or position restriction on the contained diagram.
	 */
	private JLabel getLabelPlacementOfContainedDiagram() {
		if (labelPlacementOfContainedDiagram == null) {
			labelPlacementOfContainedDiagram = new JLabel();
			labelPlacementOfContainedDiagram.setFont(new Font("Verdana", 0, 11));
			labelPlacementOfContainedDiagram.setText("Placement of Contained Diagram");
		}
		return labelPlacementOfContainedDiagram;
	}
	
	
	/**
	 * Get a radio button for placement restriction on the contained diagram with index.
	 * 
	 * @param index of the radio button
	 * @param text of the radiobutton when displayed; generates default text if this = null
	 * @param isSelected
	 * @return a radio button for the placement with index.
	 */
	private JRadioButton getRadiobtnPlacementOfContainedDiagram(int index, String text, boolean isSelected) {
		if (radiobtnPlacementOfContainedDiagram[index] == null) {
			radiobtnPlacementOfContainedDiagram[index] = new JRadioButton();
			radiobtnPlacementOfContainedDiagram[index].setSelected(isSelected);
			radiobtnPlacementOfContainedDiagram[index].setText((text==null)? Placement.values()[index].toString() : text);
			radiobtnPlacementOfContainedDiagram[index].setEnabled(true);
			radiobtnPlacementOfContainedDiagram[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnPlacementOfContainedDiagram[index];
	}
	
	
	private void initRadiobtngrpPlacementOfContainedDiagram() {
		if (radiobtngrpPlacementOfContainedDiagram == null) {
			radiobtngrpPlacementOfContainedDiagram = new ButtonGroup();
			for(int i=0; i<radiobtnPlacementOfContainedDiagram.length; i++)
				radiobtngrpPlacementOfContainedDiagram.add(radiobtnPlacementOfContainedDiagram[i]);
		}
	}
	
	
	private JPanel getPanelVisSettingsCombinedDisplays() {
		if (panelVisSettingsCombinedDisplays == null) {
			panelVisSettingsCombinedDisplays = new JPanel();
			panelVisSettingsCombinedDisplays.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			panelVisSettingsCombinedDisplays.setToolTipText("Settings for the visualization");
			panelVisSettingsCombinedDisplays.setLayout(new GroupLayout());
			
			panelVisSettingsCombinedDisplays.add(getLabelVisSettingsCombinedDisplays(), new Constraints(new Leading(6, 10, 10), new Leading(8, 11, 11)));
			panelVisSettingsCombinedDisplays.add(getLabelVisSettingsCombinedDisplaysIconPos(), new Constraints(new Leading(8, 117, 10, 10), new Leading(32, 15, 7, 7)));
			panelVisSettingsCombinedDisplays.add(getPanelradiobtnsCombinedDiagIconPosOpts(), new Constraints(new Leading(124, 160, 10, 10), new Leading(27, 25, 7, 7)));
		}
		return panelVisSettingsCombinedDisplays;
	}

	
	private JLabel getLabelVisSettingsCombinedDisplays() {
		if (labelVisSettingsCombinedDisplays == null) {
			labelVisSettingsCombinedDisplays = new JLabel();
			labelVisSettingsCombinedDisplays.setFont(new Font("Verdana", Font.BOLD, 11));
			labelVisSettingsCombinedDisplays.setText("Visualization Settings");
		}
		return labelVisSettingsCombinedDisplays;
	}
	
	private JLabel getLabelVisSettingsCombinedDisplaysIconPos() {
		if (labelVisSettingsCombinedDisplaysIconPos == null) {
			labelVisSettingsCombinedDisplaysIconPos = new JLabel();
			labelVisSettingsCombinedDisplaysIconPos.setFont(new Font("Verdana", 0, 11));
			labelVisSettingsCombinedDisplaysIconPos.setText("Glyphs Positioned:");
		}
		return labelVisSettingsCombinedDisplaysIconPos;
	}
	
	private JPanel getPanelradiobtnsCombinedDiagIconPosOpts() {
		if (panelradiobtnsCombinedDiagIconPosOpts == null) {
			panelradiobtnsCombinedDiagIconPosOpts = new JPanel();
			panelradiobtnsCombinedDiagIconPosOpts.setBorder(BorderFactory.createEmptyBorder());
			panelradiobtnsCombinedDiagIconPosOpts.setLayout(new GroupLayout());
			// Button text is the enum name with "ly" appended. Every button is created selected,
			// but when initRadiobtnGrpCombinedDiagIconPosOpts adds them to the group, ButtonGroup
			// keeps only the first and clears the rest, so index 0 ends up as the default. Buttons
			// are placed 83 pixels apart.
			for(int i=0; i<IconsPositioning.values().length; i++) {
				panelradiobtnsCombinedDiagIconPosOpts.add(
						getRadiobtnsCombinedDiagIconPosOpts(IconsPositioning.values()[i].toString() + "ly", 
								i, true),
						new Constraints(new Leading(83*i, 80, 10, 10), 
								new Leading(0, 25, 10, 10)));
			}
		}
		return panelradiobtnsCombinedDiagIconPosOpts;
	}
	
	private JRadioButton getRadiobtnsCombinedDiagIconPosOpts(String text, int index, boolean isSelected) {
		if (radiobtnCombinedDiagIconPosOpts[index] == null) {
			radiobtnCombinedDiagIconPosOpts[index] = new JRadioButton();
			radiobtnCombinedDiagIconPosOpts[index].setSelected(isSelected);
			radiobtnCombinedDiagIconPosOpts[index].setText((text == null)? IconsPositioning.values()[index].toString() : text);
			radiobtnCombinedDiagIconPosOpts[index].setEnabled(true);
			radiobtnCombinedDiagIconPosOpts[index].setFont(new Font("Verdana", 0, 11));
		}
		return radiobtnCombinedDiagIconPosOpts[index];
	}
	
	private void initRadiobtnGrpCombinedDiagIconPosOpts() {
		if (radiobtngrpCombinedDiagIconPosOpts == null) {
			radiobtngrpCombinedDiagIconPosOpts = new ButtonGroup(); 
			for(int i=0; i<radiobtnCombinedDiagIconPosOpts.length; i++)
				radiobtngrpCombinedDiagIconPosOpts.add(radiobtnCombinedDiagIconPosOpts[i]);
		}
	}
	

	private JPanel getPanelShowLabels() {
		if (panelShowLabels == null) {
			panelShowLabels = new JPanel();
			panelShowLabels.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			panelShowLabels.setToolTipText("Label the visualization");
			panelShowLabels.setLayout(new GroupLayout());
			
			panelShowLabels.add(getLabelLabels(), new Constraints(new Leading(6, 10, 10), new Leading(8, 11, 11)));
			panelShowLabels.add(getChkboxShowSetsLabel(), new Constraints(new Leading(8, 10, 10), new Leading(28, 11, 11)));
			panelShowLabels.add(getChkboxShowRegionSizeLabel(), 
								new Constraints(new Leading(8, 10, 10), 
												new Leading(48, 11, 11)));
			panelShowLabels.add(getPanelradiobtnsShowRegionSizeLabel(), 
								new Constraints(new Leading(23, 261, 10, 10), 
												new Leading(59, 82, 7, 7)));
			panelShowLabels.add(getChkboxShowLegend(), 
								new Constraints(new Leading(8, 10, 10), 
												new Leading(143, 11, 11)));
		}
		return panelShowLabels;
	}

	
	private JLabel getLabelLabels() {
		if (labelLabels == null) {
			labelLabels = new JLabel();
			labelLabels.setFont(new Font("Verdana", Font.BOLD, 11));
			labelLabels.setText("Labels");
		}
		return labelLabels;
	}
	
	
	private JCheckBox getChkboxShowSetsLabel () {
		if (chkboxShowSetsLabel == null) {
			chkboxShowSetsLabel = new JCheckBox();
			chkboxShowSetsLabel.setSelected(true);
			chkboxShowSetsLabel.setText("show the sets' label");
			chkboxShowSetsLabel.setFont(new Font("Verdana", Font.PLAIN, 11));
		}
		return chkboxShowSetsLabel;
	}
	
	
	private JCheckBox getChkboxShowRegionSizeLabel () {
		if (chkboxShowRegionSizeLabel  == null) {
			chkboxShowRegionSizeLabel  = new JCheckBox();
			chkboxShowRegionSizeLabel.setSelected(false);
			chkboxShowRegionSizeLabel.setText("show the regions' size as: ");
			chkboxShowRegionSizeLabel.setFont(new Font("Verdana", Font.PLAIN, 11));
			// Enables or disables the three region-size buttons so they follow this checkbox.
			chkboxShowRegionSizeLabel.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent event) {
					chkboxShowRegionSizeLabelStateChanged(event);
				}
			});
		}
		return chkboxShowRegionSizeLabel;
	}


	private JPanel getPanelradiobtnsShowRegionSizeLabel() {
		int current_x = 5;
		if (panelradiobtnsShowRegionSizeLabel == null) {
			panelradiobtnsShowRegionSizeLabel = new JPanel();
			panelradiobtnsShowRegionSizeLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			panelradiobtnsShowRegionSizeLabel.setLayout(new GroupLayout());
			panelradiobtnsShowRegionSizeLabel.add(getRadiobtnShowRegionSizeAsFreq(), new Constraints(new Leading(4, 202, 6, 6), new Leading(13, 16, 7, 7)));
			panelradiobtnsShowRegionSizeLabel.add(getRadiobtnShowRegionSizeAsProbabPercent(), new Constraints(new Leading(current_x-1, 10, 10), new Leading(33, 20, 11, 11)));
			panelradiobtnsShowRegionSizeLabel.add(getRadiobtnShowRegionSizeAsProbabDecimal(), new Constraints(new Leading(current_x-1, 10, 10), new Leading(53, 20, 11, 11)));
			// Starts disabled because the checkbox starts unticked. A panel's enabled state does
			// not pass down to its children, which is why each button is also disabled in its own
			// getter.
			panelradiobtnsShowRegionSizeLabel.setEnabled(chkboxShowRegionSizeLabel.isSelected());
		}
		return panelradiobtnsShowRegionSizeLabel;
	}
	
	private JRadioButton getRadiobtnShowRegionSizeAsFreq() {
		if (radiobtnShowRegionSizeAsFreq == null) {
			radiobtnShowRegionSizeAsFreq = new JRadioButton();
			// Frequency is the default region-size mode. All three buttons start disabled until
			// the checkbox is ticked.
			radiobtnShowRegionSizeAsFreq.setSelected(true);
			radiobtnShowRegionSizeAsFreq.setText("frequency");
			radiobtnShowRegionSizeAsFreq.setEnabled(false);
			radiobtnShowRegionSizeAsFreq.setFont(new Font("Verdana", Font.PLAIN, 11));
			radiobtnShowRegionSizeAsFreq.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent event) {
					radiobtnShowRegionSizeAsFreqStateChanged(event);
				}
			});
		}
		return radiobtnShowRegionSizeAsFreq;
	}
	
	private void radiobtnShowRegionSizeAsFreqStateChanged(ChangeEvent event) {
	}
	
	private JRadioButton getRadiobtnShowRegionSizeAsProbabPercent() {
		if (radiobtnShowRegionSizeAsProbabPercent == null) {
			radiobtnShowRegionSizeAsProbabPercent = new JRadioButton();
			radiobtnShowRegionSizeAsProbabPercent.setText("probability percentage");
			radiobtnShowRegionSizeAsProbabPercent.setEnabled(false);
			radiobtnShowRegionSizeAsProbabPercent.setFont(new Font("Verdana", Font.PLAIN, 11));;
		}
		return radiobtnShowRegionSizeAsProbabPercent;
	}
	
	private JRadioButton getRadiobtnShowRegionSizeAsProbabDecimal() {
		if (radiobtnShowRegionSizeAsProbabDecimal == null) {
			radiobtnShowRegionSizeAsProbabDecimal = new JRadioButton();
			radiobtnShowRegionSizeAsProbabDecimal.setText("probability between 0 and 1");
			radiobtnShowRegionSizeAsProbabDecimal.setEnabled(false);
			radiobtnShowRegionSizeAsProbabDecimal.setFont(new Font("Verdana", Font.PLAIN, 11));;
		}
		return radiobtnShowRegionSizeAsProbabDecimal;
	}

	
	private void initRadiobtngrpShowRegionSizeLabel() {
		if (radiobtngrpShowRegionSizeLabel == null) {
			radiobtngrpShowRegionSizeLabel = new ButtonGroup();
			radiobtngrpShowRegionSizeLabel.add(radiobtnShowRegionSizeAsFreq);
			radiobtngrpShowRegionSizeLabel.add(radiobtnShowRegionSizeAsProbabPercent);
			radiobtngrpShowRegionSizeLabel.add(radiobtnShowRegionSizeAsProbabDecimal);
		}
	}

	
	private JCheckBox getChkboxShowLegend() {
		if (chkboxShowLegend == null) {
			chkboxShowLegend = new JCheckBox();
			chkboxShowLegend.setText("show the diagram's legend");
			chkboxShowLegend.setFont(new Font("Verdana", Font.PLAIN, 11));
			chkboxShowLegend.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Stores the choice only while tab 4 is showing, so setSelected calls made for
					// other tabs leave the stored choice unchanged.
					if (currentActiveTabIndex==TAB_EULERPOP2SETS_ICONS)
						showLegend_EulerPop2SetsIcons = chkboxShowLegend.isSelected();
				}
			});
	    }
		return chkboxShowLegend;
	}

	
	
	
	/**
	 * This adds the panel for saving visualisations and data to file 
	 * 
	 * @return panelSave
	 */
	private JPanel getPanelSave() {
		if (panelSave == null) {
		  panelSave = new JPanel();
		  panelSave.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
		  panelSave.setToolTipText("Save the selected file types for the visualization");
		  panelSave.setLayout(new GroupLayout());

		  panelSave.add(getLabelSave(),new Constraints(new Leading(6, 10, 10), new Leading(9, 11, 11)));
		  panelSave.add(getLabelSaveDir(),new Constraints(new Leading(10, 10, 10), new Leading(38, 11, 11)));
		  panelSave.add(getLabelSaveName(),new Constraints(new Leading(10, 44, 10, 10), new Leading(55, 11, 11)));
		  panelSave.add(getTextSaveDir(),new Constraints(new Leading(52, 156, 10, 10), new Leading(36, 17, 11, 11)));
		  panelSave.add(getTextSaveName(),new Constraints(new Leading(52, 156, 10, 10), new Leading(56, 17, 11, 11)));
		  panelSave.add(getButtonSaveBrowse(),new Constraints(new Leading(215, 70, 10, 10), new Leading(34, 22, 11, 11)));
		  
		  int current_x = 100;
		  // Save-type checkboxes are laid out from x 100, each next one starting its text width
		  // plus 40 pixels further right.
		  for(int i=0; i<SAVETYPES_COUNT; i++) {
			  panelSave.add(getChkboxSaveType(i), new Constraints(new Leading(current_x, 10, 10), new Leading(77, 10, 10)));
			  current_x += (int)(font.getStringBounds(chkboxesSaveTypes[i].getText(), context).getWidth()+40d);
		  }
		  
		  panelSave.add(getButtonSave(),new Constraints(new Leading(215, 70, 10, 10), new Leading(76, 22, 11, 11)));
		}
		return panelSave;
	}

	
	private JLabel getLabelSave() {
		if (labelSave == null) {
			labelSave = new JLabel();
			labelSave.setFont(new Font("Verdana", Font.BOLD, 11));
			labelSave.setText("Save Current to File");
		}
		return labelSave;
	}
	
	private JLabel getLabelSaveDir() {
		if (labelSaveDir == null) {
			labelSaveDir = new JLabel();
			labelSaveDir.setText("Folder");
			labelSaveDir.setFont(new Font("Verdana", 0, 11));
		}
		return labelSaveDir;
	}
	
	private JLabel getLabelSaveName() {
		if (labelSaveName == null) {
			labelSaveName = new JLabel();
			labelSaveName.setText("Name");
			labelSaveName.setFont(new Font("Verdana", 0, 11));
		}
		return labelSaveName;
	}

	private JTextField getTextSaveDir() {
		if (textSaveDir == null) {
			textSaveDir = new JTextField();
			textSaveDir.setFont(new Font("Verdana", 0, 11));
			// Typing here does not set the folder used for saving: buttonSaveMouseClicked uses
			// selectedSaveDir, which only the browse dialog assigns.
			textSaveDir.setToolTipText("The directory where the files should be saved");
		}	
		return textSaveDir;
	}
	
	private JTextField getTextSaveName() {
		if (textSaveName == null) {
			textSaveName = new JTextField();
			textSaveName.setFont(new Font("Verdana", 0, 11));
			textSaveName.setToolTipText("The name of the files to be saved");
			// Insert and remove both refresh selectedSaveFileName, so it follows every edit,
			// including clearing the field.
			textSaveName.getDocument().addDocumentListener(new DocumentListener () {
				public void changedUpdate(DocumentEvent e) {
					// not fired: only for formatting
				}
				public void insertUpdate(DocumentEvent arg0) {
					textSaveNameInsertUpdate();
				}
				public void removeUpdate(DocumentEvent arg0) {
					textSaveNameInsertUpdate();
				}
			});
		}
		return textSaveName;
	}
	
	private JButton getButtonSaveBrowse() {
		if (buttonSaveBrowse == null) {
			Action action_browse = new AbstractAction("browse") {
				public void actionPerformed(ActionEvent e) {
					buttonSaveBrowseMouseClicked(e);
				}
			};
			buttonSaveBrowse = new JButton(action_browse);
			buttonSaveBrowse.setText("browse");
			buttonSaveBrowse.setFont(new Font("Verdana", 0, 11));
			
			buttonSaveBrowse.setMargin(new Insets(2, 5, 2, 5));
			buttonSaveBrowse.setMnemonic(KeyEvent.VK_B);
			
			buttonSaveBrowse.getActionMap().put("action_browse", action_browse);
			// Bound with WHEN_IN_FOCUSED_WINDOW, so Ctrl+B runs the browse action from anywhere in
			// the window, not only when the button has focus.
			InputMap iMap = buttonSaveBrowse.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "action_browse");
	    }
		return buttonSaveBrowse;
	}
	
	private JCheckBox getChkboxSaveType(int typeIndex) {
		if (chkboxesSaveTypes[typeIndex] == null) {
			chkboxesSaveTypes[typeIndex] = new JCheckBox();
			chkboxesSaveTypes[typeIndex].setText(saveFileTypes[typeIndex]);
			chkboxesSaveTypes[typeIndex].setEnabled(true);
			chkboxesSaveTypes[typeIndex].setSelected(false);
			chkboxesSaveTypes[typeIndex].setFont(new Font("Verdana", 0, 11));	
		}
		return chkboxesSaveTypes[typeIndex];
	}

	private JButton getButtonSave() {
		if (buttonSave == null) {
			Action action_save = new AbstractAction("save") {
				public void actionPerformed(ActionEvent e) {
					buttonSaveMouseClicked(e);
				}
			};
			buttonSave = new JButton(action_save);
			buttonSave.setText("save");
		    buttonSave.setFont(new Font("Verdana", 0, 11));
		    buttonSave.setToolTipText("Save the selected file types for the visualization");
		    // add the mnemonic to the button
		    buttonSave.setMnemonic(KeyEvent.VK_S);
            // put an input entry to associate the keystroke to an action
		    buttonSave.getActionMap().put("action_save", action_save);
		    // Ctrl+S saves from anywhere in the window, not only when the button has focus.
		    InputMap iMap = buttonSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "action_save");
		}
		return buttonSave;
	}
	
	
	private JButton getButtonGenerate() {
		if (buttonGenerate == null) {
			Action action_generate = new AbstractAction("generate") {
				public void actionPerformed(ActionEvent e) {
					buttonGenerateMouseClicked(e);
				}
			};
			buttonGenerate = new JButton(action_generate);
			buttonGenerate.setText("Generate");
			buttonGenerate.setFont(new Font("Verdana", 0, 11));
			buttonGenerate.setToolTipText("Generate graphic");
			// add the mnemonic to the button
			buttonGenerate.setMnemonic(KeyEvent.VK_G);
            // put an input entry to associate the keystroke to an action
		    buttonGenerate.getActionMap().put("action_generate", action_generate);
		    // Ctrl+G generates from anywhere in the window, not only when the button has focus.
		    InputMap iMap = buttonGenerate.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK), "action_generate");
		}
		return buttonGenerate;
	}
	
	
	// Event Methods
	
	private void chkboxShowRegionSizeLabelStateChanged(ChangeEvent event) {
		// Follows the checkbox: unticking disables the panel and all three region-size buttons, so
		// the mode cannot be changed while region labels are off.
		panelradiobtnsShowRegionSizeLabel.setEnabled(chkboxShowRegionSizeLabel.isSelected());
		radiobtnShowRegionSizeAsFreq.setEnabled(chkboxShowRegionSizeLabel.isSelected());
		radiobtnShowRegionSizeAsProbabPercent.setEnabled(chkboxShowRegionSizeLabel.isSelected());
		radiobtnShowRegionSizeAsProbabDecimal.setEnabled(chkboxShowRegionSizeLabel.isSelected());
	}
	
	private void textShowRegionSizeTotalFreqKeyReleased(KeyEvent event) {
		try {
			String currText = textShowRegionSizeTotalFreq.getText().trim();
			if (currText.equals(""))
				return;
			
			int i = Integer.parseInt(currText);
			if (i<0)
				throw new Exception("Integer is negative");
		} catch(Exception ex) {
			JOptionPane.showMessageDialog(this, "The frequency of the total population must be a positive integer", "Labels", JOptionPane.ERROR_MESSAGE);	
			textShowRegionSizeTotalFreq.setText("");
		}
	}

	
	private void buttonSaveBrowseMouseClicked(ActionEvent event) {
		final int modeDirsOnly = JFileChooser.DIRECTORIES_ONLY;
		// Opens in the last chosen folder. While selectedSaveDir is null, JFileChooser opens in
		// the user's default directory.
		JFileChooser chooser = new JFileChooser(selectedSaveDir);
	    chooser.setFileSelectionMode(modeDirsOnly);
	    final int returnVal = chooser.showOpenDialog(this);
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	    	// Stored even when the folder does not exist; in that case the text field keeps its
	    	// old text, and the save handler checks existence again.
	    	selectedSaveDir = chooser.getSelectedFile();
	    	if (!selectedSaveDir.exists()) {
	    		JOptionPane.showMessageDialog(this, "Directory " + selectedSaveDir.getAbsolutePath() + " does not exist", "Save Current to File", JOptionPane.ERROR_MESSAGE);
	    		return;
	    	}
	    	textSaveDir.setText(selectedSaveDir.getAbsolutePath());
	    }
	}

	private void textSaveNameInsertUpdate() {
		// Trimmed, so a name made only of spaces counts as empty and blocks saving.
		selectedSaveFileName = textSaveName.getText().trim();
	}
	
	
	private void buttonSaveMouseClicked(ActionEvent event) {
		// Disabled while saving so the handler cannot be started again mid-save. Every return path
		// below turns it back on.
		buttonSave.setEnabled(false);
		String dialogTitle = "Save Current to File", fileAbsPath;
		// Checks run in this order: something has been drawn, a folder and name are given, the
		// folder exists, and at least one type is ticked. The first failure beeps, shows an error
		// and stops.
		if (visForNegBR[currentActiveTabIndex].getDisplayPanel().isEmpty()) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this , "No visualization to save", dialogTitle, JOptionPane.ERROR_MESSAGE);
			buttonSave.setEnabled(true);
			return;
		}
		
		if (selectedSaveDir == null || selectedSaveFileName.isEmpty()) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this , "Select a directory and a file name", dialogTitle, JOptionPane.ERROR_MESSAGE);
			buttonSave.setEnabled(true);
			return;
		}
		
		if (!selectedSaveDir.exists()) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this , "The directory you selected (" + selectedSaveDir.getAbsolutePath() + ") does not exist.\nChoose another directory.", dialogTitle, JOptionPane.ERROR_MESSAGE);
			buttonSave.setEnabled(true);
			return;
		}
		
		// A ticked .eld box counts here even on tabs 3 and 4, where it is hidden and no .eld is
		// written. In that case the handler only beeps at the end, with nothing saved.
		if (!chkboxesSaveTypes[SAVETYPE_ELD].isSelected() && !chkboxesSaveTypes[SAVETYPE_PNG].isSelected() ) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this , "Select the type of file(s) you want to save", dialogTitle, JOptionPane.ERROR_MESSAGE);
			buttonSave.setEnabled(true);
			return;
		}
			
		fileAbsPath = "";
		if ((currentActiveTabIndex==TAB_EULERDIAGPOP1SET || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS_CONTAINED || currentActiveTabIndex==TAB_EULERDIAGPOP2SETS) &&
			chkboxesSaveTypes[SAVETYPE_ELD].isSelected()) {
			// Example: the name fig gives fig.eld in the chosen folder, and the .png path below
			// differs only in its extension.
			fileAbsPath = selectedSaveDir.getAbsolutePath() + File.separator + selectedSaveFileName + saveFileTypes[SAVETYPE_ELD];
			// first check if file exists:
			// if it exists, give warnings about rewriting file and allow the rewrite or update
			if (new File(fileAbsPath).exists()) {
				Toolkit.getDefaultToolkit().beep();
			    int confirm = JOptionPane.showOptionDialog(
			         this, 
			         "File " + fileAbsPath + " already exists.\nDo you want to overwrite it?", 
			         dialogTitle, 
			         JOptionPane.YES_NO_OPTION,
			         JOptionPane.QUESTION_MESSAGE, 
			         null, null, JOptionPane.NO_OPTION);
			   // Declining or closing the .eld overwrite ends the whole save, including any .png.
			   // Only YES_OPTION goes on to write.
			   if (confirm!=JOptionPane.YES_OPTION) {
					buttonSave.setEnabled(true);
			   		return;
			   }
			}

			// Brings the tab's labels and styles up to date with the table before the diagram is
			// written.
			refreshEllipsesRefLabelAndVisStyles(currentActiveTabIndex);
			// The cast holds because .eld is only written on tabs 0, 1 and 2, which all hold a
			// CallaZoPanel.
			EllipseDiagramOps.saveDiagToFile2(
				((CallaZoPanel) tabPanelsForGraphics[currentActiveTabIndex]).getCallaZoDiagram(), 
				new File(fileAbsPath));
		}
		
		if (chkboxesSaveTypes[SAVETYPE_PNG].isSelected()) {
			fileAbsPath = selectedSaveDir.getAbsolutePath() + File.separator + selectedSaveFileName + saveFileTypes[SAVETYPE_PNG];
			if (new File(fileAbsPath).exists()) {
				Toolkit.getDefaultToolkit().beep();
				int confirm = JOptionPane.showOptionDialog(
	        			 this, 
	        			 "File " + fileAbsPath + " already exists.\nDo you want to overwrite it?", 
	        			 dialogTitle, 
	        			 JOptionPane.YES_NO_OPTION,
	        			 JOptionPane.QUESTION_MESSAGE, 
	        			 null, null, JOptionPane.NO_OPTION);
	        	// Declining here returns after any .eld file above has already been written.
	        	if (confirm!=JOptionPane.YES_OPTION) {
	        		buttonSave.setEnabled(true);
	        		return;
	        	}
			}

			refreshEllipsesRefLabelAndVisStyles(currentActiveTabIndex);
			// Writes an image of the showing tab's panel to the .png path.
			JPanelUtils.savePanelImgToFile(tabPanelsForGraphics[currentActiveTabIndex], new File(fileAbsPath));
		}
		
		// A final beep signals that the save has finished.
		Toolkit.getDefaultToolkit().beep();
		buttonSave.setEnabled(true);
	}
	
	
	private void buttonGenerateMouseClicked(ActionEvent event) {
		// Every tab gets the same inputs and is regenerated, not only the one showing, so
		// switching tabs shows diagrams of the current inputs. A ClassCastException from the casts
		// or a failed shape lookup here ends the whole loop instead of one tab.
		for(int i=0; i<TABS_COUNT; i++) {
			// pass the inputs and the display settings to each visualization
			VisForNeglectBaseRate currVisForNegBR = visForNegBR[i];
			currVisForNegBR.setInputProbabs( (Double) JTableUtils.GetCellData(tableInputProbabs, TABLEINPUTPROBABS_BASERATE_ROW, TABLEINPUTPROBABS_PROBABS_COLUMN),
											 (Double) JTableUtils.GetCellData(tableInputProbabs, TABLEINPUTPROBABS_TESTSENSITIVITY_ROW, TABLEINPUTPROBABS_PROBABS_COLUMN),
											 (Double) JTableUtils.GetCellData(tableInputProbabs, TABLEINPUTPROBABS_TESTFALSEPOSITIVE_ROW, TABLEINPUTPROBABS_PROBABS_COLUMN)
											);
			// The population size is read from row 0, column 1 and passed again to generate below.
			currVisForNegBR.setPopSize((Integer) JTableUtils.GetCellData(tableInputPopSize, 0, 1));
			// set the iconShape
			currVisForNegBR.setDisplayIconShape(IconShape.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpIconShape).intValue()]);
			refreshEllipsesRefLabelAndVisStyles(i);
			// An exception from one tab's settings skips that tab's generate call, shows an error
			// naming the tab, and the loop goes on with the next tab. A glyphs-per-row entry that
			// is not a number is one such case. The calls above this try are outside it.
			try {
				// Stays DONOT_SHOW unless the checkbox is ticked. When it is, the selected button
				// picks the mode, checked with frequency first.
				ShowRegionSizeMode regionSizeLabelDisplayMode = ShowRegionSizeMode.DONOT_SHOW;
				if (chkboxShowRegionSizeLabel.isSelected()) {
					if (radiobtnShowRegionSizeAsFreq.isSelected())
						regionSizeLabelDisplayMode = ShowRegionSizeMode.SHOW_AS_FREQ;
					else if (radiobtnShowRegionSizeAsProbabPercent.isSelected())
						regionSizeLabelDisplayMode = ShowRegionSizeMode.SHOW_AS_PROBAB_PERCENT;
					else if (radiobtnShowRegionSizeAsProbabDecimal.isSelected())
						regionSizeLabelDisplayMode = ShowRegionSizeMode.SHOW_AS_PROBAB_DECIMAL;
				}
				
				if (i==TAB_ICONDISPLAY) {
					((IconDisplayForNeglectBaseRate) visForNegBR[i]).setDisplayDirection_Icons_IconRows(Direction_Icons_IconRows.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpDirection).intValue()]);
					((IconDisplayForNeglectBaseRate) visForNegBR[i]).setDisplayIconsPlacementStyle(IconDisplay.IconsPlacementStyle.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpIconPlacementStyle).intValue()]);
					// Index 0 means glyphs per row: the orientation is cleared and the text field
					// parsed, and a non-number throws into the catch below. Otherwise index i
					// gives Orientation.values()[i-1]; for example, 2 gives values()[1].
					int selectedIndexIconDisplayRect = UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpIconDisplayRect);
					if (selectedIndexIconDisplayRect == 0) {
						((IconDisplayForNeglectBaseRate) visForNegBR[i]).setDisplayBestRectFitOrientation(null);
						((IconDisplayForNeglectBaseRate) visForNegBR[i]).setDisplayIconsPerRow(Integer.parseInt(textIconDisplayRectIconsPerRow.getText().trim()));
					} else
						((IconDisplayForNeglectBaseRate) visForNegBR[i]).setDisplayBestRectFitOrientation(Orientation.values()[selectedIndexIconDisplayRect-1]);
				}
				// Tabs 0 and 1 both take their population settings from the same shared controls.
				if (i==TAB_EULERDIAGPOP1SET) { 
					((EulerPop1SetForNeglectBaseRate) visForNegBR[i]).setShowPopAsRect(chkboxShowPopAsRect.isSelected());
					((EulerPop1SetForNeglectBaseRate) visForNegBR[i]).setPlacementOfContainedDiagram(Placement.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpPlacementOfContainedDiagram).intValue()]);
				}
				if (i==TAB_EULERDIAGPOP2SETS_CONTAINED) {
					((EulerPop2SetsContainedForNeglectBaseRate) visForNegBR[i]).setShowPopAsRect(chkboxShowPopAsRect.isSelected());
					((EulerPop2SetsContainedForNeglectBaseRate) visForNegBR[i]).setPlacementOfContainedDiagram(Placement.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpPlacementOfContainedDiagram).intValue()]);
				}

				if (i==TAB_EULERPOP2SETS_ICONS) {
					// Sets the checkbox to the stored choice so that showLegend below uses it
					// whichever tab is showing. The item listener stores the value only if tab 4
					// is showing, where it is already the same value.
					chkboxShowLegend.setSelected(showLegend_EulerPop2SetsIcons);
					((EulerPop2SetsIconsForNeglectBaseRate) visForNegBR[i]).setIconsPositioning(IconsPositioning.values()[UIComponentUtils.getIndexOfSelectedRadioButonInGroup(radiobtngrpCombinedDiagIconPosOpts).intValue()]);
				}
				// Only the frequency grid and the glyphs-plus-Euler tabs can show a legend; the
				// others always get false.
				boolean showLegend = (i==TAB_ICONDISPLAY) || (i==TAB_EULERPOP2SETS_ICONS)
						? chkboxShowLegend.isSelected()
						: false;
				
				visForNegBR[i].generate(
							chkboxShowSetsLabel.isSelected(),
							regionSizeLabelDisplayMode,
							showLegend,
							(Integer)JTableUtils.GetCellData(tableInputPopSize, 0, 1)
						);
			} catch(Exception ex) {
				JOptionPane.showMessageDialog(this, "Cannot generate " + tabPanelsForGraphicsTitles[i] + ":\n" + ex.getMessage(), "Generate", JOptionPane.ERROR_MESSAGE);
			}
		}
		// Puts the checkbox back to what refreshForCurrentTab shows for the current tab, undoing
		// the change made for tab 4.
		chkboxShowLegend.setSelected(currentActiveTabIndex==TAB_ICONDISPLAY || (currentActiveTabIndex==TAB_EULERPOP2SETS_ICONS && showLegend_EulerPop2SetsIcons));
	}
	
	
	private static void installLnF() {
		try {
			String lnfClassname = PREFERRED_LOOK_AND_FEEL;
			if (lnfClassname == null)
				lnfClassname = UIManager.getSystemLookAndFeelClassName();
		    // On failure, the message goes to standard error and the current look and feel stays.
		    UIManager.setLookAndFeel(lnfClassname);
		} catch (Exception e) {
			System.err.println("Cannot install " + PREFERRED_LOOK_AND_FEEL
	        + " on this platform:" + e.getMessage());
		}
	}
	
	public static void main(String[] args) {
		installLnF();
		// The window is built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Euler4FallaciesWin frameEuler4Fallacies = new Euler4FallaciesWin();
				frameEuler4Fallacies.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				// pack resizes the frame to its layout's preferred size, after the size set in
				// initComponents.
				frameEuler4Fallacies.pack();
				// A null reference component centres the window on the screen.
				frameEuler4Fallacies.setLocationRelativeTo(null);
				frameEuler4Fallacies.setVisible(true);
			}
		});
	}
}
