/*
 * Declares Realm accessors for a String id and three linked DailyStatisticsBase objects, WORKWEEK,
 * WEEKEND and TOTAL, each with its own id, dayCount and duration data.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase;

public interface fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DailyStatisticsBase realmGet$WORKWEEK();
    public void realmSet$WORKWEEK(DailyStatisticsBase value);
    public DailyStatisticsBase realmGet$WEEKEND();
    public void realmSet$WEEKEND(DailyStatisticsBase value);
    public DailyStatisticsBase realmGet$TOTAL();
    public void realmSet$TOTAL(DailyStatisticsBase value);
}
