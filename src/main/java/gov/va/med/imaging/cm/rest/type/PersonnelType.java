package gov.va.med.imaging.cm.rest.type;

import java.io.Serializable;

/**
 * The personnel part of a note request: who acts on the note, the action and its status.
 */
public class PersonnelType implements Serializable
{
	private static final long serialVersionUID = -1322363664421706268L;

	/**
	 * The id is a Double, so an id of 42 prints as "42.0", as CammRestTranslatorTest expects.
	 */
	private Double id;
	private String action;
	private String status;

	public PersonnelType(Double id, String action, String status) {
		this.id = id;
		this.action = action;
		this.status = status;
	}

	@Override
	public String toString()
	{
		return "PersonnelType" + "{"
				+ "id= [" + id + "]"
				+ ", action= [" + action + "]"
				+ ", status= [" + status + "]"
				+ "}";
	}
}
