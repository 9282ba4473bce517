/*
 * Plain bean holding emailFuncionario, nifFuncionario and nombreFuncionario, each with a getter
 * and a setter that do no checks, so null or empty values pass through unchanged.
 */
package cat.brirono.pica.peticio.core.beans;

public class Funcionari {

	private String emailFuncionario;
	private String nifFuncionario;
	private String nombreFuncionario;

	public String getEmailFuncionario() {
		return emailFuncionario;
	}

	public void setEmailFuncionario(String emailFuncionario) {
		this.emailFuncionario = emailFuncionario;
	}

	public String getNifFuncionario() {
		return nifFuncionario;
	}

	public void setNifFuncionario(String nifFuncionario) {
		this.nifFuncionario = nifFuncionario;
	}

	public String getNombreFuncionario() {
		return nombreFuncionario;
	}

	public void setNombreFuncionario(String nombreFuncionario) {
		this.nombreFuncionario = nombreFuncionario;
	}

}
