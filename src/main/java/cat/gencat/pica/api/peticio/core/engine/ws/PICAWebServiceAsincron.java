/*
 * Asynchronous PICA client over web services. ferPeticioAlServei validates the stored petition and
 * submits it, returning the immediate acknowledgement. Later, obtindreResultatPeticio builds a
 * SolicitudRespuesta from that petition's id and the requester and modality data, fetches the
 * result and validates it. Timeout, SOAP version and cleanup are forwarded to whatever
 * getAsincronService returns, and any failure in the two calls surfaces as PICAServiceException.
 */
package cat.gencat.pica.api.peticio.core.engine.ws;

import cat.gencat.pica.api.peticio.beans.DadesEspecifiques;
import cat.gencat.pica.api.peticio.beans.EstatAsincron;
import cat.gencat.pica.api.peticio.conf.Constantes;
import cat.gencat.pica.api.peticio.core.IPICAServiceAsincron;
import cat.gencat.pica.api.peticio.core.engine.PICAServiceAsincron;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceAsincronImpl;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.WebServiceImplFactory;
import cat.gencat.pica.api.peticio.core.exception.PICAException;
import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import com.generalitat.mp.ws.CridaAsincronaResponseDocument;
import com.generalitat.mp.ws.ObtindreResultatResponseDocument;

import java.util.Date;
import java.util.List;

import net.brirono.scsp.esquemes.solicitudrespuesta.AtributosDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.DatosAutorizacionDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.EmisorDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.FuncionarioDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

import org.apache.axis2.AxisFault;

public class PICAWebServiceAsincron extends PICAServiceAsincron implements
		IPICAServiceAsincron {

	@Override
	public void setFormatPeticio(Constantes.FormatoPeticion format) throws PICAException {
		// PFP is rejected before the superclass sees it, so the stored format can never become
		// PFP; any other format goes to super.
		if (format.equals(Constantes.FormatoPeticion.PFP))
			throw new PICAException("Format " + Constantes.FormatoPeticion.PFP
					+ " no suportat");
		super.setFormatPeticio(format);
	}

	/* (non-Javadoc)
	 * @see cat.gencat.pica.api.peticio.core.IPICAServiceAsincron#setCridaTimeout(long)
	 */
	public void setCridaTimeout(long milisegons) throws PICAServiceException {
		getAsincronService().setTimeout(milisegons);
	}

	/* (non-Javadoc)
	 * @see cat.gencat.pica.api.peticio.core.IPICAServiceAsincron#setSOAPVersion(cat.gencat.pica.api.peticio.conf.Constantes.SOAPVersion)
	 */
	public void setSOAPVersion(Constantes.SOAPVersion version)
			throws PICAServiceException {
		getAsincronService().setSoapVersion(version);
	}

	/**
	 * Every operation goes through this method, so each one asks the factory again with the
	 * current req and prodMod.
	 */
	protected IWebServiceAsincronImpl getAsincronService()
			throws PICAServiceException {
		return WebServiceImplFactory.getAxis2WebServiceAsincronImpl(req,
				prodMod);
	}

	
	public ObtindreResultatResponseDocument obtindreResultatPeticio() throws PICAServiceException {
		try {
			// The solicitation is rebuilt from the current peticio on every call, so peticio must
			// still be the petition that was submitted.
			ObtindreResultatResponseDocument resposta = getAsincronService().obtindreResultat(
					crearSolicitudRespuesta());
			// A reply without ObtindreResultatResponse throws NullPointerException here, and the
			// catch wraps it like a validation failure.
			validateResponse(resposta.getObtindreResultatResponse(), resposta.getObtindreResultatResponse().getRespuesta());
			return resposta;
		} catch (Exception ex) {
			throw new PICAServiceException(ex);
		}
	}
	
	
	public CridaAsincronaResponseDocument ferPeticioAlServei() throws PICAServiceException {
		try {
			// The request is validated before it is sent, so a failed check stops the send.
			validatePetition(peticio, peticio);
			// The acknowledgement is returned without validateResponse; results are checked only
			// in obtindreResultatPeticio.
			return getAsincronService().enviarPeticio(peticio);
		} catch (Exception ex) {
			throw new PICAServiceException(ex);
		}
	}

	/**
	 * Fills only the Atributos block, using codes, purpose and emisor from prodMod, requester data
	 * from req, and the officer when func is set. The petition id is copied from peticio, which
	 * must already hold Atributos or a NullPointerException follows.
	 */
	public SolicitudRespuestaDocument.SolicitudRespuesta crearSolicitudRespuesta() {
		SolicitudRespuestaDocument.SolicitudRespuesta solResp = SolicitudRespuestaDocument.SolicitudRespuesta.Factory.newInstance();
		Date ara = new Date();
		// Atributs de la petició
		AtributosDocument.Atributos atributos = AtributosDocument.Atributos.Factory.newInstance();
		atributos.setCodigoCertificado(prodMod.getCodCertificado());
		atributos.setCodigoProducto(prodMod.getCodProducto());
		// Datos autorizacion
		DatosAutorizacionDocument.DatosAutorizacion datosAutorizacion
				= DatosAutorizacionDocument.DatosAutorizacion.Factory.newInstance();
		datosAutorizacion.setFinalidad(prodMod.getFinalidad());
		datosAutorizacion.setIdentificadorSolicitante(req.getIdSolicitante());
		datosAutorizacion.setNombreSolicitante(req.getNombreSolicitante());
		atributos.setDatosAutorizacion(datosAutorizacion);
		// Emisor
		EmisorDocument.Emisor emisor = EmisorDocument.Emisor.Factory.newInstance();
		emisor.setNifEmisor(prodMod.getNifEmisor());
		emisor.setNombreEmisor(prodMod.getNombreEmisor());
		atributos.setEmisor(emisor);
		// Funcionario
		FuncionarioDocument.Funcionario funcionario = null;
		// With no officer set, the Funcionario element is left out rather than sent empty.
		if (func != null) {
			funcionario = FuncionarioDocument.Funcionario.Factory.newInstance();
			funcionario.setEMailFuncionario(func.getEmailFuncionario());
			funcionario.setNifFuncionario(func.getNifFuncionario());
			funcionario.setNombreCompletoFuncionario(func.getNombreFuncionario());
			atributos.setFuncionario(funcionario);
		}
		atributos.setIdPeticion(peticio.getAtributos().getIdPeticion());
		// No elements are added to the solicitation, so the count is fixed at 0.
		atributos.setNumElementos(0);
		// Date.toString() gives the default text pattern EEE MMM dd HH:mm:ss zzz yyyy in the JVM's
		// time zone, not an ISO form.
		atributos.setTimeStamp(ara.toString());
		// The original requester is set to the same values as the current one from req.
		atributos.setIdSolicitanteOriginal(req.getIdSolicitante());
		atributos.setNomSolicitanteOriginal(req.getNombreSolicitante());
		solResp.setAtributos(atributos);
		return solResp;
	}
	
	@Override
	public EstatAsincron getEstatPeticio(CridaAsincronaResponseDocument response) throws PICAException {
		return super.getEstatPeticio(response);
	}
	
	@Override
	public EstatAsincron getEstatPeticio(ObtindreResultatResponseDocument response) throws PICAException {
		return super.getEstatPeticio(response);
	}

	@Override
	public List<DadesEspecifiques> getDadesEspecifiquesResposta(
			ObtindreResultatResponseDocument response) throws PICAException {
		return super.getDadesEspecifiquesResposta(response);
	}

	public void cleanupTrasport() throws PICAServiceException, AxisFault {
		getAsincronService().cleanupTrasport();
	}
}
