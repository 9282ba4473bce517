/*
 * Builds an outgoing request document from product/modality settings, a list of specific-data XML
 * strings and an optional officer and holder, and validates request and response XML against XSD
 * files. Callers fill prodMod and dades (and optionally func, tit) through the setters, then call
 * crearPeticio, which stores the finished request in peticio. getIdPeticio and getPeticio read
 * that field and raise PICAException until it is set. The protected validation methods clear and
 * refill four error holders. Requester identity and the generic-XSD settings come from the
 * Requeridor singleton.
 */
package cat.brirono.pica.peticio.core.ws;

import cat.brirono.pica.peticio.core.IPICAService;
import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.ErrorsValidacio;
import cat.brirono.pica.peticio.core.beans.Funcionari;
import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.peticio.core.beans.Titular;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAXMLValidationException;
import cat.brirono.pica.peticio.core.validation.XSDValidation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.brirono.scsp.esquemes.peticion.AtributosDocument;
import net.brirono.scsp.esquemes.peticion.ConsentimientoDocument;
import net.brirono.scsp.esquemes.peticion.DatosAutorizacionDocument;
import net.brirono.scsp.esquemes.peticion.DatosGenericosDocument;
import net.brirono.scsp.esquemes.peticion.EmisorDocument;
import net.brirono.scsp.esquemes.peticion.FuncionarioDocument;
import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.peticion.SolicitanteDocument;
import net.brirono.scsp.esquemes.peticion.SolicitudTransmisionDocument;
import net.brirono.scsp.esquemes.peticion.SolicitudesDocument;
import net.brirono.scsp.esquemes.peticion.TipoDocumentacionDocument;
import net.brirono.scsp.esquemes.peticion.TitularDocument;
import net.brirono.scsp.esquemes.peticion.TransmisionDocument;
import net.brirono.scsp.esquemes.respuesta.RespuestaDocument;
import net.brirono.scsp.esquemes.respuesta.TransmisionDatosDocument;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * Classe base per les implementacions dels diferents serveis web als que es pot accedir.
 */
public abstract class PICAWebService implements IPICAService {

    /** directori configuració client */
    protected File clientConfDir;
    /** informació sobre el producte/modalitat al que s'enviarà la petició */
    protected ProducteModalitat prodMod;
    /**
     * Funcionari que fa la petició (opcional).
     */
    protected Funcionari func;

    /**
     * Dades del titular de les dades de la petició (opcional).
     */
    protected Titular tit;

    /** informació sobre les dades específiques */
    protected List<DadesEspecifiques> dades;

    /** petició de l'enviament */
    protected PeticionDocument.Peticion peticio;
    
    /** errors validació de la petició genèrica */
    protected ErrorsValidacio errorsValidacioPeticioGenerica;
    /** errors validació de la resposta genèrica */
    protected ErrorsValidacio errorsValidacioRespostaGenerica;
    /** errors validació de la petició específica */
    protected ErrorsValidacio errorsValidacioPeticioEspecifica;
    /** errors validació de la resposta específica */
    protected ErrorsValidacio errorsValidacioRespostaEspecifica;

    /**
     * All four error holders are created here, so the getters have an empty holder to return
     * before any validation has run.
     */
    public PICAWebService(File clientConfDir) {
        this.clientConfDir = clientConfDir;

        errorsValidacioPeticioGenerica = new ErrorsValidacio();
        errorsValidacioRespostaGenerica = new ErrorsValidacio();
        errorsValidacioPeticioEspecifica = new ErrorsValidacio();
        errorsValidacioRespostaEspecifica = new ErrorsValidacio();
    }

