/*
 * Declares accessor pairs for a score node: string dbId, name and comment, a primitive int value,
 * linked PanelScoreV2, TrendObject and DrivingLevel objects, and RealmLists of ScoreAdviceV2 and
 * ScoreDataV2.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.DrivingLevel;
import fr.velnerel.ddi.model.realm.PanelScoreV2;
import fr.velnerel.ddi.model.realm.ScoreAdviceV2;
import fr.velnerel.ddi.model.realm.ScoreDataV2;
import fr.velnerel.ddi.model.realm.TrendObject;

public interface fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface {
    public String realmGet$dbId();
    public void realmSet$dbId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Primitive int, so unlike the Integer score of the first score model this value cannot be
     * null.
     */
    public int realmGet$value();
    public void realmSet$value(int value);
    public PanelScoreV2 realmGet$panel();
    public void realmSet$panel(PanelScoreV2 value);
    public TrendObject realmGet$trend();
    public void realmSet$trend(TrendObject value);
    /**
     * Children are ScoreDataV2 themselves, which lets scores of this kind nest into a tree.
     */
    public RealmList<ScoreDataV2> realmGet$children();
    public void realmSet$children(RealmList<ScoreDataV2> value);
    public RealmList<ScoreAdviceV2> realmGet$advices();
    public void realmSet$advices(RealmList<ScoreAdviceV2> value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public DrivingLevel realmGet$drivingLevel();
    public void realmSet$drivingLevel(DrivingLevel value);
}
