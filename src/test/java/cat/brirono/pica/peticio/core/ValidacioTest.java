/*
 * Checks XSD validation during a real call. With generic schemas on the Requeridor and a product
 * schema on the product, one bad item must appear only in the specific request and response
 * errors, and the call itself must succeed. A schema path that does not exist must throw instead.
 */
package cat.brirono.pica.peticio.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.peticio.core.exception.PICAXMLValidationException;
import cat.brirono.pica.peticio.core.validation.XSDValidation;
import cat.brirono.pica.stubs.ServidorSubstitut;

import org.junit.jupiter.api.Test;

/**
 * Feina 4: validacions gen&egrave;riques i espec&iacute;fiques durant una crida.
 */
class ValidacioTest {

	@Test
	void unItemInvalidOmpleNomesElsErrorsEspecifics() throws Exception {
		Requeridor req = Requeridor.getInstance();
		req.setValidaXsdPeticionGenerica(true);
		req.setXsdFilePeticionGenerica("src/main/resources/esquemes/scsp-peticion.xsd");
		req.setValidaXsdRespuestaGenerica(true);
		req.setXsdFileRespuestaGenerica("src/main/resources/esquemes/scsp-respuesta.xsd");
		ServidorSubstitut servidor = new ServidorSubstitut(0);
		try {
			ProducteModalitat prodMod = Proves.producteModalitat(servidor.getUrl());
			prodMod.setValidaXsdPeticionEspecifica(true);
			prodMod.setXsdFilePeticionEspecifica("src/test/resources/producte.xsd");
			prodMod.setValidaXsdRespuestaEspecifica(true);
			prodMod.setXsdFileRespuestaEspecifica("src/test/resources/producte.xsd");
			// Replacing 2 with dos turns the second item's Codi into the text dos, which the test
			// expects producte.xsd to reject.
			IPICAServiceSincron servei = Proves.preparar(PICAServiceFactory.getPICAWSSincronServiceInstance(Proves.AXIS2_CLIENT),
					prodMod, Proves.ITEM_1, Proves.ITEM_2.replace("2", "dos"));
			servei.ferPeticioAlServei();

			assertFalse(servei.getErrorsValidacioPeticioGenerica().hasErrorMessages(), servei.getErrorsValidacioPeticioGenerica().toString());
			assertFalse(servei.getErrorsValidacioRespostaGenerica().hasErrorMessages(), servei.getErrorsValidacioRespostaGenerica().toString());
			// The response errors also name dos because ServidorSubstitut copies each item
			// unchanged into the response.
			assertTrue(servei.getErrorsValidacioPeticioEspecifica().getErrors().toString().contains("dos"));
			assertTrue(servei.getErrorsValidacioRespostaEspecifica().getErrors().toString().contains("dos"));
		} finally {
			// The Requeridor from getInstance is shared, so generic validation is switched off
			// again even if an assertion failed.
			req.setValidaXsdPeticionGenerica(false);
			req.setValidaXsdRespuestaGenerica(false);
			servidor.atura();
		}
	}

	@Test
	void unXsdQueNoExisteixDonaPICAXMLValidationException() {
		XSDValidation validacio = new XSDValidation();
		validacio.setXsdFile("no-existeix.xsd");
		// A missing schema file raises PICAXMLValidationException rather than adding messages to
		// the error lists.
		assertThrows(PICAXMLValidationException.class, () -> validacio.validateXML(Proves.ITEM_1));
	}

}
