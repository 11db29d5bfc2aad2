/*
 * Drives the Swing dialog of an SNA node and links it to the SNAPeer fetched from the control
 * manager in initSwingUI, which must run before anything else here. Initialisation wires the
 * dialog's source and target field lists to the peer's data model provider, scales a fractional
 * spreading factor to a percentage, and attaches listeners to each configured control and to the
 * read-field-names check box. While editing, the cached KPI path property holds the peer's KPI
 * path only when the control values match the peer config, and is nulled otherwise. A new input
 * file name triggers a peer request that fills the file view. Actions clear cached results, open
 * help, or validate, confirm and run preview or execution through a UI callback, and peer messages
 * are shown as dialogs.
 */
package com.obvezo.sna.ui;

import com.obvezo.core.application.callback.SessionCallbackRequest;
import com.obvezo.core.application.callback.SessionCallbackResponse;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.common.session.SessionCallbackType;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.sna.peer.CDRFileChangeEvent;
import com.obvezo.sna.peer.SNAPeer;
import com.obvezo.ui.common.control.Control;
import com.obvezo.ui.common.control.ControlEvent;
import com.obvezo.ui.common.control.ControlListener;
import com.obvezo.ui.swing.common.AlertIconType;
import com.obvezo.ui.swing.common.AlertOptionPane;
import com.obvezo.ui.swing.common.AlertOptionType;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.field.FieldList;
import com.obvezo.ui.swing.common.field.MutableFieldListModel;
import com.obvezo.ui.swing.common.field.SourceFieldList;
import com.obvezo.ui.swing.common.field.SourceFieldListModel;
import com.obvezo.ui.swing.common.field.TargetFieldListModel;
import com.obvezo.ui.swing.control.ModelViewerPanel;
import com.obvezo.ui.swing.control.TargetFieldChooserControl;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
* A node contributed by this feature manages the UI Swing
* part of this extension. It drives part of this implementation
* through the interface ExtensionObjectSwingUIPeer.
*/
public abstract class SNASwingUIPeer implements ExtensionObjectSwingUIPeer, InteractorListener
{	
	//Constants
	public static final String INPUTDATAFILENAME  = "sna.InputDataFileName";
	/**
	 * Check box property; its value being Boolean.FALSE is what switches the peer's field info to
	 * showing default field names.
	 */
	public static final String READFIELDNAMES     = "sna.ReadFieldNames";
	
	/**
	 * Set to the algorithm type on the node before execution and sent in the clear-cache request.
	 */
	public static final String Algorithm          = "sna.Algorithm";
	public static final String CallingField       = "sna.CallingField";
	public static final String CalledField        = "sna.CalledField";
	public static final String FrequencyWeightField      = "sna.FrequencyWeightField";
	
	public static final String CoverageThreshold  = "sna.CoverageThreshold";
	public static final String MinGroupSize       = "sna.MinGroupSize";
	public static final String MaxGroupSize       = "sna.MaxGroupSize";
	
	public static final String DiffusionListFileName = "sna.DiffusionListFileName";
	public static final String SpreadingFactor    = "sna.SpreadingFactor";
	public static final String MaxNumberOfIterations     = "sna.MaxNumberOfIterations";
	public static final String AccuracyThreshold         = "sna.AccuracyThreshold";
	
	/**
	 * Cached KPI path; null or empty means there is no cache, so preview and execution ask for
	 * confirmation before running.
	 */
	public static final String CACHEDKPIDATAFILENAME = "sna.CachedKPIDataFileName";
	
	/**
	 * Assigned in initSwingUI; every other method depends on it.
	 */
	private ExtensionObjectSwingUI swingUI;
	/**
	 * Id of the property control that receives the field info text after a successful file
	 * request.
	 */
	public static final String FILE_VIEW_VALUES = "file_view_values";
	/**
	 * Request key carrying the algorithm type in the properties sent by handleFileChange.
	 */
	public static final String SNA_METHOD = "method";
	
	/**
	 * Taken from the control manager's property set provider, which must be a FeatureImpl.
	 */
	private SNAPeer snaPeer;

	//The node is opened?
	private boolean isOpened = false;
	
