/*
 * Describes one strategy as decoded by Gson: its name and description in three language variants,
 * display assets, a sort order, performance figures and links for its signals and performance. Two
 * methods pick the text to show for a language code.
 */
package com.norvafen.roro.strategy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StrategyOpportunityStrategy implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("name_hant")
    public String nameHant;
    @SerializedName("name_hans")
    public String nameHans;
    @SerializedName("description")
    public String description;
    @SerializedName("description_hant")
    public String descriptionHant;
    @SerializedName("description_hans")
    public String descriptionHans;
    @SerializedName("icon")
    public String icon;
    @SerializedName("background_image")
    public String backgroundImage;
    /**
     * A primitive int, so a missing sort_order key decodes as 0.
     */
    @SerializedName("sort_order")
    public int sortOrder;
    @SerializedName("universe")
    public String universe;
    @SerializedName("performance")
    public StrategyOpportunityPerformance performance;
    @SerializedName("signal_url")
    public String signalUrl;
    @SerializedName("performance_url")
    public String performanceUrl;
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Returns the first variant that StrategyOpportunityDisplayRules.firstNonBlank accepts, in an
     * order set by the language. English tries name, then nameHans, then nameHant. Simplified
     * Chinese tries nameHans, then nameHant, then name. Every other code tries nameHant, then
     * nameHans, then name. The English check runs first, so it wins if both checks would match.
     */
    public String displayName(String languageCode) {
        if (StrategyOpportunityDisplayRules.isEnglish(languageCode)) {
            return StrategyOpportunityDisplayRules.firstNonBlank(name, nameHans, nameHant);
        }
        if (StrategyOpportunityDisplayRules.isSimplifiedChinese(languageCode)) {
            return StrategyOpportunityDisplayRules.firstNonBlank(nameHans, nameHant, name);
        }
        return StrategyOpportunityDisplayRules.firstNonBlank(nameHant, nameHans, name);
    }

    /**
     * Uses the same language order as displayName, applied to the description fields.
     */
    public String displayDescription(String languageCode) {
        if (StrategyOpportunityDisplayRules.isEnglish(languageCode)) {
            return StrategyOpportunityDisplayRules.firstNonBlank(description, descriptionHans, descriptionHant);
        }
        if (StrategyOpportunityDisplayRules.isSimplifiedChinese(languageCode)) {
            return StrategyOpportunityDisplayRules.firstNonBlank(descriptionHans, descriptionHant, description);
        }
        return StrategyOpportunityDisplayRules.firstNonBlank(descriptionHant, descriptionHans, description);
    }
}
