package cat.brirono.pica.peticio.core.ws;

import cat.brirono.pica.peticio.core.IPICAServiceSincron;
import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;
import cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceSincronImpl;
import cat.brirono.pica.peticio.core.ws.implementacions.WebServiceImplFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.brirono.pica.mp.ws.CridaSincronaResponseDocument;
import net.brirono.scsp.esquemes.respuesta.TransmisionDatosDocument;

/**
 * Implementació del servei web síncron.
 */
public class PICAWebServiceSincron extends PICAWebService implements IPICAServiceSincron {

    public PICAWebServiceSincron(File clientConfDir) {
        super(clientConfDir);
    }

    /**
     * Estableix el timeout a les crides al servei web.
     *
     * @param milisegons timeout en mil.lisegons
     * @throws PICAServiceException
     */
    public void setCridaTimeout(long milisegons) throws PICAServiceException {
    	getSincronService().setTimeout(milisegons);
    }

    /**
     * Estableix la versió de SOAP que s'utilitza en les crides al servei web.
     *
     * @param version versió de SOAP
     * @throws PICAServiceException
     */
    public void setSOAPVersion(Constantes.SOAPVersion version) throws PICAServiceException {
    	getSincronService().setSoapVersion(version);
    }

    protected IWebServiceSincronImpl getSincronService() throws PICAServiceException {
    	return WebServiceImplFactory.getAxis2WebServiceSincronImpl(clientConfDir, prodMod);
    }

    /**
     * @return Component amb la informació rebuda en el webService
     * @throws PICAServiceException
     */
    public CridaSincronaResponseDocument ferPeticioAlServei() throws PICAServiceException {
        try {
            // Here the request is sent first, then the request is validated, then the response;
            // validation errors are only recorded in the holders and do not throw.
            CridaSincronaResponseDocument resposta = getSincronService().enviarPeticio(peticio);
            validatePetition( peticio, peticio);
            validateResponse ( resposta.getCridaSincronaResponse(), resposta.getCridaSincronaResponse().getRespuesta() );
            return resposta;
        } catch (Exception ex) {
            throw new PICAServiceException ( ex );
        }
    }

    /**
     * Mètode per extreure les dades específiques de la resposta per la crida SÍNCRONA.
     *
     *
     * @param response Document de resposta amb les dades específiques a extraure.
     * @return llista amb les dades específiques del document
     * @throws PICAException
     */
    public List<DadesEspecifiques> getDadesEspecifiquesResposta ( CridaSincronaResponseDocument response )
    throws PICAException {
    	try {

	        List<DadesEspecifiques> datos = new ArrayList<DadesEspecifiques>();

	        for (TransmisionDatosDocument.TransmisionDatos td : response.getCridaSincronaResponse().getRespuesta().getTransmisiones().getTransmisionDatosArray()) {
	            DadesEspecifiques dadesEsp = new DadesEspecifiques();
	            dadesEsp.setIdSolicitud(td.getDatosGenericos().getTransmision().getIdSolicitud());
	            dadesEsp.setDadesXML(td.getDatosEspecificos().toString());
	            datos.add(dadesEsp);
	        }
	        return datos;
    	} catch (NullPointerException npe) {
    		throw new PICAException("Error al obtenir les dades específiques: no es troben " +
    				"dades específiques a la resposta", npe);
		}
    }

}