	/**
	 * Shared listener for every config control: any value change compares the current control
	 * values with the peer config; if they differ the cached path is nulled so a later run cannot
	 * reuse stale results, otherwise the peer's KPI path is put back.
	 */
	private class ParameterController implements ControlListener	
	{
		public void controlValueChanged(ControlEvent e)
		{
			ExtensionObject extensionObject = swingUI.getExtensionObject();
			Properties controlValues = swingUI.getControlValues();
			if(snaPeer.getConfig().IsChanged(controlValues))
			{
				extensionObject.setProperty(CACHEDKPIDATAFILENAME, null);
			}
			else
			{
				extensionObject.setProperty(CACHEDKPIDATAFILENAME, snaPeer.getKPIPath());
			}
		}

		public void controlSelectionChanged(ControlEvent e)
		{
		}
	}
	
	/**
	 * Adds to the cache check by pushing the check box state into the peer's field info and
	 * marking the node as opened.
	 */
	private class ReadFieldNamesControlListener extends ParameterController	
	{
		public void controlValueChanged(ControlEvent e)
		{
			super.controlValueChanged(e);
			Control control = ((SwingFeatureUI)swingUI).getControlManager().getControl(READFIELDNAMES);
			// The default field names flag is true when the box is unchecked, i.e. the value is
			// Boolean.FALSE.
			setCheckBoxControl(control.getControlValue(READFIELDNAMES).equals(Boolean.FALSE));
			isOpened = true;
		}

		public void controlSelectionChanged(ControlEvent e)
		{
			super.controlSelectionChanged(e);
		}
	}
	
	/**
	 * Kept so disposeSwingUI can detach it from the check box control.
	 */
	private ControlListener listener=null;
	private ControlListener parameterListener=null;
		
