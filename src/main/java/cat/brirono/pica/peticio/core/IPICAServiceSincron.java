/*
 * Adds to the common client contract a synchronous call that returns a
 * CridaSincronaResponseDocument, and a method that pulls the list of DadesEspecifiques out of such
 * a response.
 */
package cat.brirono.pica.peticio.core;

import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import java.util.List;

import net.brirono.pica.mp.ws.CridaSincronaResponseDocument;

public interface IPICAServiceSincron extends IPICAService {

	CridaSincronaResponseDocument ferPeticioAlServei() throws PICAServiceException;

	List<DadesEspecifiques> getDadesEspecifiquesResposta(CridaSincronaResponseDocument respostaDocument) throws PICAException;

}
