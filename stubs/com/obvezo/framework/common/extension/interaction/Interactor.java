// Stand-in of the analysis server: an interactor bound to one listener, and the run of a node.
package com.obvezo.framework.common.extension.interaction;

import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.core.CFEnum;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.spi.InteractorListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Interactor
{
	/** The columns that a run writes. */
	public static final String DATA_MODEL = "<StatXML><Field name=\"Subscriber\" storage=\"string\"/><Field name=\"Calls\" storage=\"real\"/></StatXML>";

	private final InteractorListener listener;
	private boolean disposed;

	public Interactor(InteractorListener listener)
	{
		this.listener = listener;
	}

	public void initInteractor()
	{
	}

	public void disposeInteractor()
	{
		disposed = true;
	}

	/** The values as text, a CFEnum by its label. */
	public Properties getInteractorProperties(Properties properties)
	{
		DefaultProperties text = new DefaultProperties();
		for (Map.Entry<String, Object> property : properties.entrySet())
		{
			Object value = property.getValue();
			text.addProperty(property.getKey(), value instanceof CFEnum ? ((CFEnum) value).getLabel() : value == null ? null : value.toString());
		}
		return text;
	}

	public byte[] request(String action, Properties properties, byte[] content) throws IOException
	{
		if (disposed)
		{
			throw new IllegalStateException("The interactor is disposed");
		}
		String answer = "";
		if (action.equals("GetCDRFileInfo"))
		{
			answer = fileInfo((String) properties.getProperty("sna.InputDataFileName"));
		}
		else if (action.equals("GetDataModel"))
		{
			answer = DATA_MODEL;
		}
		else if (action.equals("DeleteCachedKPIDataFile"))
		{
			Object kpiPath = properties.getProperty("sna.CachedKPIDataFileName");
			if (kpiPath != null && new File(kpiPath.toString()).isFile())
			{
				Files.delete(Paths.get(kpiPath.toString()));
			}
		}
		return answer.getBytes(StandardCharsets.UTF_8);
	}

	/** The file's first 10 lines; a warning to the listener, and no answer, when it can't be read. */
	private String fileInfo(String fileName)
	{
		String warning = "InvalidInputData";
		int errorCode = 0;
		try
		{
			List<String> lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
			if (!lines.isEmpty() && lines.get(0).contains(","))
			{
				StringBuilder info = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SNAInfo>");
				for (String line : lines.subList(0, Math.min(10, lines.size())))
				{
					info.append("<Line>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</Line>");
				}
				return info.append("</SNAInfo>").toString();
			}
		}
		catch (NoSuchFileException e)
		{
			warning = "NoInputFile";
		}
		catch (MalformedInputException e)
		{
			warning = "EncodeFormatInvalidInputData";
		}
		catch (Exception e)
		{
			warning = String.valueOf(e.getMessage());
			errorCode = 1;
		}
		listener.onInteractorEvent(new InteractorEvent(warning.getBytes(StandardCharsets.UTF_8), errorCode));
		return "";
	}

	/**
	 * Runs a node: the KPI file that sna.CachedKPIDataFileName names, where it exists; else a new
	 * one with each subscriber's calls, a call counting its weight for both its subscribers.
	 */
	public static String run(Properties properties) throws IOException
	{
		Object cached = properties.getProperty("sna.CachedKPIDataFileName");
		if (cached != null && new File(cached.toString()).isFile())
		{
			return cached.toString();
		}
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get(properties.getProperty("sna.InputDataFileName").toString()), StandardCharsets.UTF_8));
		boolean readFieldNames = Boolean.TRUE.equals(properties.getProperty("sna.ReadFieldNames"));
		String[] first = lines.get(0).split(",");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < first.length; i++)
		{
			names.add(readFieldNames ? first[i].trim() : "Field" + (i + 1));
		}
		if (readFieldNames)
		{
			lines.remove(0);
		}
		int calling = names.indexOf(properties.getProperty("sna.CallingField"));
		int called = names.indexOf(properties.getProperty("sna.CalledField"));
		int weight = names.indexOf(properties.getProperty("sna.FrequencyWeightField"));
		Map<String, Double> calls = new LinkedHashMap<String, Double>();
		for (String line : lines)
		{
			String[] values = line.split(",");
			double calledTimes = weight < 0 ? 1 : Double.parseDouble(values[weight].trim());
			calls.merge(values[calling].trim(), calledTimes, Double::sum);
			calls.merge(values[called].trim(), calledTimes, Double::sum);
		}
		List<String> rows = new ArrayList<String>();
		rows.add("Subscriber,Calls");
		calls.forEach((subscriber, count) -> rows.add(subscriber + "," + count));
		File kpi = File.createTempFile("kpi", ".csv");
		Files.write(kpi.toPath(), rows, StandardCharsets.UTF_8);
		return kpi.getPath();
	}
}
