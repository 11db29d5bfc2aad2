// Stand-in of the host framework: a node made from a node of the plug-in's spec (extension.xml).
package com.obvezo.core.extension.feature;

import com.obvezo.core.container.ContainerProvider;
import com.obvezo.core.container.ContainerSetEvent;
import com.obvezo.core.container.ContainerSetListener;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.PropertySetEvent;
import com.obvezo.core.property.PropertySetListener;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.CFEnum;
import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.InteractorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FeatureImpl implements Feature, ContainerProvider
{
	private final DefaultProperties properties = new DefaultProperties();
	private final List<String> required = new ArrayList<String>();
	private final Map<String, Container> containers = new HashMap<String, Container>();
	private final List<PropertySetListener> propertySetListeners = new ArrayList<PropertySetListener>();
	private final List<ContainerSetListener> containerSetListeners = new ArrayList<ContainerSetListener>();
	private final ExtensionObjectPeer peer;
	private DataModelProvider inputDataModelProvider;

	public FeatureImpl(Element spec) throws Exception
	{
		for (Element control : children(spec, "Control"))
		{
			String property = control.getAttribute("property");
			if (control.hasAttribute("value"))
			{
				String value = control.getAttribute("value");
				properties.addProperty(property, control.getAttribute("type").equals("checkbox") ? (Object) Boolean.valueOf(value) : value);
			}
			if (control.getAttribute("required").equals("true"))
			{
				required.add(property);
			}
		}
		properties.addProperty("method", new CFEnum(0, spec.getAttribute("method")));
		peer = (ExtensionObjectPeer) create(spec.getAttribute("peer"));
		peer.initExtensionObject(this, properties, null);
	}

	public static List<Element> children(Element parent, String tag)
	{
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	public static Object create(String className) throws Exception
	{
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	public ExtensionObjectPeer getExtensionObjectPeer()
	{
		return peer;
	}

	public Object getProperty(String name)
	{
		return properties.getProperty(name);
	}

	public Properties getProperties()
	{
		return properties;
	}

	public void setProperty(String name, Object value)
	{
		properties.addProperty(name, value);
		DefaultProperties set = new DefaultProperties();
		set.addProperty(name, value);
		for (PropertySetListener listener : new ArrayList<PropertySetListener>(propertySetListeners))
		{
			listener.propertySetChanged(new PropertySetEvent(this, set));
		}
	}

	public void addPropertySetListener(PropertySetListener listener)
	{
		propertySetListeners.add(listener);
	}

	public void removePropertySetListener(PropertySetListener listener)
	{
		propertySetListeners.remove(listener);
	}

	public Container getContainer(String name)
	{
		return containers.get(name);
	}

	public void setContainer(String name, Container container)
	{
		containers.put(name, container);
		for (ContainerSetListener listener : new ArrayList<ContainerSetListener>(containerSetListeners))
		{
			listener.containerChanged(new ContainerSetEvent(this, Collections.singletonList(name)));
		}
	}

	public void addContainerSetListener(ContainerSetListener listener)
	{
		containerSetListeners.add(listener);
	}

	public void removeContainerSetListener(ContainerSetListener listener)
	{
		containerSetListeners.remove(listener);
	}

	public DataModelProvider getInputDataModelProvider()
	{
		return inputDataModelProvider;
	}

	public void setInputDataModelProvider(DataModelProvider provider)
	{
		inputDataModelProvider = provider;
	}

	/** An ERROR for each required property without a value. */
	public List<Diagnostic> getDiagnostics()
	{
		List<Diagnostic> diagnostics = new ArrayList<Diagnostic>();
		for (String property : required)
		{
			Object value = properties.getProperty(property);
			if (value == null || value.toString().trim().length() == 0)
			{
				diagnostics.add(new Diagnostic(Diagnostic.Severity.ERROR, "A value is required for " + property));
			}
		}
		return diagnostics;
	}

	public Interactor newInteractor(String id, InteractorListener listener)
	{
		return new Interactor(listener);
	}
}
