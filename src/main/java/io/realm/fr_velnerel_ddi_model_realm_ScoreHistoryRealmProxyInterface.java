/*
 * Declares accessor pairs for one history point: a string id and month, a nullable Integer score,
 * and a linked PanelScore.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.PanelScore;

public interface fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$month();
    public void realmSet$month(String value);
    public Integer realmGet$score();
    public void realmSet$score(Integer value);
    public PanelScore realmGet$panel();
    public void realmSet$panel(PanelScore value);
}
