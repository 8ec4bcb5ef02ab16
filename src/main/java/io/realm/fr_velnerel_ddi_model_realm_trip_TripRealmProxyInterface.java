/*
 * Declares the getter and setter pairs through which a trip record stored with Realm is read and
 * written; every field has a realmGet$ method paired with a realmSet$ method of the same type. The
 * fields combine primitive numbers and flags, Strings, a Date, a list of TripPoint entries and
 * links to five distribution objects (day/night, relief, curve, weather and road cycle).
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;
import fr.velnerel.ddi.model.realm.trip.TripPoint;

import java.util.Date;

public interface fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface {
    public double realmGet$duration();
    public void realmSet$duration(double value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * points is typed as a Realm list of TripPoint, not a plain java.util.List, so the setter must
     * be given a RealmList.
     */
    public RealmList<TripPoint> realmGet$points();
    public void realmSet$points(RealmList<TripPoint> value);
    /**
     * Distribution fields are links to other Realm model objects, so their getters return null
     * when no object is linked.
     */
    public DayNightDistribution realmGet$dayNightDistribution();
    public void realmSet$dayNightDistribution(DayNightDistribution value);
    /**
     * begin is a String here, whereas the vehicle statistics interface stores its begin as a long;
     * beginFormatted is kept as a separate String.
     */
    public String realmGet$begin();
    public void realmSet$begin(String value);
    public double realmGet$waitingTime();
    public void realmSet$waitingTime(double value);
    public Date realmGet$dayDate();
    public void realmSet$dayDate(Date value);
    /**
     * timestamp, streamingDuration and lastStreamReception are longs, while duration and
     * waitingTime are doubles.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$beginFormatted();
    public void realmSet$beginFormatted(String value);
    public boolean realmGet$valid();
    public void realmSet$valid(boolean value);
    public long realmGet$streamingDuration();
    public void realmSet$streamingDuration(long value);
    public long realmGet$lastStreamReception();
    public void realmSet$lastStreamReception(long value);
    public ReliefDistribution realmGet$reliefDistribution();
    public void realmSet$reliefDistribution(ReliefDistribution value);
    public CurveDistribution realmGet$curveDistribution();
    public void realmSet$curveDistribution(CurveDistribution value);
    public WeatherDistribution realmGet$weatherDistribution();
    public void realmSet$weatherDistribution(WeatherDistribution value);
    public RoadCycleDistribution realmGet$roadCycleDistribution();
    public void realmSet$roadCycleDistribution(RoadCycleDistribution value);
    public String realmGet$vehiculeId();
    public void realmSet$vehiculeId(String value);
    public boolean realmGet$withMe();
    public void realmSet$withMe(boolean value);
    /**
     * mileage is the only boxed number in this interface, so unlike the primitive doubles it can
     * be read or stored as null.
     */
    public Double realmGet$mileage();
    public void realmSet$mileage(Double value);
}
