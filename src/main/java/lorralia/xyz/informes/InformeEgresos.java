/*
 * Builds a per-day map for one month, pairing each calendar date with the expenses of a given type
 * recorded in that date's cash register, and gives read access by date.
 */
package lorralia.xyz.informes;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.caja.CajaDAO;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.egreso.EgresoDAO;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;

public class InformeEgresos {
    
    private HashMap<LocalDate, List<Egreso>> informe;
    
    private InformeEgresos() {        
    }
    
    /**
     * Returns null for any date outside the month passed to generate.
     */
    public List<Egreso> get(LocalDate localDate) {
        return informe.get(localDate);
    }
    
    private void put(LocalDate localDate, List<Egreso> egresos) {
        informe.put(localDate, egresos);
    }
    
    public int size() {
        return informe.size();
    }
    
    /**
     * Walks from day 1 up to and including the last day, so a 30-day month stores exactly 30
     * entries. A date with no cash register uses Caja.EMPTY, so it still gets an entry holding
     * whatever the DAO returns for it.
     */
    public static InformeEgresos generate(YearMonth mes, TipoEgreso tipoEgreso) {
        InformeEgresos informeEgresos = new InformeEgresos();
        informeEgresos.informe = new HashMap<>();        
        LocalDate currentDate = mes.atDay(1);
        LocalDate endDatePlusOne = mes.atEndOfMonth().plusDays(1);
        CajaDAO cajaDAO = DAOManager.getCajaDAO();
        EgresoDAO egresoDAO = DAOManager.getEgresoDAO();        
        while (currentDate.isBefore(endDatePlusOne)) {
            Caja caja = cajaDAO.getByFecha(currentDate).orElse(Caja.EMPTY);
            List<Egreso> egresos = egresoDAO.getByTipoEgresoEnCaja(tipoEgreso, caja);
            informeEgresos.put(currentDate, egresos);
            currentDate = currentDate.plusDays(1);
        }
        return informeEgresos;
    }
}
