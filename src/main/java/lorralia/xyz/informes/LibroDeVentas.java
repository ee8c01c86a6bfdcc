/*
 * One day of the libro de ventas: the ISO day of week, the date and, per receipt kind, the total
 * sold with the first and last receipt numbers; the fiscal kind also has the first and last Z.
 */
package lorralia.xyz.informes;

import java.time.LocalDate;

/**
 * Filled only through its setters, with no checks. A field left unset stays 0 or null, and
 * LibroDeVentasController shows it as it stands: the int totals go through an integer
 * NumberFormat, and the number fields go into the cells untouched.
 */
public class LibroDeVentas {
    /**
     * Must be 1 for Monday through 7 for Sunday when LibroDeVentasController reads it, because it
     * is passed to DayOfWeek.of. The default of 0 would throw a DateTimeException there.
     */
    private int dia;
    /**
     * The day this row stands for, shown in the second column right after the weekday name.
     */
    private LocalDate fecha;
    /**
     * A whole amount with no decimals; for example, 1234567 is shown as a single integer with the
     * default locale's grouping.
     */
    private int fiscales;
    /**
     * Receipt numbers are kept as text here, so they reach the table exactly as set and are never
     * formatted or added up.
     */
    private String fiscalesInicial;
    private String fiscalesFinal;
    /**
     * The controller places this pair before the fiscal receipt numbers, in the third and fourth
     * columns.
     */
    private String fiscalesZInicial;
    private String fiscalesZFinal;
    /**
     * The manuales, exentas, facturas and guias groups repeat the fiscal layout of total, first
     * and last number, but have no Z pair.
     */
    private int manuales;
    private String manualesInicial;
    private String manualesFinal;
    private int exentas;
    private String exentasInicial;
    private String exentasFinal;
    private int facturas;
    private String facturasInicial;
    private String facturasFinal;
    /**
     * The guias group fills the last three cells of the controller's row.
     */
    private int guias;
    private String guiasInicial;
    private String guiasFinal;

    /**
     * Read once per row to name the weekday.
     */
    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public LocalDate getFecha() {
        return fecha;
    }

    public void setFecha(LocalDate fecha) {
        this.fecha = fecha;
    }

    public int getFiscales() {
        return fiscales;
    }

    public void setFiscales(int fiscales) {
        this.fiscales = fiscales;
    }

    public String getFiscalesInicial() {
        return fiscalesInicial;
    }

    public void setFiscalesInicial(String fiscalesInicial) {
        this.fiscalesInicial = fiscalesInicial;
    }

    public String getFiscalesFinal() {
        return fiscalesFinal;
    }

    public void setFiscalesFinal(String fiscalesFinal) {
        this.fiscalesFinal = fiscalesFinal;
    }

    public String getFiscalesZInicial() {
        return fiscalesZInicial;
    }

    public void setFiscalesZInicial(String fiscalesZInicial) {
        this.fiscalesZInicial = fiscalesZInicial;
    }

    public String getFiscalesZFinal() {
        return fiscalesZFinal;
    }

    public void setFiscalesZFinal(String fiscalesZFinal) {
        this.fiscalesZFinal = fiscalesZFinal;
    }

    public int getManuales() {
        return manuales;
    }

    public void setManuales(int manuales) {
        this.manuales = manuales;
    }

    public String getManualesInicial() {
        return manualesInicial;
    }

    public void setManualesInicial(String manualesInicial) {
        this.manualesInicial = manualesInicial;
    }

    public String getManualesFinal() {
        return manualesFinal;
    }

    public void setManualesFinal(String manualesFinal) {
        this.manualesFinal = manualesFinal;
    }

    public int getExentas() {
        return exentas;
    }

    public void setExentas(int exentas) {
        this.exentas = exentas;
    }

    public String getExentasInicial() {
        return exentasInicial;
    }

    public void setExentasInicial(String exentasInicial) {
        this.exentasInicial = exentasInicial;
    }

    public String getExentasFinal() {
        return exentasFinal;
    }

    public void setExentasFinal(String exentasFinal) {
        this.exentasFinal = exentasFinal;
    }

    public int getFacturas() {
        return facturas;
    }

    public void setFacturas(int facturas) {
        this.facturas = facturas;
    }

    public String getFacturasInicial() {
        return facturasInicial;
    }

    public void setFacturasInicial(String facturasInicial) {
        this.facturasInicial = facturasInicial;
    }

    public String getFacturasFinal() {
        return facturasFinal;
    }

    public void setFacturasFinal(String facturasFinal) {
        this.facturasFinal = facturasFinal;
    }

    public int getGuias() {
        return guias;
    }

    public void setGuias(int guias) {
        this.guias = guias;
    }

    public String getGuiasInicial() {
        return guiasInicial;
    }

    public void setGuiasInicial(String guiasInicial) {
        this.guiasInicial = guiasInicial;
    }

    public String getGuiasFinal() {
        return guiasFinal;
    }

    public void setGuiasFinal(String guiasFinal) {
        this.guiasFinal = guiasFinal;
    }
}
