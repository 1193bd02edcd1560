package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.GlobalResources;

import java.text.MessageFormat;

/**
 * This is label that would format the label on values.  It would use 
 * GlobalResource's local strings to translate the format and the value
 * before it spits it out.  
 * 
 */
public class ValueLabelFormat extends ValueLabel {

	private String format;
	private String defaultValue;
	private Object objectToSetDefaultValue;

	public ValueLabelFormat(String msgFormat) {
		setFormat(msgFormat);
	}

	public ValueLabelFormat(String msgFormat, String defValue, Object objectToDefValue) {
		this(msgFormat);
		defaultValue = defValue;
		objectToSetDefaultValue = objectToDefValue;
	}

	public ValueLabelFormat(String msgFormat, String text) {
		super(text);
		setFormat(msgFormat);
	}

	public void setText(String text) {
		super.setText(text);
	}

	/**
	 * An object equal to objectToSetDefaultValue shows defaultValue instead of the formatted text.
	 * Null clears the label to a single space.
	 */
	public void setText(Object o) {
		if (o != null) {
			if (o.equals(objectToSetDefaultValue))
				setText(defaultValue);
			else
				// both the format and the value's string are translated by the local resources
				setText(MessageFormat.format(GlobalResources.getLocalString(format), new Object[] { GlobalResources.getLocalString(o) }));
		} else {
			setText("");
		}
	}

	private void setFormat(String msgFormat) {
		format = msgFormat;
	}
}
