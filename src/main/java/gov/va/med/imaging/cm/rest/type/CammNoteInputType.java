/*
 * Holds the input for one CAMM note as a serializable bean: a debug string, document type key,
 * integer person id, note format and text, plus nested media-object and personnel values. It can
 * be filled all at once through the full constructor, or field by field through the setters after
 * the no-argument constructor. The getters return the stored references unchanged.
 */
package gov.va.med.imaging.cm.rest.type;

import java.io.Serializable;

public class CammNoteInputType implements Serializable
{

	/**
	 * A fixed serial version keeps serialized forms matched to this class for as long as the value
	 * stays the same.
	 */
	private static final long serialVersionUID = -1322363664421706266L;

	private String debug;
	
	private String documentTypeKey;
	/**
	 * This is a primitive int, so an unset person id reads as 0 rather than null.
	 */
	private int personId;
	private MediaObjectsType mediaobjects;
	private String noteFormat;
	private String noteText;
	private PersonnelType personnel;
	
	/**
	 * Leaves every field at its default (null, or 0 for personId) until the setters run.
	 */
	public CammNoteInputType(){
		
	}
	
	/**
	 * Stores every argument exactly as given, with no checks; null object arguments stay null.
	 */
	public CammNoteInputType(String debug, String documentTypeKey, int personId, MediaObjectsType mediaobjects, String noteFormat, String noteText, PersonnelType personnel) {
		this.debug = debug;
		this.documentTypeKey = documentTypeKey;
		this.personId = personId;
		this.mediaobjects = mediaobjects;
		this.noteFormat = noteFormat;
		this.noteText = noteText;
		this.personnel = personnel;
	}
	
	public String getDebug(){
		return debug;
	}
	
	public void setDebug(String debug) {
		this.debug = debug;
	}
	
	public String getDocumentTypeKey() {
		return documentTypeKey;
	}
	
	public int getPersonId() {
		return personId;
	}
	
	public MediaObjectsType getMediaobjects() {
		return mediaobjects;
	}
	
	public String getNoteFormat() {
		return noteFormat;
	}
	
	public String getNoteText() {
		return noteText;
	}
	
	public PersonnelType getPersonnel() {
		return personnel;
	}
	
	public void setDocumentTypeKey(String documentTypeKey) {
		this.documentTypeKey = documentTypeKey;
	}
	
	public void setPersonId(int personId) {
		this.personId = personId;
	}
	
	public void setMediaobjects(MediaObjectsType mediaobjects) {
		this.mediaobjects = mediaobjects;
	}
	
	public void setNoteFormat(String noteFormat) {
		this.noteFormat = noteFormat;
	}
	
	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}
	
	public void setPersonnel(PersonnelType personnel) {
		this.personnel = personnel;
	}
	
	@Override
	public String toString()
	{
		// A null field, as after the no-argument constructor, prints as "null".
		return "CammNoteInputType" + "{"
				+ "debug= [" + debug +  "]"
				+ ", documentTypeKey= [" + documentTypeKey + "]"
				+ ", personId= [" + personId + "]"
				+ ", mediaobjects= [" + mediaobjects + "]"
				+ ", noteFormat= [" + noteFormat + "]"
				+ ", noteText= [" + noteText + "]"				 
				+ ", personnel= [" + personnel + "]"
				+ "}";
	}

}
