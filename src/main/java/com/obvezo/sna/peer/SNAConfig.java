package com.obvezo.sna.peer;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.sna.ui.SNAAlgorithmType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analysis parameters that a cached KPI result depends on, with the values taken from the
 * node.
 */
public class SNAConfig {

	private List<String> names;
	private Map<String, Object> values = new HashMap<String, Object>();
	private boolean init = false;

	private SNAConfig(List<String> names) {
		this.names = names;
	}

	/**
	 * The parameters of the node's algorithm.
	 */
	public static SNAConfig CreateConfig(ExtensionObject feature) {
		// These four belong to every algorithm; a type other than GA or DA adds nothing to them.
		List<String> names = new ArrayList<String>(Arrays.asList("sna.InputDataFileName",
				"sna.CallingField", "sna.CalledField", "sna.FrequencyWeightField"));
		SNAAlgorithmType type = SNAPeer.getAlgorithmType(feature);
		if (type == SNAAlgorithmType.GA) {
			names.addAll(Arrays.asList("sna.CoverageThreshold", "sna.MinGroupSize", "sna.MaxGroupSize"));
		} else if (type == SNAAlgorithmType.DA) {
			names.addAll(Arrays.asList("sna.DiffusionListFileName", "sna.SpreadingFactor",
					"sna.MaxNumberOfIterations", "sna.AccuracyThreshold"));
		}
		return new SNAConfig(names);
	}

	public List<String> getNames() {
		return names;
	}

	/**
	 * Takes the parameters' values from the node.
	 */
	public void Init(ExtensionObject eo) {
		for (String name : names) {
			// A parameter the node lacks is kept as null, which IsChanged treats like an empty
			// value.
			values.put(name, eo.getProperty(name));
		}
		init = true;
	}

	public boolean IsInit() {
		return init;
	}

	public Object Get(String name) {
		return values.get(name);
	}

	/**
	 * Set does not mark the config as initialised and may add names that IsChanged never compares.
	 */
	public void Set(String name, Object value) {
		values.put(name, value);
	}

	/**
	 * True when any parameter's value differs, compared as text, from the one taken.
	 */
	public boolean IsChanged(Properties controlValues) {
		// Only the listed names are compared, so values added by Set for other names never count
		// as a change.
		for (String name : names) {
			// Comparing as text makes null equal "" and the Integer 3 equal "3", so setting a
			// field back to its old text counts as unchanged.
			if (!text(controlValues.getProperty(name)).equals(text(values.get(name)))) {
				return true;
			}
		}
		return false;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}
}