    /**
     * Mètode per a la creació de la petició:
     * <ul>
     * <li>Informació del emisor.</li>
     * <li>Informació del solicitador.</li>
     * <li>Dades específiques de la petició.</li>
     * </ul>
     *
     * @param idPeticio Identificador de la petició.
     * @throws PICAException
     */
    public void crearPeticio ( String idPeticio ) throws PICAException {

        // crearPeticio reads prodMod and dades without checks, so setProducteModalitat and
        // setDadesEspecifiques must run first; a null dades throws
        // NullPointerException at the NumElementos step.
        Requeridor req = Requeridor.getInstance();

        // The request is built in a local variable and only stored in this.peticio at the end, so
        // a parse failure partway through leaves any previously built request in place.
        PeticionDocument.Peticion peticion = PeticionDocument.Peticion.Factory.newInstance();

        // One Date is taken per call, so the TimeStamp attribute and every transmission's
        // FechaGeneracion carry the same instant, written in Date's default toString format.
        Date ara = new Date();
        /*
         * ============================================
         * APARTAT ATRIBUTOS
         * ============================================
         */
        AtributosDocument.Atributos atributos = AtributosDocument.Atributos.Factory.newInstance();
        // Certificate and product codes come from prodMod; the certificate code is repeated in
        // each Transmision below.
        atributos.setCodigoCertificado(this.prodMod.getCodCertificado());
        atributos.setCodigoProducto(this.prodMod.getCodProducto());
        /*
         * Dades d'autorització
         */
        DatosAutorizacionDocument.DatosAutorizacion datosAutorizacion = DatosAutorizacionDocument.DatosAutorizacion.Factory.newInstance();
        datosAutorizacion.setFinalidad(this.prodMod.getFinalidad());
        // The requester id and name from Requeridor appear twice: here in the authorisation data
        // and again in Solicitante.
        datosAutorizacion.setIdentificadorSolicitante(req.getIdSolicitante());
        datosAutorizacion.setNombreSolicitante(req.getNombreSolicitante());
        atributos.setDatosAutorizacion(datosAutorizacion);
        /*
         * instancia el nou emisor de la petició
         */
        EmisorDocument.Emisor emisor = EmisorDocument.Emisor.Factory.newInstance();
        // This single emisor object is placed in the attributes and also in every DatosGenericos
        // built in the loop.
        emisor.setNifEmisor(prodMod.getNifEmisor());
        emisor.setNombreEmisor(prodMod.getNombreEmisor());
        atributos.setEmisor(emisor);

        /*
         * ============================================
         * APARTAT SOLICITANTE
         * ============================================
         */
        SolicitanteDocument.Solicitante solicitante = SolicitanteDocument.Solicitante.Factory.newInstance();
        solicitante.setIdentificadorSolicitante(req.getIdSolicitante());
        solicitante.setNombreSolicitante(req.getNombreSolicitante());
        solicitante.setFinalidad(prodMod.getFinalidad());
        // Consent is always sent as SI; no input field controls it.
        solicitante.setConsentimiento(ConsentimientoDocument.Consentimiento.SI);
        // informació del funcionari
        FuncionarioDocument.Funcionario funcionario = null;
        // The officer element is built, and attached to the attributes, only when setFuncionari
        // was given a non-null value.
        if (this.func != null) {
	        funcionario = FuncionarioDocument.Funcionario.Factory.newInstance();
	        funcionario.setEMailFuncionario(this.func.getEmailFuncionario());
	        funcionario.setNifFuncionario(this.func.getNifFuncionario());
	        funcionario.setNombreCompletoFuncionario(this.func.getNombreFuncionario());
	        atributos.setFuncionario(funcionario);
        }
        // Runs in both branches, so without an officer it receives the null assigned above.
        solicitante.setFuncionario(funcionario);

        // informació del titular
        TitularDocument.Titular titular = null;
        // The holder element exists only when setTitular was given a value; otherwise titular
        // stays null and is skipped in the loop.
        if (this.tit != null) {
        	titular = TitularDocument.Titular.Factory.newInstance();
        	titular.setNombreCompleto(this.tit.getTitularNombreCompleto());
        	titular.setDocumentacion(this.tit.getTitularDocumentacion());
        	// tipus de documentació del titular
            switch( this.tit.getTitularTipoDocumentacion() ) {
            	// Numeric document type codes 1 to 5 map to CIF, NIF, DNI, PASAPORTE and NIE; for
            	// example code 3 sets DNI, while any other code such as 0 or 7 falls to default
            	// and leaves TipoDocumentacion unset.
            	case 1: //CIF
            		titular.setTipoDocumentacion(TipoDocumentacionDocument.TipoDocumentacion.CIF);
            		break;
            	case 2: //NIF
            		titular.setTipoDocumentacion(TipoDocumentacionDocument.TipoDocumentacion.NIF);
            		break;
            	case 3: //DNI
            		titular.setTipoDocumentacion(TipoDocumentacionDocument.TipoDocumentacion.DNI);
            		break;
            	case 4: //PASAPORTE
            		titular.setTipoDocumentacion(TipoDocumentacionDocument.TipoDocumentacion.PASAPORTE);
            		break;
            	case 5: //NIE
            		titular.setTipoDocumentacion(TipoDocumentacionDocument.TipoDocumentacion.NIE);
            		break;
            	default:
            		break;
            }
        }

        atributos.setIdPeticion(idPeticio);
        // The count equals the number of dades entries, which is also how many
        // SolicitudTransmision elements the loop creates: three entries give NumElementos 3 and
        // three solicitudes.
        atributos.setNumElementos(dades.size());
        // instancia el nou timestamp
        atributos.setTimeStamp( ara.toString() );

        /*
         * ============================================
         * APARTAT SOLICITUDES
         * ============================================
         */

        SolicitudesDocument.Solicitudes solicitudes = SolicitudesDocument.Solicitudes.Factory.newInstance();
        List<SolicitudTransmisionDocument.SolicitudTransmision> solicitudesTransmision = new ArrayList<SolicitudTransmisionDocument.SolicitudTransmision>();
        SolicitudTransmisionDocument.SolicitudTransmision solTrans;
        XmlObject datosEspecificos = null;
        DatosGenericosDocument.DatosGenericos datosGenericos;
        TransmisionDocument.Transmision transmision;
        // Each DadesEspecifiques entry becomes one SolicitudTransmision holding its parsed XML
        // plus a fresh copy of the generic data.
        for (DadesEspecifiques datosXML : dades) {
        	/*
        	 * unmarshall dels datos específicos
        	 */
		    solTrans = SolicitudTransmisionDocument.SolicitudTransmision.Factory.newInstance();
		    try {
		    	// The entry's XML string is parsed into a generic XmlObject; malformed XML raises
		    	// XmlException, which is rethrown as PICAException and ends the whole build with
		    	// no request stored.
		    	datosEspecificos = XmlObject.Factory.parse(datosXML.getDadesXML());
		    } catch (XmlException e) {
		    	peticion = null;
		    	throw new PICAException( e );
		    }
		    solTrans.setDatosEspecificos(datosEspecificos);
	        /*
	         * instancia els datos genericos a la petició
	         */
	        datosGenericos = DatosGenericosDocument.DatosGenericos.Factory.newInstance();
	        datosGenericos.setEmisor(emisor);
	        datosGenericos.setSolicitante(solicitante);
	        // The holder is added per transmission only when one was configured above.
	        if (titular != null) {
	        	datosGenericos.setTitular(titular);
	        }
	        /*
	         * informació transmisions
	         */
	        transmision = TransmisionDocument.Transmision.Factory.newInstance();
	        // IdSolicitud comes from the current entry, whereas the certificate code comes from
	        // prodMod and IdTransmision is read from Requeridor on every iteration.
	        transmision.setCodigoCertificado(this.prodMod.getCodCertificado());
	        transmision.setFechaGeneracion(ara.toString());
	        transmision.setIdSolicitud(datosXML.getIdSolicitud());
	        transmision.setIdTransmision(req.getIdTransmision());
	        datosGenericos.setTransmision(transmision);
	        solTrans.setDatosGenericos(datosGenericos);
	        solicitudesTransmision.add(solTrans);
        }
        // instancia l'array de solicitudes de transmisions
        solicitudes.setSolicitudTransmisionArray(solicitudesTransmision.toArray(new SolicitudTransmisionDocument.SolicitudTransmision[solicitudesTransmision.size()]));
        // Attributes and solicitudes are attached only after every entry has parsed successfully.
        peticion.setAtributos(atributos);
        peticion.setSolicitudes(solicitudes);
        // The request is published only here, which is what getIdPeticio and getPeticio later
        // check for.
        this.peticio = peticion;

    }

