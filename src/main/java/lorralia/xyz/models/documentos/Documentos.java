/*
 * Holds one row of the documentos table: three integer amounts (cheques, tarjetas, retiros), the
 * row id and the owning Caja, as a mutable bean that the DAO fills and reads field by field.
 */
package lorralia.xyz.models.documentos;

import lorralia.xyz.models.caja.Caja;

public class Documentos {

	/**
	 * Shared placeholder instance; the static block below gives it Caja.EMPTY, which works because
	 * static initializers run after this field is assigned.
	 */
	public final static Documentos EMPTY = new Documentos();
	
	private int id;
	private int cheques;
	private int tarjetas;
	private int retiros;
	private Caja caja;
	
	static {
		EMPTY.setCaja(Caja.EMPTY);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCheques() {
		return cheques;
	}

	public void setCheques(int cheques) {
		this.cheques = cheques;
	}

	public int getTarjetas() {
		return tarjetas;
	}

	public void setTarjetas(int tarjetas) {
		this.tarjetas = tarjetas;
	}

	public int getRetiros() {
		return retiros;
	}

	public void setRetiros(int retiros) {
		this.retiros = retiros;
	}

	public Caja getCaja() {
		return caja;
	}

	public void setCaja(Caja caja) {
		this.caja = caja;
	}

	@Override
	public String toString() {
		return "Documentos{" +
			"id=" + id +
			", cheques=" + cheques +
			", tarjetas=" + tarjetas +
			", retiros=" + retiros +
			", caja=" + caja +
			'}';
	}
	
}
