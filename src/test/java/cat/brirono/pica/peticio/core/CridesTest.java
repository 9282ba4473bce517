/*
 * Runs the synchronous and asynchronous clients against one ServidorSubstitut, started on a free
 * port for the whole class, and against sockets that never answer or are closed. Each case
 * prepares a fresh request with the two shared items through Proves. The calls that succeed must
 * return both items in order with their own Codi values, and the asynchronous case also checks the
 * confirmation and result states.
 */
package cat.brirono.pica.peticio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.EstatAsincron;
import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;
import cat.brirono.pica.stubs.ServidorSubstitut;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Feines 2, 3 i 5: crides s&iacute;ncrones i as&iacute;ncrones contra el servidor substitut, i els
 * par&agrave;metres de la crida.
 */
class CridesTest {

	private static ServidorSubstitut servidor;

	@BeforeAll
	static void engegar() throws IOException {
		servidor = new ServidorSubstitut(0);
	}

	@AfterAll
	static void aturar() {
		servidor.atura();
	}

	private static IPICAServiceSincron sincron(String url) throws PICAException {
		return Proves.preparar(PICAServiceFactory.getPICAWSSincronServiceInstance(Proves.AXIS2_CLIENT),
				Proves.producteModalitat(url), Proves.ITEM_1, Proves.ITEM_2);
	}

	/**
	 * ServidorSubstitut copies each request item into the response in order, so SOL-1 must carry
	 * Codi 1 and SOL-2 must carry Codi 2; the XML is passed as the failure message.
	 */
	private static void comprovarItems(List<DadesEspecifiques> items) {
		assertEquals(2, items.size());
		assertEquals("SOL-1", items.get(0).getIdSolicitud());
		assertTrue(items.get(0).getDadesXML().contains("<Codi>1</Codi>"), items.get(0).getDadesXML());
		assertEquals("SOL-2", items.get(1).getIdSolicitud());
		assertTrue(items.get(1).getDadesXML().contains("<Codi>2</Codi>"), items.get(1).getDadesXML());
	}

	@Test
	void laCridaSincronaRetornaCadaItem() throws PICAException {
		IPICAServiceSincron servei = sincron(servidor.getUrl());
		comprovarItems(servei.getDadesEspecifiquesResposta(servei.ferPeticioAlServei()));
	}

	@Test
	void laCridaAsincronaConfirmaIDespresDonaElResultat() throws PICAException {
		IPICAServiceAsincron servei = Proves.preparar(PICAServiceFactory.getPICAWSAsincronServiceInstance(Proves.AXIS2_CLIENT),
				Proves.producteModalitat(servidor.getUrl()), Proves.ITEM_1, Proves.ITEM_2);
		EstatAsincron confirmacio = servei.getEstatPeticio(servei.ferPeticioAlServei());
		// ServidorSubstitut confirms with 0002 and an estimated time of 1, so the time must be
		// positive.
		assertEquals("0002", confirmacio.getCodiEstat());
		assertTrue(confirmacio.getTempsEstimatResposta() > 0);

		// Uses the id of the request just sent; the server answers 0003 only for an id it stored
		// during the send, and 0404 otherwise.
		ObtindreResultatResponseDocument resultat = servei.obtindreResultatPeticio();
		assertEquals("0003", servei.getEstatPeticio(resultat).getCodiEstat());
		comprovarItems(servei.getDadesEspecifiquesResposta(resultat));
	}

	@Test
	void laVersioSoapFixadaValPerALesCridesSeguents() throws PICAException {
		IPICAServiceSincron servei = sincron(servidor.getUrl());
		// Set after crearPeticio, it still applies to the next call, so the server must record the
		// SOAP 1.2 envelope namespace.
		servei.setSOAPVersion(Constantes.SOAPVersion.SOAP1_2);
		comprovarItems(servei.getDadesEspecifiquesResposta(servei.ferPeticioAlServei()));
		assertEquals("http://www.w3.org/2003/05/soap-envelope", servidor.getDarreraVersioSoap());
	}

	@Test
	void elTimeoutTallaUnaCridaSenseResposta() throws Exception {
		// The socket is bound but nothing accepts or answers, so only the 1000 ms timeout can end
		// the call; the 20 s bound checks that it did.
		try (ServerSocket mut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			IPICAServiceSincron servei = sincron("http://127.0.0.1:" + mut.getLocalPort() + "/WsDispatcher");
			servei.setCridaTimeout(1000);
			long inici = System.currentTimeMillis();
			assertThrows(PICAServiceException.class, servei::ferPeticioAlServei);
			assertTrue(System.currentTimeMillis() - inici < 20000);
		}
	}

	@Test
	void unPortTancatDonaPICAServiceException() throws Exception {
		int port;
		// Binds and closes at once to get a port that is then free, so the later connection is
		// refused.
		try (ServerSocket lliure = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = lliure.getLocalPort();
		}
		// sincron runs when the method reference is created, so only the call itself is inside
		// assertThrows.
		assertThrows(PICAServiceException.class, sincron("http://127.0.0.1:" + port + "/WsDispatcher")::ferPeticioAlServei);
	}

}
