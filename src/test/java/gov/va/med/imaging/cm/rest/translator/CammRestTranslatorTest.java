/*
 * Checks the note request that CammRestTranslator assembles from a media object and a personnel
 * entry, through its toString.
 */
package gov.va.med.imaging.cm.rest.translator;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.rest.type.CammNoteInputType;

import org.junit.Test;

public class CammRestTranslatorTest
{
	@Test
	public void noteRequestShowsItsMediaObjectAndPersonnel()
	{
		CammNoteInputType note = CammRestTranslator.translate("false", "ASSESSMENT", 42,
				CammRestTranslator.translate("PERSON PHOTO", "img-7"), "AS", "text",
				CammRestTranslator.translate(42d, "VERIFY", "COMPLETED"));

		// The same 42 prints as 42 for the int person id but as 42.0 inside PersonnelType, which
		// holds it as a Double.
		assertEquals("CammNoteInputType{debug= [false], documentTypeKey= [ASSESSMENT], personId= [42]"
				+ ", mediaobjects= [MediaObjectsType{display= [PERSON PHOTO], identifier= [img-7]}]"
				+ ", noteFormat= [AS], noteText= [text]"
				+ ", personnel= [PersonnelType{id= [42.0], action= [VERIFY], status= [COMPLETED]}]}", note.toString());
	}
}
