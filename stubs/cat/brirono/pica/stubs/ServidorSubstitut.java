package cat.brirono.pica.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import net.brirono.pica.mp.ws.CridaAsincronaDocument;
import net.brirono.pica.mp.ws.CridaAsincronaResponseDocument;
import net.brirono.pica.mp.ws.CridaSincronaDocument;
import net.brirono.pica.mp.ws.CridaSincronaResponseDocument;
import net.brirono.pica.mp.ws.ObtindreResultatDocument;
import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;
import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.peticion.SolicitudTransmisionDocument;
import net.brirono.scsp.esquemes.respuesta.DatosGenericosDocument;
import net.brirono.scsp.esquemes.respuesta.EstadoDocument;
import net.brirono.scsp.esquemes.respuesta.RespuestaDocument;
import net.brirono.scsp.esquemes.respuesta.TransmisionDatosDocument;
import net.brirono.scsp.esquemes.respuesta.TransmisionesDocument;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SERVIDOR SUBSTITUT (stand-in): no &eacute;s el servei PICA real, que aqu&iacute; no es pot tenir. Escolta a
 * 127.0.0.1 (port com a argument; 0 en tria un de lliure) i respon les tres operacions del servei en
 * SOAP 1.1 o 1.2, segons la crida:
 * <ul>
 * <li>cridaSincrona: una Respuesta amb una TransmisionDatos per SolicitudTransmision (les seves
 * DatosGenericos i DatosEspecificos) i estat 0003.</li>
 * <li>cridaAsincrona: guarda la petici&oacute; pel seu IdPeticion i respon una ConfirmacionPeticion
 * amb estat 0002 i un temps estimat.</li>
 * <li>obtindreResultat: respon la petici&oacute; guardada com ho faria cridaSincrona, o un estat amb
 * un text d'error si l'identificador &eacute;s desconegut.</li>
 * </ul>
 * Escriu una l&iacute;nia per crida i guarda la cap&ccedil;alera SOAP de la darrera petici&oacute;. No
 * comprova ni la seguretat ni la signatura.
 */
public class ServidorSubstitut {

	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";
	private static final XmlOptions A_RESPUESTA = new XmlOptions().setLoadSubstituteNamespaces(Collections.singletonMap(
			"http://brirono.net/scsp/esquemes/peticion", "http://brirono.net/scsp/esquemes/respuesta"));

	private final HttpServer server;
	private final Map<String, PeticionDocument.Peticion> peticions = new ConcurrentHashMap<String, PeticionDocument.Peticion>();
	private volatile Element darreraCapcalera;
	private volatile String darreraVersioSoap;