	/**
	 * Decodes the message bytes as UTF-8 and trims them; three known codes map to localized
	 * warnings, any other message with a nonzero error code is shown raw as an error, and the rest
	 * produce no dialog. Exceptions are printed, not rethrown.
	 */
	public void onInteractorEvent(InteractorEvent event)
	{
		try
		{
			String message = new String(event.getMessage(), "UTF-8").trim(); 
			System.err.println("message=" + message);
			SwingResourceProvider swingResourceProvider = swingUI.getSwingResourceProvider();
			JComponent rootComponent = swingUI.getRootComponent();
			if (message.equals("NoInputFile"))
			{
				AlertOptionPane.showWarningMessageDialog(rootComponent, swingResourceProvider.getString("no_input_file_msg"), swingResourceProvider.getString(""));
			}
			else if(message.equals("InvalidInputData"))
			{
				AlertOptionPane.showWarningMessageDialog(rootComponent, swingResourceProvider.getString("invalid_input_data_msg"), swingResourceProvider.getString(""));
			}
			else if(message.equals("EncodeFormatInvalidInputData"))
			{
				AlertOptionPane.showWarningMessageDialog(rootComponent, swingResourceProvider.getString("invalid_input_data_encode_error_msg"), swingResourceProvider.getString(""));
			}
			else if(event.getErrorCode()!=0)
			{
				AlertOptionPane.showErrorMessageDialog(rootComponent, message, "");
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	* Initialize the swing.
	*/
	public void initSwingUI(ExtensionObjectSwingUI swingUI, Properties settings, ExtensionObjectSwingUIContext context)
	{
		// Must be stored first, since every following step reaches the controls through it.
		this.swingUI = swingUI;
		// Expects the UI to be a SwingFeatureUI whose provider is a FeatureImpl holding an
		// SNAPeer; otherwise a ClassCastException ends initialisation.
		snaPeer=(SNAPeer)((FeatureImpl)((SwingFeatureUI)this.swingUI).getControlManager().getPropertySetProvider()).getExtensionObjectPeer();
		initNodeDataModel();
		ExtensionObject extensionObject = snaPeer.getExtensionObject();
		Object f = extensionObject.getProperty(SpreadingFactor);
		// A stored factor below 1 other than -1 is taken as a fraction and scaled, e.g. "0.5"
		// becomes 50.0; "50" stays as is, and unparseable text becomes -1 and is left unchanged.
		if(f!=null&&f.toString().length()>0)
		{
			double factor=50;
			try
			{
				factor=Double.parseDouble(f.toString());
			}
			catch(NumberFormatException e)
			{
				factor=-1;
			}
			if(factor<1 && factor!=-1)
			{
				extensionObject.setProperty(SpreadingFactor, factor*100);
			}
		}

		// One listener instance serves all config names, so getControl must return a control for
		// each name.
		parameterListener = new ParameterController();
		Iterator<String> iterator=snaPeer.getConfig().getNames().iterator();
		while(iterator.hasNext())
		{
			String name=iterator.next();
			((SwingFeatureUI)this.swingUI).getControlManager().getControl(name).addControlListener(parameterListener);
		}
		
		// The model viewer panel is emptied so the dialog opens without a previous model's view.
		initCheckBox();
		clearModelViewerPanel();
	}
	
	/**
	* Dispose of the swing.
	*/
	public void disposeSwingUI()
	{
		// The check box listener exists only if initCheckBox ran, hence the null check.
		snaPeer.disposeInteractor(this);
		if(listener!= null){
			((SwingFeatureUI)swingUI).getControlManager().getControl(READFIELDNAMES).removeControlListener(listener);
		}
	}
	
	/**
	 * Supplied by each subclass; it is sent as SNA_METHOD in file requests and stored under
	 * Algorithm.
	 */
	public abstract SNAAlgorithmType getAlgorithmType();

	/**
	* Called when a swing UI event occurs.
	*/
	public void onSwingUIEvent(SwingUIEvent event)
	{
		SwingUIEvent.EventType eventType = event.getEventType();
		Object eventData = event.getEventData();
		// Events without data are ignored, since the trigger test needs the data's text.
		if (eventData == null)
		{
			return;
		}
		
	
		// Refreshes only when the input file control now differs from the stored property.
		if ((eventType == SwingUIEvent.EventType.controlValueChanged) && isRefreshTrigger(eventData))
		{		
			// refresh flag for changes in input text
			handleFileChange();
			handleAnnotationLabelPropertyRefresh();			
		}
	}
	
	private UISession getUISession()
	{
		return swingUI.getSwingResourceProvider().getUISession();
	}
		
	/**
	 * Re-syncs the cached path like ParameterController, then sends all control values plus the
	 * algorithm type to the peer. When the request returns true, the field info text goes into the
	 * file view and a change event is fired on the data model provider; when it returns false
	 * nothing more happens.
	 */
	private void handleFileChange()
	{
		Properties controlValues = swingUI.getControlValues();
		ExtensionObject extensionObject = swingUI.getExtensionObject();

		if(snaPeer.getConfig().IsChanged(controlValues))
		{
			extensionObject.setProperty(CACHEDKPIDATAFILENAME, null);
		}
		else
		{
			extensionObject.setProperty(CACHEDKPIDATAFILENAME, snaPeer.getKPIPath());
		}
		
        DefaultProperties properties=new DefaultProperties();
        properties.addProperties(controlValues);
        properties.addProperty(SNA_METHOD, getAlgorithmType());
        if(snaPeer.request(this,properties ) )
		{
			if ("some arbitrary stuff".equals(snaPeer.getSnaData().getFieldContent()))
			{
				System.out.println("Run from TestApp");
			}			
			swingUI.getPropertyControl(FILE_VIEW_VALUES).setControlValue(snaPeer.getSnaData().getFieldInfo().getString());
			// This is the provider that initNodeDataModel attached to the source and target field
			// list models.
			snaPeer.getSnaData().getDataModelProvider().cdrFileChanged(new CDRFileChangeEvent(this));
		}
	}
	
	/**
	 * No-op when no cached path is stored (null or blank); otherwise asks the peer to clear it for
	 * this algorithm and resets the peer's KPI path to empty.
	 */
	private void handleClearCacheFile()
	{
		Object kpiPath = swingUI.getExtensionObject().getProperty(CACHEDKPIDATAFILENAME);
		if (kpiPath==null|| kpiPath.toString().trim().length()==0)
		{
			return;
		}
        DefaultProperties properties=new DefaultProperties();
        properties.addProperty(Algorithm, getAlgorithmType());
        properties.addProperty(CACHEDKPIDATAFILENAME, kpiPath);
		snaPeer.clearRequest(this,properties );
		snaPeer.setKPIPath("");	
	}
		
	/**
	 * The stored check box property must be non-null here, or equals throws.
	 */
	private void initNodeDataModel()
	{
		snaPeer.getSnaData().getFieldInfo().setDefaultFieldNamesShown(
				swingUI.getExtensionObject().getProperty(READFIELDNAMES).equals(Boolean.FALSE));
		
		Map<String, MutableFieldListModel> map = new HashMap<String, MutableFieldListModel>();
		
		JComponent panel = swingUI.getRootComponent();
		List<FieldList> fieldlists = new ArrayList<FieldList>();
		getFieldListComponent(panel, fieldlists);
		
		// Only the first source field list found in depth-first order is wired; the break stops
		// the search.
		for(Iterator<FieldList> it = fieldlists.iterator(); it.hasNext(); ){
			FieldList fieldlist = it.next();
			if(fieldlist instanceof SourceFieldList)
			{
				SourceFieldListModel sourceFieldListModel = (SourceFieldListModel)fieldlist.getFieldListModel();
				sourceFieldListModel.setDataModelProvider(snaPeer.getSnaData().getDataModelProvider());
				snaPeer.getSnaData().getDataModelProvider().setModel(sourceFieldListModel);
				break;
			}
		}
		
	    // The three target choosers share the provider, and the map keyed by property name is
	    // handed to it afterwards.
	    initTargetField(map,CalledField );
	    initTargetField(map,CallingField );
	    initTargetField(map,FrequencyWeightField);
		
		snaPeer.getSnaData().getDataModelProvider().setTargetModelMap(map);	
	}
	
	/**
	 * Only a TargetFieldChooserControl is wired, limited to one field; any other control leaves
	 * its name out of the map.
	 */
	private void initTargetField(Map<String, MutableFieldListModel> map,String fieldName)
	{
        Control control = ((SwingFeatureUI)swingUI).getControlManager().getControl(fieldName);
        if(	control instanceof TargetFieldChooserControl)
        {
			TargetFieldListModel model = (TargetFieldListModel) ((TargetFieldChooserControl)control).getFieldList().getFieldListModel();
			model.setMaxFields(1);
			model.setDataModelProvider(snaPeer.getSnaData().getDataModelProvider());
			map.put(fieldName,model);
        }
	}

    /**
     * Depth-first walk of the component tree: a FieldList is collected and not entered, and
     * non-JComponent children are not searched.
     */
    private void getFieldListComponent(Component comp, List<FieldList> fieldlists)
    {
        if (comp instanceof JComponent)
        {
            Component[] components = ((JComponent)comp).getComponents();
            for (int i=0; i<components.length; i++)
            {
                if (components[i] instanceof FieldList)
                {
                    fieldlists.add((FieldList)components[i]);
                }
                else
                {
                	getFieldListComponent(components[i], fieldlists);
                }
            }
        }
    }

	/**
	 * True only when the event names the input file property and the widget holds a non-null value
	 * different from the saved one; typing back the saved path returns false.
	 */
	private boolean isRefreshTrigger(Object eventData)
	{
		if ((eventData.toString()).equals(INPUTDATAFILENAME)) 
		{
			// get text from widget
			Object value = swingUI.getControlValue(INPUTDATAFILENAME);

			// get value saved in the node properties
			Object valueInFile = swingUI.getExtensionObject().getProperties().getProperty(INPUTDATAFILENAME);
			
			if ((value != null) && !value.equals(valueInFile))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The label is the file name part of the input path, e.g. "/data/calls.txt" gives "calls.txt",
	 * and automatic labelling is turned off; an empty path clears the label. The control value
	 * must be non-null for toString.
	 */
	private void handleAnnotationLabelPropertyRefresh()
	{
		String fileTxt = swingUI.getControlValue(INPUTDATAFILENAME).toString();
		String label = null;
		if ( (fileTxt != null) && (fileTxt.length() > 0))
		{
			File file = new File (fileTxt);
			label = file.getName(); 
		}
		
		if ( null!= label)
		{
			swingUI.setControlValue("pasw.annotation_label", label);
			swingUI.setControlValue("pasw.annotation_autoLabel", Boolean.FALSE);
		}
		else
		{
			// label is empty
			swingUI.setControlValue("pasw.annotation_label", null);
		}
	}

	/**
	 * Actions other than the four handled here are ignored.
	 */
	public void handleAction(String action, String target, Properties actionProperties)
	{
		ExtensionObject extensionObject = swingUI.getExtensionObject();
		if(action.equals("clearContainer"))
		{
			handleClearCacheFile();
			// After the peer clears the cache file, the cached path and both stored containers are
			// removed from the node.
			extensionObject.setProperty(CACHEDKPIDATAFILENAME, null);
			((FeatureImpl)extensionObject).setContainer("StatXML", null);
			((FeatureImpl)extensionObject).setContainer("SNAInfo", null);
		}	
		else if (action.equals("helpButton"))
		{
			handleHelpButton();
		}
		else if (action.equals("previewTable") || action.equals("executeNode"))
		{
			// A failed validation stops the action before any confirmation.
			if (!doValidation())
			{
				return;
			}
            String fileName=swingUI.getControlValue(INPUTDATAFILENAME).toString();
			Object kpiPath=extensionObject.getProperty(CACHEDKPIDATAFILENAME);
			// Confirmation is asked only when there is no cached path and an input file is given;
			// cancelling aborts, while a cached path runs without a prompt.
			if((kpiPath==null||kpiPath.toString().length()==0)) 
			{	
				if(fileName.trim().length()>0)	
				{
					if( !timeConsumerConfirm(action))
					{
						return;
					}
				}
			}
			// The peer config gets the current file name and a null cached path before the
			// callback runs.
			snaPeer.getConfig().Set(INPUTDATAFILENAME,fileName);
			snaPeer.getConfig().Set(CACHEDKPIDATAFILENAME,null);
	     	handleExecution(action);
		}
	}

	/**
	 * The node's own help mapping is used only when the framework reports it did not handle the
	 * request.
	 */
	private void handleHelpButton()
	{
		if (! ((FrameworkSwingSupport)getUISession().getFrameworkUISupport()).helpRequested(swingUI))
		{
			handleXMLSpecificHelpButton();
		}
	}
	
	/**
	 * Picks a help id from the class name of the selected tab component; an unknown tab gives no
	 * help. The help callback is queued on the event dispatch thread.
	 */
	private void handleXMLSpecificHelpButton()
	{
		JTabbedPane jTabbedPane  = swingUI.getJTabbedPane();
		String helpLinkIDToBeInvoked = "";
		Component selectedComponent = jTabbedPane.getSelectedComponent();
		
		if (selectedComponent.getClass().getName().equals("com.obvezo.ui.swing.control.CustomControlPanel"))
		{			
			helpLinkIDToBeInvoked = "varfile_data";
		}
		else if (selectedComponent.getClass().getName().equals("com.spss.clementine.ui.panel.FilterPanel"))
		{			
			helpLinkIDToBeInvoked = "shared_filter";
		}
		else if (selectedComponent.getClass().getName().equals("com.spss.clementine.ui.panel.TypePanel"))		
		{			
			helpLinkIDToBeInvoked = "shared_type";
		}
		
		if (helpLinkIDToBeInvoked != "")
		{
			// The anonymous Runnable can only capture a final local, hence this copy.
			final String helpLinkIDToBeInvoked1 = helpLinkIDToBeInvoked;
			SwingUtilities.invokeLater( new Runnable() 
			{
				public void run()
				{
					getUISession().handleCallback(new SessionCallbackRequest(SessionCallbackType.invoke_native_help, helpLinkIDToBeInvoked1, 
					snaPeer.getExtensionObject()), new SessionCallbackResponse(SessionCallbackType.invoke_native_help));
				}
			}	
			);
		}
	}
	
	/**
	 * Stores the algorithm type on the node, then passes the action name to the application; a
	 * null result means no handler and is only logged.
	 */
	private void handleExecution(String actionName)
	{
		swingUI.getExtensionObject().setProperty(Algorithm, getAlgorithmType());
		UICallbackRequest requestInstance = swingUI.newUICallbackRequest(actionName, null);
		Object callbackResult =  swingUI.invokeUICallback(requestInstance);
		if (callbackResult == null)
		{
			// there is no handler
			System.err.println("Action " + requestInstance.getActionName() + " not handled by the Application");
		}
	}
	
	/**
	 * Any ERROR, SEVERE or FATAL diagnostic fails validation. The dialog shows the diagnostic that
	 * failed.
	 */
	private boolean doValidation()
	{
		// An empty diagnostic list passes without a dialog; WARNING and lower severities also
		// pass.
		boolean returnValue=true;
		List<Diagnostic> diagnosticList = ((Feature)swingUI.getExtensionObject()).getDiagnostics();
		Diagnostic failed=null;
		for(Diagnostic d:diagnosticList)
		{
			switch (d.getSeverity())
			{
				case ERROR:
				case SEVERE:
				case FATAL:
					returnValue=false;
					break;
			}
			if(!returnValue)
			{
				failed=d;
				break;
			}
		}
		if(!returnValue)
		{
			SwingResourceProvider swingResourceProvider = swingUI.getSwingResourceProvider();
			String title = swingResourceProvider.getString("validation_error_title");
			JComponent rootComponent = swingUI.getRootComponent();
			AlertOptionPane.showErrorMessageDialog(rootComponent,failed.getLocalizedMessage(), title );
		}
		return returnValue;
	}
	
	/**
	 * Returns true only when the user picks OK; the message depends on the action and the title is
	 * the application's name.
	 */
	private boolean timeConsumerConfirm(String actionName)
	{
		String message="";
		if(actionName.equals("previewTable"))
		{
			 message = swingUI.getSwingResourceProvider().getString("preview_time_consumer_warning_msg");
		}
		else if(actionName.equals("executeNode"))
		{
			 message = swingUI.getSwingResourceProvider().getString("analyze_time_consumer_warning_msg");
		}
		String title =swingUI.getSwingResourceProvider().getUISession().getApplication().getApplicationBranding().getApplicationName();	
		int res = AlertOptionPane.showConfirmDialog(swingUI.getRootComponent(), message,
				title, AlertIconType.eWarning, AlertOptionType.OK_CANCEL_OPTION);
		return res==JOptionPane.OK_OPTION;
	}
	
	/**
	 * The current check box value is applied once here, since the listener only reacts to later
	 * changes.
	 */
	private void initCheckBox()
	{
		listener = new ReadFieldNamesControlListener();
		Control control = ((SwingFeatureUI)swingUI).getControlManager().getControl(READFIELDNAMES);
		control.addControlListener(listener);
		setCheckBoxControl(control.getControlValue(READFIELDNAMES).equals(Boolean.FALSE));
	}
	
	/**
	 * Returns early when the flag already matches, so no redundant change event reaches the data
	 * model provider.
	 */
	private void setCheckBoxControl(boolean flag)
	{
		if(snaPeer.getSnaData().getFieldInfo().getDefaultFieldNamesShown() == flag){
			return;
		}
		snaPeer.getSnaData().getFieldInfo().setDefaultFieldNamesShown(flag);
		snaPeer.getSnaData().getDataModelProvider().cdrFileChanged(new CDRFileChangeEvent(this));
	}

	/**
	 * Returns the first ModelViewerPanel among the control manager's UI elements, or null if none
	 * exists or the UI is not a SwingFeatureUI.
	 */
	private ModelViewerPanel getModelViewerPanel()
	{
		ModelViewerPanel modelViewerPanel = null;

		if (swingUI instanceof SwingFeatureUI)
		{
			Iterator<String> iter = ((SwingFeatureUI)swingUI).getControlManager().getUIElementIDs();
			while (iter.hasNext())
			{
				UIElement uiElement = ((SwingFeatureUI)swingUI).getControlManager().getUIElement(iter.next());				
				if (uiElement instanceof ModelViewerPanel)
				{
					modelViewerPanel = (ModelViewerPanel) uiElement;
					break;
				}
			}
		}

		return modelViewerPanel;
	}

	private void clearModelViewerPanel()
	{
		ModelViewerPanel modelViewerPanel = this.getModelViewerPanel();

		// A dialog without a model viewer panel is simply left alone.
		if (modelViewerPanel != null)
		{
			modelViewerPanel.removeAll();
		}
	}
}
