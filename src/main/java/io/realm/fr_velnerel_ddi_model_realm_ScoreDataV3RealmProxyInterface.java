/*
 * Declares accessor pairs for a score with string dbId, name and comment, a primitive int value,
 * linked PanelScoreV3, TrendObject and DrivingLevel objects, and a RealmList of ScoreAdviceV3.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.DrivingLevel;
import fr.velnerel.ddi.model.realm.PanelScoreV3;
import fr.velnerel.ddi.model.realm.ScoreAdviceV3;
import fr.velnerel.ddi.model.realm.TrendObject;

public interface fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface {
    public String realmGet$dbId();
    public void realmSet$dbId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public PanelScoreV3 realmGet$panel();
    public void realmSet$panel(PanelScoreV3 value);
    public TrendObject realmGet$trend();
    public void realmSet$trend(TrendObject value);
    /**
     * No children list is declared here, so through this interface a score of this kind holds no
     * nested scores.
     */
    public RealmList<ScoreAdviceV3> realmGet$advices();
    public void realmSet$advices(RealmList<ScoreAdviceV3> value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * Links the first DrivingLevel type, not DrivingLevelV2.
     */
    public DrivingLevel realmGet$drivingLevel();
    public void realmSet$drivingLevel(DrivingLevel value);
}