    /**
     * A missing request or missing attributes show up as a NullPointerException, which is turned
     * into a PICAException asking the caller to run crearPeticio first.
     */
    public String getIdPeticio () throws PICAException {
        try {
            return this.peticio.getAtributos().getIdPeticion();
        } catch(NullPointerException e) {
            throw new PICAException("No hi ha cap petició creada. És necessari cridar abans al mètode crearPeticio(java.lang.String).");
        }
    }

    /**
     * Same precondition as getIdPeticio, but checked with an explicit null test.
     */
    public PeticionDocument.Peticion getPeticio () throws PICAException {
        if(this.peticio == null) {
            throw new PICAException("No hi ha cap petició creada. És necessari cridar abans al mètode crearPeticio(java.lang.String).");
        } else {
            return this.peticio;
        }
    }

    /**
     * Read by crearPeticio and by both validation methods, so it must be set before any of them.
     */
    public void setProducteModalitat( ProducteModalitat prodMod ) {
        this.prodMod = prodMod;
    }



    /**
     * The list reference is kept as given; crearPeticio iterates it later, so entries added or
     * removed before that call are reflected in the request.
     */
    public void setDadesEspecifiques( List<DadesEspecifiques> dades ) {
        this.dades = dades;
    }

    /**
     * Optional; leaving it null omits the officer element.
     */
    public void setFuncionari(Funcionari func) {
        this.func = func;
    }

    /**
     * Optional; leaving it null omits the holder element from every transmission.
     */
    public void setTitular(Titular tit) {
        this.tit = tit;
    }

	/**
	 * These getters return the live holders, whose contents are replaced the next time the
	 * matching validation method runs.
	 */
	public ErrorsValidacio getErrorsValidacioPeticioEspecifica() {
		return errorsValidacioPeticioEspecifica;
	}

