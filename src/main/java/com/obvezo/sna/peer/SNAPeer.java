/*
 * Builds the output data model operations for the SNA node. It asks a remote "fileInteractor" for
 * two XML documents, field info and the data model, keeps each reply as a cached property on the
 * extension object, and parses both into SNAData. Interactors are created lazily and kept in a map
 * keyed by listener hash code. Property and container listeners keep field roles exclusive and
 * pick up the KPI output path. initExtensionObject must run first, because nearly every method
 * uses extensionObject and config; disposeExtensionObject nulls interactors and snaData last.
 */
package com.obvezo.sna.peer;

import com.obvezo.core.container.ContainerSetEvent;
import com.obvezo.core.container.ContainerSetListener;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.PropertySetEvent;
import com.obvezo.core.property.PropertySetListener;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.CFEnum;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.sna.ui.SNAAlgorithmType;
import com.obvezo.sna.util.FieldInfoXMLUtil;
import com.obvezo.sna.util.XMLUtil;
import com.obvezo.ui.swing.common.field.MutableFieldListModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

/**
 * The class <CODE>SNAPeer</CODE> is the extension object peer of the SNA node.
 */
public class SNAPeer implements ExtensionObjectPeer, OutputDataModelProvider,
		InteractorListener, PropertySetListener, ContainerSetListener {

	/**
	 * Action names passed to Interactor.request: field info, data model, and deletion of the
	 * cached KPI file.
	 */
	public final static String GetCDRFileInfo = "GetCDRFileInfo";
	public final static String GetDataModel = "GetDataModel";
	public final static String ClearCache = "DeleteCachedKPIDataFile";

	/**
	 * Container name watched in containerChanged, followed by the property keys under which the
	 * last raw replies are cached for fallback.
	 */
	public final static String SNAINFO = "SNAInfo";
	public final static String STATXML = "StatXML";
	public final static String SNAINFOCACHE = "sna.SNAInfoCache";
	public final static String STATXMLCACHE = "sna.StatXMLCache";

	/**
	 * Holds the last requested input file name, the raw XML strings, the parsed operations and the
	 * field info; request clears it before each fetch.
	 */
	private SNAData snaData = new SNAData();
	private SNAConfig config = null;
	private String serverKPIPath = null;

	/**
	 * Keyed by listener.hashCode(), so two listeners with equal hash codes share one interactor.
	 */
	private Map<Integer, Interactor> interactors = new HashMap<Integer, Interactor>();

	private ExtensionObject extensionObject;

	/**
	 * @see com.obvezo.framework.common.extension.spi.OutputDataModelProvider#getDataModelOperations(com.obvezo.framework.common.data.DataModel,
	 *      com.obvezo.framework.common.core.Properties)
	 */
	public List<DataModelOperation> getDataModelOperations(DataModel inputDataModel, Properties props) {
		// Refetches only when the input changed or the last fetch left no data model. Example: a
		// second call with the same file name and a non-empty model XML skips the request and
		// returns the operations already parsed.
		boolean isInputChanged = false;
		String inputFileName = (String) props.getProperty("sna.InputDataFileName");
		if (inputFileName == null || inputFileName.length() == 0) {
			getSnaData().getOperations().clear();
			isInputChanged = false;
		} else {
			// On the first call with a non-empty input, config is initialised and the KPI path is
			// seeded from the cached property.
			if (config != null && !config.IsInit()) {
				config.Init(extensionObject);
				Object cachedKPIDataFileName = extensionObject.getProperty("sna.CachedKPIDataFileName");
				if (cachedKPIDataFileName == null) {
					setKPIPath(null);
				} else {
					setKPIPath(cachedKPIDataFileName.toString());
				}
			}
			// Same file as the last request: retry only if the previous fetch stored no data model
			// XML.
			if (inputFileName.equals(getSnaData().getInputFilename())) {
				if (getSnaData().getDataModelXmlStr() == null
						|| getSnaData().getDataModelXmlStr().length() == 0) {
					isInputChanged = true;
				}
			} else {
				// A new file name that equals the configured input name causes the current KPI
				// path to be persisted as the cached property before refetching.
				if (inputFileName.equals(config
						.Get("sna.InputDataFileName"))) {
					extensionObject.setProperty("sna.CachedKPIDataFileName",
							getKPIPath());
				}
				isInputChanged = true;
			}
		}
		if (isInputChanged) {
			// The boolean result is ignored; the caller gets whatever operations snaData holds
			// afterwards.
			request(this, props);
		}
		return getSnaData().getOperations();
	}

	public void initExtensionObject(ExtensionObject feature, Properties props,
			ExtensionObjectContext toContext) {
		// The casts below require the feature to be a FeatureImpl; this peer registers itself for
		// property and container changes.
		this.extensionObject = feature;
		((FeatureImpl) extensionObject).setInputDataModelProvider(snaData.getDataModelProvider());
		((FeatureImpl) extensionObject).addPropertySetListener(this);
		((FeatureImpl) extensionObject).addContainerSetListener(this);
		config = SNAConfig.CreateConfig(feature);
	}

	public void disposeExtensionObject() {
		((FeatureImpl) extensionObject).removeContainerSetListener(this);
		((FeatureImpl) extensionObject).removePropertySetListener(this);
		// clearRequest runs before the interactors are disposed, because it obtains an interactor
		// through getInteractor (creating one if needed), which the loop below then disposes.
		DefaultProperties props = new DefaultProperties();
		props.addProperty("sna.CachedKPIDataFileName", extensionObject
				.getProperty("sna.CachedKPIDataFileName"));
		props.addProperty("sna.Algorithm", getAlgorithmType(extensionObject.getProperties()));
		this.clearRequest(this, props);
		Iterator<Interactor> iterator = interactors.values().iterator();
		while (iterator.hasNext()) {
			try {
				Interactor interactor = iterator.next();
				if (interactor != null) {
					interactor.disposeInteractor();
				}
			} catch (Exception ex) {
				// Each failure is logged so that the remaining interactors are still disposed.
				System.out.println(ex.getMessage());
			}
		}
		interactors.clear();
		interactors = null;
		extensionObject = null;
		snaData.clear();
		snaData = null;

	}

	public void onInteractorEvent(InteractorEvent event) {
		try {
			// Incoming interactor messages are only decoded as UTF-8 and logged.
			String msg = new String(event.getMessage(), "UTF-8").trim();
			System.err.println("message=" + msg);
		} catch (Exception ed) {
			ed.printStackTrace(System.err);
		}
	}

	public void onExtensionObjectEvent(ExtensionObjectEvent event) {

		switch (event.getEventType()) {

		// Disposes and forgets every interactor; the next getInteractor call creates a fresh one.
		case serverNeedDisconnect:
			for (Interactor interactor : interactors.values()) {
				if (interactor != null) {
					try {
						interactor.disposeInteractor();
					} catch (Exception ex) {
						System.out.println(ex.getMessage());
					}
				}
			}
			interactors.clear();
			break;
		default:
			return;
		}
	}

	public Interactor getInteractor(InteractorListener listener) {

		try {
			Interactor interactor;
			// If newInteractor or initInteractor throws, nothing is stored and null is returned,
			// so callers fall back to cached replies.
			if (interactors.get(listener.hashCode()) == null) {
				interactor = ((Feature) extensionObject).newInteractor("fileInteractor", listener);
				interactor.initInteractor();
				interactors.put(listener.hashCode(), interactor);

			} else {
				interactor = interactors.get(listener.hashCode());
			}
			return interactor;
		} catch (Exception ex) {
			System.out.println("Cannot get interactor.");
			return null;
		}
	}

	private String request(Interactor interactor, Properties props, String action) {

		// The request body is always an empty string, sent as UTF-8 bytes.
		String result = "";
		boolean isError = false;
		try {
			if (interactor != null) {
				byte[] responseBytes = interactor.request(action, interactor
						.getInteractorProperties(props), result
						.getBytes("UTF-8"));
				result = responseBytes != null ? new String(responseBytes,
						"UTF-8") : "";
				result = result.trim();
				// Strips a leading XML declaration. Example: "<?xml version='1.0'?><SNAInfo/>" has
				// its first '>' at index 20, so the substring from 21 is "<SNAInfo/>". Without a
				// '>', substring(-1) throws and the cached value is used.
				if (result.startsWith("<?xml")) {
					int index = result.indexOf(">");
					if (index > 0)
						index += 1;
					result = result.substring(index).trim();
				}
				// Any successful reply, even an empty one, replaces the cache for that action.
				if (action.equals(GetCDRFileInfo)) {
					extensionObject.setProperty(SNAINFOCACHE, result);
				} else if (action.equals(GetDataModel)) {
					extensionObject.setProperty(STATXMLCACHE, result);
				}

			} else {
				isError = true;
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			isError = true;
		}

		// On a missing interactor or an exception, the last cached reply is returned, which may be
		// null.
		if (isError) {
			if (action.equals(GetCDRFileInfo)) {
				result = (String)extensionObject.getProperty(SNAINFOCACHE);
			} else if (action.equals(GetDataModel)) {
				result = (String)extensionObject.getProperty(STATXMLCACHE);
			}
		}
		return result;
	}

	public void disposeInteractor(InteractorListener listener) {

		Interactor interactor = interactors.remove(listener.hashCode());
		if (interactor != null) {

			try {
				interactor.disposeInteractor();
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}

		}
	}

	/**
	 * Called when the property set is changed
	 *
	 * @param event
	 *            PropertySetEvent
	 */
	@Override
	public void propertySetChanged(final PropertySetEvent event) {
		// Only Feature sources carry the input model provider that handleFieldSetting inspects.
		if (event.getSource() instanceof Feature) {

			Feature feature = (Feature) event.getSource();

			handleFieldSetting("sna.CalledField", event.getProperties(), feature);
			handleFieldSetting("sna.CallingField", event.getProperties(), feature);
			handleFieldSetting("sna.FrequencyWeightField", event.getProperties(), feature);
		}
	}


	public ExtensionObject getExtensionObject() {
		return extensionObject;
	}

	public boolean request(InteractorListener listener, Properties props) {
		// snaData is cleared and the file name recorded before fetching. A failed fetch therefore
		// leaves the name set but no model XML, which makes getDataModelOperations retry next
		// time.
		snaData.clear();
		// do remote request
		String inputFileName = (String) props.getProperty("sna.InputDataFileName");
		snaData.setInputFilename(inputFileName);
		Properties interactorProps = getAnalyticsInteractorProperties(props);

		Interactor interactor = getInteractor(listener);
		String snainfo = null;
		String statxml = null;
		if (interactor == null) {
			// Without an interactor, both documents come from the cached replies.
			snainfo = (String) extensionObject.getProperty(SNAINFOCACHE);
			statxml = (String) extensionObject.getProperty(STATXMLCACHE);
		} else {
			snainfo = request(interactor, interactorProps, GetCDRFileInfo);
			statxml = request(interactor, interactorProps, GetDataModel);
		}
		// Both documents are required. If either is null or empty, nothing is parsed and false is
		// returned.
		if (snainfo == null || statxml == null || snainfo.length() == 0
				|| statxml.length() == 0) {
			return false;
		}

		snaData.setFieldContent(snainfo);
		FieldInfoXMLUtil.parseFileFields(snaData.getFieldContent(), snaData
				.getFieldInfo());

		// When sna.ReadFieldNames is false, default field names are shown; when it is absent, the
		// setting is left unchanged.
		Boolean readFieldNames = (Boolean) props.getProperty("sna.ReadFieldNames");
		if (readFieldNames != null) {
			snaData.getFieldInfo().setDefaultFieldNamesShown(Boolean.FALSE.equals(readFieldNames));
		}

		snaData.setDataModelXmlStr(statxml);
		FieldInfoXMLUtil.parseDataModel(snaData.getDataModelXmlStr(), snaData.getOperations());
		postRequest();

		return true;
	}

	private void postRequest() {
		// Publishes the parsed field info string as the "file_view_values" property.
		extensionObject.setProperty("file_view_values", getSnaData()
				.getFieldInfo().getString());
	}

	private Properties getAnalyticsInteractorProperties(Properties props) {

		// Only the input file name and the resolved algorithm are forwarded to the interactor.
		DefaultProperties interactorProps = new DefaultProperties();
		interactorProps.addProperty("sna.InputDataFileName", props.getProperty("sna.InputDataFileName"));
		interactorProps.addProperty("sna.Algorithm", getAlgorithmType(props));
		return interactorProps;
	}

	/**
	 * Resolves the algorithm type from the given properties, falling back to
	 * the extension object's "method" property.
	 *
	 * @param props
	 * @return the algorithm type, or null if unknown
	 */
	public SNAAlgorithmType getAlgorithmType(Properties props) {

		// The "method" value in props wins only if it is a CFEnum; otherwise the extension
		// object's own value is used.
		Object propValue = props.getProperty("method");
		if (!(propValue instanceof CFEnum)) {
			propValue = extensionObject.getProperty("method");
		}
		return getAlgorithmType(propValue);
	}

	/**
	 * Resolves the algorithm type from the extension object's "method" property.
	 *
	 * @param feature
	 * @return the algorithm type, or null if unknown
	 */
	public static SNAAlgorithmType getAlgorithmType(ExtensionObject feature) {
		return getAlgorithmType(feature.getProperty("method"));
	}

	/**
	 * Maps a "method" enum value to the algorithm type by its label.
	 *
	 * @param propValue
	 * @return the algorithm type, or null if unknown
	 */
	public static SNAAlgorithmType getAlgorithmType(Object propValue) {

		// Matching is by label. A non-CFEnum value, null, or a label other than GA's or DA's
		// yields null.
		if (propValue instanceof CFEnum) {
			CFEnum cfEnum = (CFEnum) propValue;
			if (SNAAlgorithmType.GA.getLabel().equals(cfEnum.getLabel())) {
				return SNAAlgorithmType.GA;
			} else if (SNAAlgorithmType.DA.getLabel()
					.equals(cfEnum.getLabel())) {
				return SNAAlgorithmType.DA;
			}
		}
		return null;
	}

	/**
	 * Reads the cached KPI data file name from the SNAInfo container.
	 */
	public void containerChanged(ContainerSetEvent event) {
		InputStream in = null;
		for (String containerName : (List<String>) (List) event.getContainerNames()) {
			if(SNAINFO.equals(containerName)) {
				Container container = event.getContainerProvider().getContainer(SNAINFO);
				if(container != null){
					try{
						in = container.getContentFromInputStream();
						// XPath STRING evaluation gives an empty string when the parameter is
						// absent, so the length check below ignores that case.
						String dataKPIPath = (String) XMLUtil.getXPathObject(readContent(in), "/SNAInfo/Parameters/Parameter[@name='TABIEngineOutputData']/@value",XPathConstants.STRING);
						if(dataKPIPath != null && dataKPIPath.length()>0){
							extensionObject.setProperty("sna.CachedKPIDataFileName", dataKPIPath);
							setKPIPath(dataKPIPath);
							// config is re-initialised after the new KPI path is stored.
							config.Init(extensionObject);
						}
					}catch(Exception e){
						System.out.println(e.getMessage());
					}finally{
						// The stream is closed here, not in readContent.
						if(in != null){
							try{
								in.close();
							} catch(IOException e){
								System.out.println(e.getMessage());
							}
							in = null;
						}
					}
				}
			}

		}
	}

	@Override
	public void updateContainer(ContainerSetEvent evnt) {
	}

	public String getKPIPath() {
		return serverKPIPath;
	}

	public void setKPIPath(String serverKPIPath) {
		this.serverKPIPath = serverKPIPath;
	}

	private String readContent(InputStream in) throws Exception {
		// Reads the whole stream as UTF-8 in 4092-char chunks until read returns -1.
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = new InputStreamReader(in, "UTF-8");
		char[] buf = new char[4092];
		int len = -1;
		while ((len = isr.read(buf)) != -1) {
			sb.append(buf, 0, len);
		}
		return sb.toString();
	}

	public void clearRequest(InteractorListener listener, Properties props) {
		// The reply to ClearCache is decoded but not used; any failure is only logged.
		String result = "";
		try {
			Interactor interactor = getInteractor(listener);
			if (interactor == null) {
				return;
			}
			byte[] responseBytes = interactor.request(ClearCache, interactor.getInteractorProperties(props), result.getBytes("UTF-8"));
			result = responseBytes != null ? new String(responseBytes, "UTF-8") : "";
		}
		catch (Exception ex) {
			System.out.println("Error on cleanup tmp files!");
		}
	}

	/**
	 * Handle set field names in the model
	 * @param fieldConstant
	 * @param props
	 * @param feature
	 */
	private void handleFieldSetting(String fieldConstant, Properties props, final Feature feature) {

		// Keeps each field in a single role. Example: if sna.CallingField is set to "A" and the
		// model stored under sna.CalledField lists "A", that model is emptied and sna.CalledField
		// is set to null. The model keyed by the changed property itself is left untouched.
		if (feature.getInputDataModelProvider() instanceof SNADataModelProvider) {
			Map targetModelMap = ((SNADataModelProvider) feature.getInputDataModelProvider()).getTargetModelMap();
			Object fieldName = props.getProperty(fieldConstant);
			// A null field name or a null target map leaves all models as they are.
			if (fieldName != null) {
				if (targetModelMap != null) {
					for (String field : (Set<String>) targetModelMap.keySet()) {
						MutableFieldListModel model = (MutableFieldListModel) targetModelMap.get(field);
						if (model.getFieldNames().contains(fieldName)) {
							if (!fieldConstant.equals(field)) {
								model.setFieldNames(Collections.emptyList());
								feature.setProperty(field, null);
							}
						}
					}
				}
			}
		}
	}

	public SNAConfig getConfig() {
		return config;
	}

	public SNAData getSnaData() {
		return snaData;
	}

}
