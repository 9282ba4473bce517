package cat.brirono.pica.peticio.core.ws;

import cat.brirono.pica.peticio.core.IPICAServiceAsincron;
import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.EstatAsincron;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;
import cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceAsincronImpl;
import cat.brirono.pica.peticio.core.ws.implementacions.WebServiceImplFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.brirono.pica.mp.ws.CridaAsincronaResponseDocument;
import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;
import net.brirono.scsp.esquemes.confirmacionpeticion.EstadoDocument;
import net.brirono.scsp.esquemes.respuesta.TransmisionDatosDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.AtributosDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.DatosAutorizacionDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.EmisorDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.FuncionarioDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

/**
 * Implementació del servei web asíncron.
 */
public class PICAWebServiceAsincron extends PICAWebService implements IPICAServiceAsincron {

    public PICAWebServiceAsincron(File clientConfDir) {
        super(clientConfDir);
    }

    /**
    * Estableix el timeout a les crides al servei web.
    *
    * @param milisegons timeout en mil.lisegons
    * @throws PICAServiceException
    */
    public void setCridaTimeout(long milisegons) throws PICAServiceException {
    	getAsincronService().setTimeout(milisegons);
    }

    /**
     * Estableix la versió de SOAP que s'utilitza en les crides al servei web.
     *
     * @param version versió de SOAP
     * @throws PICAServiceException
     */
    public void setSOAPVersion(Constantes.SOAPVersion version) throws PICAServiceException {
    	getAsincronService().setSoapVersion(version);
    }

    protected IWebServiceAsincronImpl getAsincronService() throws PICAServiceException {
    	// A service implementation is fetched from the factory on every call, using the current
    	// clientConfDir and prodMod; timeout and SOAP settings depend on what the factory returns
    	// for the same arguments.
    	return WebServiceImplFactory.getAxis2WebServiceAsincronImpl(clientConfDir, prodMod);
    }

    /**
     * Envia la petició al servei i en valida el contingut.
     *
     * @return Resposta de la crida asíncrona
     * @throws PICAServiceException
     */
    public CridaAsincronaResponseDocument ferPeticioAlServei() throws PICAServiceException {
        try {
            // The request is sent before it is validated; validation errors go into the error
            // holders and do not stop the send.
            CridaAsincronaResponseDocument resposta = getAsincronService().enviarPeticio(peticio);
            validatePetition( this.peticio, this.peticio);
            return resposta;
        } catch (Exception ex) {
            // Any failure, including a null peticio, is wrapped as PICAServiceException.
            throw new PICAServiceException ( ex );
        }
    }

    public ObtindreResultatResponseDocument obtindreResultatPeticio() throws PICAServiceException {
        try {
            // The result is fetched with a new SolicitudRespuesta built from the stored request
            // id, so crearPeticio must have run first.
            ObtindreResultatResponseDocument resposta = getAsincronService().obtindreResultat(crearSolicitudRespuesta());
            validateResponse( resposta.getObtindreResultatResponse(),
                    resposta.getObtindreResultatResponse().getRespuesta() );
            return resposta;
        } catch (Exception ex) {
            throw new PICAServiceException ( ex );
        }
    }

    /**
     *
     * Creació de la petició de resposta a enviar al servei de la PICA.
     *
     * @return SolicitudRespuesta Petició de resposta a enviar al servei del PICA.
     */
    public SolicitudRespuestaDocument.SolicitudRespuesta crearSolicitudRespuesta() {
    	SolicitudRespuestaDocument.SolicitudRespuesta solResp = SolicitudRespuestaDocument.SolicitudRespuesta.Factory.newInstance();
    	Requeridor req = Requeridor.getInstance();
    	AtributosDocument.Atributos atributos;

    	/*
    	 * Instanciem i omplim els atributs de la solResp
    	 */
    	Date ara = new Date();
    	atributos = AtributosDocument.Atributos.Factory.newInstance();
    	atributos.setCodigoCertificado(prodMod.getCodCertificado());
    	atributos.setCodigoProducto(prodMod.getCodProducto());
    	/*
    	 * instanciem les dades d'autorització
    	 */
    	DatosAutorizacionDocument.DatosAutorizacion datosAutorizacion = DatosAutorizacionDocument.DatosAutorizacion.Factory.newInstance();
    	datosAutorizacion.setFinalidad(prodMod.getFinalidad());
    	datosAutorizacion.setIdentificadorSolicitante(req.getIdSolicitante());
    	datosAutorizacion.setNombreSolicitante(req.getNombreSolicitante());
    	atributos.setDatosAutorizacion(datosAutorizacion);
    	/*
         * instanciem les dades del emisor i l'afegim als atributs
         */
        EmisorDocument.Emisor emisor = EmisorDocument.Emisor.Factory.newInstance();
        emisor.setNifEmisor(prodMod.getNifEmisor());
        emisor.setNombreEmisor(prodMod.getNombreEmisor());
        atributos.setEmisor(emisor);
        /*
         * instanciem les dades del funcionari
         */
        FuncionarioDocument.Funcionario funcionario = null;
        if (this.func != null) {
	        funcionario = FuncionarioDocument.Funcionario.Factory.newInstance();
	        funcionario.setEMailFuncionario(this.func.getEmailFuncionario());
	        funcionario.setNifFuncionario(this.func.getNifFuncionario());
	        funcionario.setNombreCompletoFuncionario(this.func.getNombreFuncionario());
	        atributos.setFuncionario(funcionario);
        }
        /*
    	 * Posem l'identificador de la petició (per agafar el resultat)
    	 */
    	atributos.setIdPeticion(peticio.getAtributos().getIdPeticion());
    	/*
    	 * posem com a data l'actual i cap element
    	 */
    	atributos.setNumElementos(0);
    	atributos.setTimeStamp( ara.toString() );

    	/*
    	 * informació del requeridor original
    	 */
    	atributos.setIdSolicitanteOriginal(req.getIdSolicitante());
    	atributos.setNomSolicitanteOriginal(req.getNombreSolicitante());

    	/*
    	 * enganxem els atributs al document
    	 */
    	solResp.setAtributos(atributos);


        return solResp;
    }

