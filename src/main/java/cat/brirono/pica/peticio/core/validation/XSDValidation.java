/*
 * Validates an XML string against the XSD file whose path was set beforehand, recording messages
 * in a fresh XmlParserErrorHandler that getErrorHandler returns after the call. setXsdFile must
 * come before validateXML, and getErrorHandler returns null until the first validation.
 */
package cat.brirono.pica.peticio.core.validation;

import cat.brirono.pica.peticio.core.exception.PICAXMLValidationException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class XSDValidation {

	private String xsdFile;
	private XmlParserErrorHandler errorHandler;

	public String getXsdFile() {
		return xsdFile;
	}

	public void setXsdFile(String xsdFile) {
		this.xsdFile = xsdFile;
	}

	public XmlParserErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Failures loading the schema or reading the input arrive as SAXException or IOException and
	 * are rethrown wrapped in PICAXMLValidationException.
	 */
	public void validateXML(String xml) throws PICAXMLValidationException {

		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		// A new handler on each call, so messages from an earlier validation are not carried over.
		this.errorHandler = new XmlParserErrorHandler();

		try {

			// The schema is compiled again from the file on every call.
			Schema schemaXSD = schemaFactory.newSchema(new StreamSource(new File(this.getXsdFile())));
			Validator validator = schemaXSD.newValidator();
			// The validated document may not pull in external DTDs or entities
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.setErrorHandler(this.errorHandler);
			validator.validate(new StreamSource(new StringReader(xml)));

		} catch (SAXException e) {
			throw new PICAXMLValidationException(e);
		} catch (IOException e) {
			throw new PICAXMLValidationException(e);
		}

	}

}