	public ErrorsValidacio getErrorsValidacioPeticioGenerica() {
		return errorsValidacioPeticioGenerica;
	}

	public ErrorsValidacio getErrorsValidacioRespostaEspecifica() {
		return errorsValidacioRespostaEspecifica;
	}

	public ErrorsValidacio getErrorsValidacioRespostaGenerica() {
		return errorsValidacioRespostaGenerica;
	}

    /**
     * Generic validation is governed by the Requeridor flag and XSD file, and specific validation
     * by the prodMod flag and XSD file, so prodMod must be set before calling.
     */
    protected void validatePetition( XmlObject xmlGen,
                                    PeticionDocument.Peticion xmlEsp )
    throws PICAXMLValidationException {
        Requeridor req = Requeridor.getInstance();
        XSDValidation val = new XSDValidation();
        /*
         * EXTRAIEM EL XML SENSE PREFIX D'ENTORN I VALIDEM AMB EL XSD
         */
        this.errorsValidacioPeticioGenerica.clearErrorMessages();
        // Both request holders are cleared first, so after the call they hold only this run's
        // errors, or none if a flag disables that check.
        this.errorsValidacioPeticioEspecifica.clearErrorMessages();
        if (req.isValidaXsdPeticionGenerica()) {
            val.setXsdFile(req.getXsdFilePeticionGenerica());
	        // A cursor over xmlGen is moved to its first child element, and only that child's XML
	        // text is validated against the generic XSD.
	        XmlCursor cursor = xmlGen.newCursor();
	        cursor.toFirstChild();
	        val.validateXML(cursor.xmlText());
	        // The cursor is disposed as soon as its text has been taken.
	        cursor.dispose();
	        // One XSDValidation instance is reused for both checks; its error handler is read
	        // after each validateXML call.
	        this.errorsValidacioPeticioGenerica.addErrorMessages(val.getErrorHandler());
        }
        /*
         * VALIDACIÓ XML PETICIÓ ESPECÍFICA
         */
        if (prodMod.isValidaXsdPeticionEspecifica()
        		&& xmlEsp != null
        		&& xmlEsp.getSolicitudes() != null) {
	        // The specific XSD is set once, and then each transmission's DatosEspecificos is
	        // validated separately, with its errors added to the specific-request holder.
	        val.setXsdFile(prodMod.getXsdFilePeticionEspecifica());
	        for (SolicitudTransmisionDocument.SolicitudTransmision st : xmlEsp.getSolicitudes().getSolicitudTransmisionArray()) {
	        	val.validateXML(st.getDatosEspecificos().xmlText());
	        	this.errorsValidacioPeticioEspecifica.addErrorMessages(val.getErrorHandler());
	        }
        }

    }

    /**
     * Mirrors validatePetition for responses: the Requeridor flag gates generic checks and the
     * prodMod flag gates specific checks, each filling its own response error holder.
     */
    protected void validateResponse( XmlObject xmlGen,
                                    RespuestaDocument.Respuesta xmlEsp )
    throws PICAXMLValidationException {
        Requeridor req = Requeridor.getInstance();
        XSDValidation val = new XSDValidation();
        /*
         * EXTRAIEM EL XML SENSE PREFIX D'ENTORN I VALIDEM AMB EL XSD
         */
        this.errorsValidacioRespostaGenerica.clearErrorMessages();
        // Clearing both response holders first makes the results describe only this response.
        this.errorsValidacioRespostaEspecifica.clearErrorMessages();
        if (req.isValidaXsdRespuestaGenerica()) {
            val.setXsdFile(req.getXsdFileRespuestaGenerica());
	        // As with requests, only the first child element of xmlGen is validated against the
	        // generic response XSD.
	        XmlCursor cursor = xmlGen.newCursor();
	        cursor.toFirstChild();
	        val.validateXML(cursor.xmlText());
	        cursor.dispose();
	        this.errorsValidacioRespostaGenerica.addErrorMessages(val.getErrorHandler());
        }
        /*
         * VALIDACIÓ XML RESPUESTA ESPECÍFICA
         */
        if (prodMod.isValidaXsdRespuestaEspecifica()
        		&& xmlEsp != null
        		&& xmlEsp.getTransmisiones() != null) {
	        val.setXsdFile(prodMod.getXsdFileRespuestaEspecifica());
	        // Each TransmisionDatos in the response has its DatosEspecificos validated against the
	        // specific response XSD, one at a time.
	        for (TransmisionDatosDocument.TransmisionDatos td : xmlEsp.getTransmisiones().getTransmisionDatosArray()) {
	        	val.validateXML(td.getDatosEspecificos().xmlText());
	        	this.errorsValidacioRespostaEspecifica.addErrorMessages(val.getErrorHandler());
	        }
        }
    }
}
