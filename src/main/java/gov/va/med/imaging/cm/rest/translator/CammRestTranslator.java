/*
 * Builds the CAMM REST request types from plain values. Each overloaded translate passes its
 * arguments straight to the matching constructor, so a caller can build the media-object and
 * personnel parts first and then hand them to the note-input overload.
 */
package gov.va.med.imaging.cm.rest.translator;

import gov.va.med.imaging.cm.rest.type.CammNoteInputType;
import gov.va.med.imaging.cm.rest.type.MediaObjectsType;
import gov.va.med.imaging.cm.rest.type.PersonnelType;

public class CammRestTranslator 
{
	public static MediaObjectsType translate(String display,
			String identifier)
	{
		return new MediaObjectsType(display, identifier);
	}
	
	public static PersonnelType translate(Double id,
			String action,
			String status)
	{
		return new PersonnelType(id, action, status);
	}
	
	public static CammNoteInputType translate(String debug, 
			String documentTypeKey, 
			int personId, 
			MediaObjectsType mediaobjects, 
			String noteFormat, 
			String noteText, 
			PersonnelType personnel)
	{
		return new CammNoteInputType(debug, documentTypeKey, personId, mediaobjects, noteFormat, noteText, personnel);
	}

}
