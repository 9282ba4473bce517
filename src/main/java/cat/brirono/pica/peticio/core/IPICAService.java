/*
 * Declares the common contract of a client that takes its inputs through setters, builds a request
 * from an identifier given to crearPeticio, and exposes that request as a
 * PeticionDocument.Peticion. Validation results are kept apart for the request and the response,
 * each split into a generic and a specific ErrorsValidacio.
 */
package cat.brirono.pica.peticio.core;

import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.ErrorsValidacio;
import cat.brirono.pica.peticio.core.beans.Funcionari;
import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Titular;
import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import java.util.List;

import net.brirono.scsp.esquemes.peticion.PeticionDocument;

public interface IPICAService {

	void setProducteModalitat(ProducteModalitat producteModalitat);

	void setFuncionari(Funcionari funcionari);

	void setTitular(Titular titular);

	void setDadesEspecifiques(List<DadesEspecifiques> dadesEspecifiques);

	void crearPeticio(String idPeticio) throws PICAException;

	String getIdPeticio() throws PICAException;

	PeticionDocument.Peticion getPeticio() throws PICAException;

	ErrorsValidacio getErrorsValidacioPeticioGenerica();

	ErrorsValidacio getErrorsValidacioPeticioEspecifica();

	ErrorsValidacio getErrorsValidacioRespostaGenerica();

	ErrorsValidacio getErrorsValidacioRespostaEspecifica();

	/**
	 * The timeout is a long with no unit fixed by the interface, and setting it or the SOAP
	 * version may fail with PICAServiceException.
	 */
	void setCridaTimeout(long timeout) throws PICAServiceException;
	
	void setSOAPVersion(Constantes.SOAPVersion soapVersion) throws PICAServiceException;	

}