    /**
     * Extracció informació de l'estat de la resposta per la crida ASÍNCRONA del Document XML.
     *
     * @param response Document en el que s'ha rebut la resposta per la crida ASÍNCRONA.
     * @return Objecte amb l'estat de la resposta
     *
     * @see net.brirono.pica.mp.ws.CridaAsincronaResponseDocument
     *
     * @throws PICAException
     */
    public EstatAsincron getEstatPeticio (CridaAsincronaResponseDocument response ) throws PICAException {
    	try {
            EstatAsincron estat = new EstatAsincron();

            EstadoDocument.Estado estado = response.getCridaAsincronaResponse().getConfirmacionPeticion().getAtributos().getEstado();

            estat.setCodiEstat(estado.getCodigoEstado());
            estat.setTempsEstimatResposta(estado.getTiempoEstimadoRespuesta());
            estat.setLiteralError(estado.getLiteralError());
            return estat;
    	} catch (NullPointerException npe) {
    		throw new PICAException("Error al obtenir l'estat de la resposta: no es troba el tag estat a la resposta", npe);
		}
    }

    /**
     * Extracció informació de l'estat de la resposta per la crida ASÍNCRONA del Document XML.
     *
     * @param response Document en el que s'ha rebut el resultat de la crida ASÍNCRONA.
     * @return Objecte amb l'estat de la resposta
     *
     * @see net.brirono.pica.mp.ws.ObtindreResultatResponseDocument
     *
     * @throws PICAException
     */
    public EstatAsincron getEstatPeticio (ObtindreResultatResponseDocument response ) throws PICAException {
    	try {
            EstatAsincron estat = new EstatAsincron();

            // Here Estado comes from the respuesta schema, not the confirmacionpeticion schema
            // used by the other overload.
            net.brirono.scsp.esquemes.respuesta.EstadoDocument.Estado estado = response.getObtindreResultatResponse().getRespuesta().getAtributos().getEstado();

            estat.setCodiEstat(estado.getCodigoEstado());
            estat.setTempsEstimatResposta(estado.getTiempoEstimadoRespuesta());
            estat.setLiteralError(estado.getLiteralError());
            return estat;
    	} catch (NullPointerException npe) {
    		throw new PICAException("Error al obtenir l'estat de la resposta: no es troba el tag estat a la resposta", npe);
		}
    }

    /**
     * Mètode per extreure les dades específiques de la resposta per la crida ASÍNCRONA.
     *
     *
     * @param response Document en el que s'ha rebut el resultat de la crida ASÍNCRONA.
     * @return llista amb les dades específiques del document
     * @throws PICAException
     */
    public List<DadesEspecifiques> getDadesEspecifiquesResposta ( ObtindreResultatResponseDocument response )
    throws PICAException {
    	try {
	    	List<DadesEspecifiques> datos = new ArrayList<DadesEspecifiques>();

	        for (TransmisionDatosDocument.TransmisionDatos td : response.getObtindreResultatResponse().getRespuesta().getTransmisiones().getTransmisionDatosArray()) {
	            DadesEspecifiques dadesEsp = new DadesEspecifiques();
	            dadesEsp.setIdSolicitud(td.getDatosGenericos().getTransmision().getIdSolicitud());
	            // toString gives the XML text of the specific data, so it can be parsed again the
	            // way crearPeticio parses its input.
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
