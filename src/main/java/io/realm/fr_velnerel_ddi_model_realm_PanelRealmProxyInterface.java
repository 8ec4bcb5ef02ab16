/*
 * Declares accessor pairs for a panel record: a string id plus two linked objects, a
 * PanelDescription and a PanelStatistics, each set and returned as a whole object.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.panel.PanelDescription;
import fr.velnerel.ddi.model.realm.panel.PanelStatistics;

public interface fr_velnerel_ddi_model_realm_PanelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public PanelDescription realmGet$description();
    public void realmSet$description(PanelDescription value);
    public PanelStatistics realmGet$statistics();
    public void realmSet$statistics(PanelStatistics value);
}
