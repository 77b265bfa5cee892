package gov.va.med.imaging.cm.rest.type;

import java.io.Serializable;

/**
 * The media object part of a note request: its display name and identifier.
 */
public class MediaObjectsType implements Serializable
{
	private static final long serialVersionUID = -1322363664421706267L;

	private String display;
	private String identifier;

	public MediaObjectsType(String display, String identifier) {
		this.display = display;
		this.identifier = identifier;
	}

	/**
	 * CammNoteInputType's toString embeds this text, and CammRestTranslatorTest pins its exact
	 * format.
	 */
	@Override
	public String toString()
	{
		return "MediaObjectsType" + "{"
				+ "display= [" + display + "]"
				+ ", identifier= [" + identifier + "]"
				+ "}";
	}
}
