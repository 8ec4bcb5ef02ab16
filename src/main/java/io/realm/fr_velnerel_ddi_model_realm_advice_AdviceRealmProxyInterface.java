/*
 * Declares accessor pairs for an advice: string tagsModel and category, a primitive long
 * timestamp, and a RealmList of AdviceDescription entries.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.advice.AdviceDescription;

public interface fr_velnerel_ddi_model_realm_advice_AdviceRealmProxyInterface {
    public String realmGet$tagsModel();
    public void realmSet$tagsModel(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * Primitive long, not Long, so the timestamp cannot be null.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public RealmList<AdviceDescription> realmGet$adviceDescriptions();
    public void realmSet$adviceDescriptions(RealmList<AdviceDescription> value);
}
