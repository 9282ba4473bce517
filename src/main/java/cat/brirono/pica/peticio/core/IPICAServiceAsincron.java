package cat.brirono.pica.peticio.core;

import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.EstatAsincron;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import java.util.List;

import net.brirono.pica.mp.ws.CridaAsincronaResponseDocument;
import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;

/**
 * Variant as&iacute;ncrona: una crida envia la petici&oacute; i en retorna la confirmaci&oacute;, i una
 * altra n'obt&eacute; el resultat amb el mateix identificador de petici&oacute;.
 */
public interface IPICAServiceAsincron extends IPICAService {

	/**
	 * Sends the request last built by crearPeticio and returns the service's confirmation, not the
	 * result.
	 */
	CridaAsincronaResponseDocument ferPeticioAlServei() throws PICAServiceException;

	/**
	 * Fetches the result by the id given to the last crearPeticio.
	 */
	ObtindreResultatResponseDocument obtindreResultatPeticio() throws PICAServiceException;

	EstatAsincron getEstatPeticio(CridaAsincronaResponseDocument response) throws PICAException;

	/**
	 * Reads the state from the result document; the other overload reads it from the confirmation.
	 */
	EstatAsincron getEstatPeticio(ObtindreResultatResponseDocument response) throws PICAException;

	List<DadesEspecifiques> getDadesEspecifiquesResposta(ObtindreResultatResponseDocument response) throws PICAException;

}
