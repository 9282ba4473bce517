/*
 * Gathers XML validation messages from XmlParserErrorHandler instances into three lists by
 * severity. addErrorMessages appends, so messages from several validations pile up until
 * clearErrorMessages empties all three lists.
 */
package cat.brirono.pica.peticio.core.beans;

import cat.brirono.pica.peticio.core.validation.XmlParserErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class ErrorsValidacio {

	private List<String> warnings = new ArrayList<String>();
	private List<String> errors = new ArrayList<String>();
	private List<String> fatalErrors = new ArrayList<String>();

	public List<String> getWarnings() {

		return warnings;
	}

	public List<String> getErrors() {

		return errors;
	}

	public List<String> getFatalErrors() {

		return fatalErrors;
	}

	/**
	 * Appends rather than replaces, so passing the same handler twice duplicates its messages.
	 */
	public void addErrorMessages(XmlParserErrorHandler errorHandler) {

		warnings.addAll(errorHandler.getWarnings());
		errors.addAll(errorHandler.getErrors());
		fatalErrors.addAll(errorHandler.getFatalErrors());
	}

	public boolean hasErrorMessages() {

		// True if any list holds a message, so warnings alone also count.
		return (warnings.size() > 0) || (errors.size() > 0) || (fatalErrors.size() > 0);
	}

	public void clearErrorMessages() {

		warnings.clear();
		errors.clear();
		fatalErrors.clear();
	}

	@Override
	public String toString() {

		// Each heading is written even when its list is empty, and each message gets its own line
		// starting with a dash.
		StringBuffer sb = new StringBuffer("WARNINGS:");

		for (String msg : warnings) {

			sb.append("\n- ");
			sb.append(msg);
		}

		sb.append("\n\nERRORS:");

		for (String msg : errors) {

			sb.append("\n- ");
			sb.append(msg);
		}

		sb.append("\n\nFATAL ERRORS:");

		for (String msg : fatalErrors) {

			sb.append("\n- ");
			sb.append(msg);
		}

		return sb.toString();
	}
}
