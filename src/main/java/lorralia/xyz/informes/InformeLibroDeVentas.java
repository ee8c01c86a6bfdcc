/*
 * Builds a month-long sales ledger: for each calendar date it finds that day's cash register and
 * gathers, per receipt kind, the total income and the first and last document numbers, storing one
 * LibroDeVentas per date. The five income kinds are looked up by fixed names once before the loop,
 * and any name not found falls back to TipoIngreso.EMPTY. Results are read back by date.
 */
package lorralia.xyz.informes;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.caja.CajaDAO;
import lorralia.xyz.models.ingreso.IngresoDAO;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;
import lorralia.xyz.models.tipo_ingreso.TipoIngresoDAO;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;

public class InformeLibroDeVentas {
        
    /**
     * Has package access; within this class only generate fills it, through put.
     */
    HashMap<LocalDate, LibroDeVentas> informe;
           
    private InformeLibroDeVentas() {        
    }

    /**
     * Returns null for any date outside the month passed to generate.
     */
    public LibroDeVentas get(LocalDate localDate) {
        return informe.get(localDate);
    }
    
    public int size() {
        return informe.size();
    }
    
    private void put(LocalDate date, LibroDeVentas libroDeVentas) { 
        informe.put(date, libroDeVentas);
    }
    
    public static InformeLibroDeVentas generate(YearMonth mes) {
        InformeLibroDeVentas informeLibroDeVentas = new InformeLibroDeVentas();
        informeLibroDeVentas.informe = new HashMap<>();        
        LocalDate currentDate = mes.atDay(1);
        LocalDate endDatePlusOne = mes.atEndOfMonth().plusDays(1);
        CajaDAO cajaDAO = DAOManager.getCajaDAO();        
        IngresoDAO ingresoDAO = DAOManager.getIngresoDAO();
        TipoIngresoDAO tipoIngresoDAO = DAOManager.getTipoIngresoDAO();
        // Names must match stored records exactly; a mismatch gives TipoIngreso.EMPTY for that
        // column instead of an error.
        TipoIngreso boletaFiscal = tipoIngresoDAO.getByNombre("Boletas Fiscales").orElse(TipoIngreso.EMPTY);
        TipoIngreso boletaManual = tipoIngresoDAO.getByNombre("Boletas Manuales").orElse(TipoIngreso.EMPTY);
        TipoIngreso boletaExenta = tipoIngresoDAO.getByNombre("Boleta Exenta").orElse(TipoIngreso.EMPTY);
        TipoIngreso factura = tipoIngresoDAO.getByNombre("Facturas").orElse(TipoIngreso.EMPTY);
        TipoIngreso guias = tipoIngresoDAO.getByNombre("Guias").orElse(TipoIngreso.EMPTY);
        // The loop stops before the day after month end, so the last day is included and a 31-day
        // month yields 31 entries.
        while (currentDate.isBefore(endDatePlusOne)) {
            Caja caja = cajaDAO.getByFecha(currentDate).orElse(Caja.EMPTY);            
            LibroDeVentas data = new LibroDeVentas();
            // The entry is stored before its fields are set; the map holds this same object, so
            // the later setters still show up in the report.
            informeLibroDeVentas.put(currentDate, data);
            
            // ISO day-of-week number, Monday 1 through Sunday 7.
            data.setDia(currentDate.getDayOfWeek().getValue());
            data.setFecha(currentDate);
            
            data.setManuales(ingresoDAO.getTotalIngresoEnCajaPorTipo(caja, boletaManual));
            // When the register has no first or last number for this kind, the text "0" is stored
            // instead.
            data.setManualesInicial(ingresoDAO.getPrimerNroInicialDeCajaDeTipo(caja, boletaManual).orElse("0"));
            data.setManualesFinal(ingresoDAO.getUltimoNroFinalDeCajaDeTipo(caja, boletaManual).orElse("0"));

            data.setFiscales(ingresoDAO.getTotalIngresoEnCajaPorTipo(caja, boletaFiscal));
            data.setFiscalesInicial(ingresoDAO.getPrimerNroInicialDeCajaDeTipo(caja, boletaFiscal).orElse("0"));
            data.setFiscalesFinal(ingresoDAO.getUltimoNroFinalDeCajaDeTipo(caja, boletaFiscal).orElse("0"));
            // Z numbers are queried for the register as a whole, not per kind, yet they are kept
            // only in the fiscal fields.
            data.setFiscalesZInicial(ingresoDAO.getPrimerNroZInicialDeCaja(caja).orElse("0"));
            data.setFiscalesZFinal(ingresoDAO.getUltimoNroZFinalDeCaja(caja).orElse("0"));

            data.setExentas(ingresoDAO.getTotalIngresoEnCajaPorTipo(caja, boletaExenta));
            data.setExentasInicial(ingresoDAO.getPrimerNroInicialDeCajaDeTipo(caja, boletaExenta).orElse("0"));
            data.setExentasFinal(ingresoDAO.getUltimoNroFinalDeCajaDeTipo(caja, boletaExenta).orElse("0"));

            data.setFacturas(ingresoDAO.getTotalIngresoEnCajaPorTipo(caja, factura));
            data.setFacturasInicial(ingresoDAO.getPrimerNroInicialDeCajaDeTipo(caja, factura).orElse("0"));
            data.setFacturasFinal(ingresoDAO.getUltimoNroFinalDeCajaDeTipo(caja, factura).orElse("0"));

            data.setGuias(ingresoDAO.getTotalIngresoEnCajaPorTipo(caja, guias));
            data.setGuiasInicial(ingresoDAO.getPrimerNroInicialDeCajaDeTipo(caja, guias).orElse("0"));
            data.setGuiasFinal(ingresoDAO.getUltimoNroFinalDeCajaDeTipo(caja, guias).orElse("0"));
            currentDate = currentDate.plusDays(1);
        }
        return informeLibroDeVentas;
    }
}