	public ServidorSubstitut(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::atendre);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Servidor substitut a " + new ServidorSubstitut(Integer.parseInt(args[0])).getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/WsDispatcher";
	}

	public void atura() {
		server.stop(0);
	}

	/** La cap&ccedil;alera SOAP de la darrera petici&oacute; (null si no en duia). */
	public Element getDarreraCapcalera() {
		return darreraCapcalera;
	}

	/** L'espai de noms del sobre SOAP de la darrera petici&oacute;. */
	public String getDarreraVersioSoap() {
		return darreraVersioSoap;
	}

	private void atendre(HttpExchange exchange) throws IOException {
		int codi = 200;
		String cos;
		String versio = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Element sobre = dbf.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			versio = sobre.getNamespaceURI();
			Element capcalera = fill(sobre, "Header");
			Element operacio = fill(fill(sobre, "Body"), null);
			darreraCapcalera = capcalera;
			darreraVersioSoap = versio;
			cos = respondre(operacio, capcalera, versio).xmlText();
		} catch (Exception e) {
			codi = 500;
			cos = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + e + "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<soap:Envelope xmlns:soap=\"" + versio + "\"><soap:Body>" + cos + "</soap:Body></soap:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(SOAP12.equals(versio) ? "application/soap+xml" : "text/xml") + "; charset=UTF-8");
		exchange.sendResponseHeaders(codi, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** El primer element fill amb aquest nom local (qualsevol si nom &eacute;s null). */
	private static Element fill(Element pare, String nom) {
		for (Node n = pare.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (nom == null || nom.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private XmlObject respondre(Element operacio, Element capcalera, String versio) throws Exception {
		String id;
		XmlObject resposta;
		if ("CridaSincrona".equals(operacio.getLocalName())) {
			PeticionDocument.Peticion peticio = CridaSincronaDocument.Factory.parse(operacio).getCridaSincrona().getPeticion();
			id = peticio.getAtributos().getIdPeticion();
			CridaSincronaResponseDocument doc = CridaSincronaResponseDocument.Factory.newInstance();
			omplirRespuesta(doc.addNewCridaSincronaResponse().addNewRespuesta(), id, peticio);
			resposta = doc;
		} else if ("CridaAsincrona".equals(operacio.getLocalName())) {
			PeticionDocument.Peticion peticio = CridaAsincronaDocument.Factory.parse(operacio).getCridaAsincrona().getPeticion();
			id = peticio.getAtributos().getIdPeticion();
			peticions.put(id, peticio);
			CridaAsincronaResponseDocument doc = CridaAsincronaResponseDocument.Factory.newInstance();
			net.brirono.scsp.esquemes.confirmacionpeticion.AtributosDocument.Atributos atributos = doc.addNewCridaAsincronaResponse()
					.addNewConfirmacionPeticion().addNewAtributos();
			atributos.setIdPeticion(id);
			atributos.setNumElementos(peticio.getAtributos().getNumElementos());
			atributos.setTimeStamp(new Date().toString());
			net.brirono.scsp.esquemes.confirmacionpeticion.EstadoDocument.Estado estado = atributos.addNewEstado();
			estado.setCodigoEstado("0002");
			estado.setLiteralError("Petició en procés");
			estado.setTiempoEstimadoRespuesta(1);
			resposta = doc;
		} else {
			id = ObtindreResultatDocument.Factory.parse(operacio).getObtindreResultat().getSolicitudRespuesta()
					.getAtributos().getIdPeticion();
			ObtindreResultatResponseDocument doc = ObtindreResultatResponseDocument.Factory.newInstance();
			omplirRespuesta(doc.addNewObtindreResultatResponse().addNewRespuesta(), id, peticions.get(id));
			resposta = doc;
		}
		System.out.println(operacio.getLocalName() + " " + id + " " + (SOAP12.equals(versio) ? "SOAP 1.2" : "SOAP 1.1")
				+ " UsernameToken=" + conte(capcalera, WSSE, "UsernameToken") + " Signature=" + conte(capcalera, DSIG, "Signature"));
		return resposta;
	}

	private static boolean conte(Element capcalera, String ns, String nom) {
		return capcalera != null && capcalera.getElementsByTagNameNS(ns, nom).getLength() > 0;
	}

	/** Una TransmisionDatos per SolicitudTransmision de la petici&oacute;; sense petici&oacute;, un estat d'error. */
	private static void omplirRespuesta(RespuestaDocument.Respuesta respuesta, String id, PeticionDocument.Peticion peticio)
			throws Exception {
		net.brirono.scsp.esquemes.respuesta.AtributosDocument.Atributos atributos = respuesta.addNewAtributos();
		atributos.setIdPeticion(id);
		atributos.setTimeStamp(new Date().toString());
		EstadoDocument.Estado estado = atributos.addNewEstado();
		if (peticio == null) {
			atributos.setNumElementos(0);
			estado.setCodigoEstado("0404");
			estado.setLiteralError("No hi ha cap petició amb l'identificador " + id);
			return;
		}
		atributos.setNumElementos(peticio.getAtributos().getNumElementos());
		estado.setCodigoEstado("0003");
		TransmisionesDocument.Transmisiones transmisiones = respuesta.addNewTransmisiones();
		for (SolicitudTransmisionDocument.SolicitudTransmision st : peticio.getSolicitudes().getSolicitudTransmisionArray()) {
			TransmisionDatosDocument.TransmisionDatos td = transmisiones.addNewTransmisionDatos();
			td.setDatosGenericos(DatosGenericosDocument.Factory.parse(
					st.getDatosGenericos().xmlText(new XmlOptions().setSaveOuter()), A_RESPUESTA).getDatosGenericos());
			td.setDatosEspecificos(st.getDatosEspecificos());
		}
	}

}
