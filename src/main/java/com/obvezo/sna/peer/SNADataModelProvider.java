package com.obvezo.sna.peer;

import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.ui.swing.common.field.MutableFieldListModel;
import com.obvezo.ui.swing.common.field.SourceFieldListModel;

import java.util.List;
import java.util.Map;

/**
 * Offers the CDR file's fields to the dialog's field lists.
 */
public class SNADataModelProvider implements DataModelProvider {

	private FieldInfo fieldInfo;
	private SourceFieldListModel model;
	private Map<String, MutableFieldListModel> targetModelMap;

	public SNADataModelProvider(FieldInfo fieldInfo) {
		this.fieldInfo = fieldInfo;
	}

	public DataModel getDataModel() {
		// A new model is built from the current lines on each call.
		return new DataModel(fieldInfo.getFieldNames());
	}

	/**
	 * The source list shows the current fields, and each target keeps only the fields that are
	 * still among them.
	 */
	public void cdrFileChanged(CDRFileChangeEvent event) {
		List<String> fieldNames = fieldInfo.getFieldNames();
		// Both the model and the targets stay null until their setters run, and are then skipped.
		if (model != null) {
			model.setFieldNames(fieldNames);
		}
		if (targetModelMap != null) {
			for (MutableFieldListModel targetModel : targetModelMap.values()) {
				List<String> kept = targetModel.getFieldNames();
				// A target field that the new file lacks is dropped; the kept fields keep their
				// order.
				kept.retainAll(fieldNames);
				targetModel.setFieldNames(kept);
			}
		}
	}

	public void setModel(SourceFieldListModel model) {
		this.model = model;
	}

	public Map<String, MutableFieldListModel> getTargetModelMap() {
		return targetModelMap;
	}

	public void setTargetModelMap(Map<String, MutableFieldListModel> targetModelMap) {
		this.targetModelMap = targetModelMap;
	}
}
