/*
 * Declares accessor pairs for a score node: string dbId, id, category, name and trend, a nullable
 * Integer score, a linked PanelScore, and three RealmLists holding child ScoreData, ScoreAdvice
 * entries and ScoreHistory points.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.PanelScore;
import fr.velnerel.ddi.model.realm.ScoreAdvice;
import fr.velnerel.ddi.model.realm.ScoreData;
import fr.velnerel.ddi.model.realm.ScoreHistory;

public interface fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface {
    public String realmGet$dbId();
    public void realmSet$dbId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Integer realmGet$score();
    public void realmSet$score(Integer value);
    public PanelScore realmGet$panel();
    public void realmSet$panel(PanelScore value);
    public String realmGet$trend();
    public void realmSet$trend(String value);
    /**
     * The children list holds the same ScoreData type, so scores can nest into a tree.
     */
    public RealmList<ScoreData> realmGet$children();
    public void realmSet$children(RealmList<ScoreData> value);
    public RealmList<ScoreAdvice> realmGet$advices();
    public void realmSet$advices(RealmList<ScoreAdvice> value);
    public RealmList<ScoreHistory> realmGet$history();
    public void realmSet$history(RealmList<ScoreHistory> value);
}
