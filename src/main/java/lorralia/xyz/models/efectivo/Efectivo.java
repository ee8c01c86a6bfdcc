/*
 * Holds one row of the efectivos table: the amount counted in each note and coin of a Caja.
 */
package lorralia.xyz.models.efectivo;

import lorralia.xyz.models.caja.Caja;

/**
 * One instance per efectivos row. Every int matches a not-null column of that table, and the Caja
 * is stored as its id in caja_id.
 */
public class Efectivo {

	private int id;
	/**
	 * The fields run from veinteMil down to diez, in the same order as the table's columns
	 * veinte_mil through diez.
	 */
	private int veinteMil;
	private int diezMil;
	private int cincoMil;
	private int dosMil;
	private int mil;
	private int quinientos;
	private int cien;
	private int cincuenta;
	private int diez;
	/**
	 * The caja_id column must name an existing caja row.
	 */
	private Caja caja;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVeinteMil() {
		return veinteMil;
	}

	public void setVeinteMil(int veinteMil) {
		this.veinteMil = veinteMil;
	}

	public int getDiezMil() {
		return diezMil;
	}

	public void setDiezMil(int diezMil) {
		this.diezMil = diezMil;
	}

	public int getCincoMil() {
		return cincoMil;
	}

	public void setCincoMil(int cincoMil) {
		this.cincoMil = cincoMil;
	}

	public int getDosMil() {
		return dosMil;
	}

	public void setDosMil(int dosMil) {
		this.dosMil = dosMil;
	}

	public int getMil() {
		return mil;
	}

	public void setMil(int mil) {
		this.mil = mil;
	}

	public int getQuinientos() {
		return quinientos;
	}

	public void setQuinientos(int quinientos) {
		this.quinientos = quinientos;
	}

	public int getCien() {
		return cien;
	}

	public void setCien(int cien) {
		this.cien = cien;
	}

	public int getCincuenta() {
		return cincuenta;
	}

	public void setCincuenta(int cincuenta) {
		this.cincuenta = cincuenta;
	}

	public int getDiez() {
		return diez;
	}

	public void setDiez(int diez) {
		this.diez = diez;
	}

	public Caja getCaja() {
		return caja;
	}

	public void setCaja(Caja caja) {
		this.caja = caja;
	}

	@Override
	public String toString() {
		// Lists every denomination field in declaration order, then nests the Caja through its own
		// toString.
		return "Efectivo{" +
			"id=" + id +
			", veinteMil=" + veinteMil +
			", diezMil=" + diezMil +
			", cincoMil=" + cincoMil +
			", dosMil=" + dosMil +
			", mil=" + mil +
			", quinientos=" + quinientos +
			", cien=" + cien +
			", cincuenta=" + cincuenta +
			", diez=" + diez +
			", caja=" + caja +
			'}';
	}
}
