/*
 * Builds a request without sending it and reads the generated request object back: its attributes,
 * the two items, and the holder and official data copied into each item's generic part. The other
 * two cases check that reading the request before a successful crearPeticio throws PICAException.
 */
package cat.brirono.pica.peticio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cat.brirono.pica.peticio.core.beans.Funcionari;
import cat.brirono.pica.peticio.core.beans.Titular;
import cat.brirono.pica.peticio.core.exception.PICAException;

import net.brirono.scsp.esquemes.peticion.ConsentimientoDocument;
import net.brirono.scsp.esquemes.peticion.DatosGenericosDocument;
import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.peticion.SolicitudTransmisionDocument;
import net.brirono.scsp.esquemes.peticion.TipoDocumentacionDocument;

import org.junit.jupiter.api.Test;

/**
 * Feina 1: construir una petici&oacute;.
 */
class PeticioTest {

	private final IPICAServiceSincron servei;

	/**
	 * JUnit Jupiter creates one instance per test method by default, so each test gets the client
	 * the factory returns at that point.
	 */
	PeticioTest() throws PICAException {
		servei = PICAServiceFactory.getPICAWSSincronServiceInstance(Proves.AXIS2_CLIENT);
	}

	@Test
	void laPeticioPortaElsItemsElTitularIElFuncionari() throws PICAException {
		Funcionari funcionari = new Funcionari();
		funcionari.setNombreFuncionario("Anna Puig");
		funcionari.setNifFuncionario("00000000T");
		funcionari.setEmailFuncionario("anna@example.org");
		servei.setFuncionari(funcionari);
		Titular titular = new Titular();
		titular.setTitularNombreCompleto("Joan Serra");
		titular.setTitularDocumentacion("X0000000T");
		titular.setTitularTipoDocumentacion(5);
		servei.setTitular(titular);
		// The URL is never called; preparar only sets the product and items and creates the
		// request.
		Proves.preparar(servei, Proves.producteModalitat("http://localhost/"), Proves.ITEM_1, Proves.ITEM_2);

		PeticionDocument.Peticion peticio = servei.getPeticio();
		assertEquals(servei.getIdPeticio(), peticio.getAtributos().getIdPeticion());
		// NumElementos counts the items, two here.
		assertEquals(2, peticio.getAtributos().getNumElementos());
		assertEquals("anna@example.org", peticio.getAtributos().getFuncionario().getEMailFuncionario());
		SolicitudTransmisionDocument.SolicitudTransmision[] items = peticio.getSolicitudes().getSolicitudTransmisionArray();
		assertEquals(2, items.length);
		assertEquals("SOL-1", items[0].getDatosGenericos().getTransmision().getIdSolicitud());
		assertEquals(Proves.ITEM_1, items[0].getDatosEspecificos().xmlText());
		assertEquals("SOL-2", items[1].getDatosGenericos().getTransmision().getIdSolicitud());
		assertEquals(Proves.ITEM_2, items[1].getDatosEspecificos().xmlText());
		DatosGenericosDocument.DatosGenericos generics = items[1].getDatosGenericos();
		// Type code 5, set above, becomes NIE in each item's holder.
		assertEquals(TipoDocumentacionDocument.TipoDocumentacion.NIE, generics.getTitular().getTipoDocumentacion());
		assertEquals("X0000000T", generics.getTitular().getDocumentacion());
		// Consent comes out as SI even though this test never sets it.
		assertEquals(ConsentimientoDocument.Consentimiento.SI, generics.getSolicitante().getConsentimiento());
		assertEquals("Anna Puig", generics.getSolicitante().getFuncionario().getNombreCompletoFuncionario());
	}

	@Test
	void llegirLaPeticioAbansDeCrearlaFalla() {
		// Without a successful crearPeticio, neither the request nor its id can be read.
		assertThrows(PICAException.class, servei::getPeticio);
		assertThrows(PICAException.class, servei::getIdPeticio);
	}

	@Test
	void unItemQueNoEsXmlFalla() {
		// The unclosed Consulta element is not well-formed XML, so preparing fails, and afterwards
		// there is still no request to read.
		assertThrows(PICAException.class,
				() -> Proves.preparar(servei, Proves.producteModalitat("http://localhost/"), Proves.ITEM_1, "<Consulta>"));
		assertThrows(PICAException.class, servei::getPeticio);
	}

}
