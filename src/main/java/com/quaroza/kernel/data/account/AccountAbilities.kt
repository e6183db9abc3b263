/*
 * Keeps one process-wide map from ability name to enabled flag. inflate fills the map from a JSON
 * list and clear empties it, and the has checks read it, so the checks only reflect an account
 * after inflate has run for it.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

object AccountAbilities {

    object AbilityNames {
        const val SYEP = "SYEP"
        const val FRACTIONAL_SHARE = "FRACTIONAL_SHARE"
        const val COMBO_ORDER = "COMBO_ORDER"
        const val COMBO_ORDER_4_LEGS = "COMBO_ORDER_4_LEGS"
    }

    /**
     * Insertion-ordered; a name absent from the map reads as disabled because the lookups compare
     * against true.
     */
    private val abilities = linkedMapOf<String, Boolean>()

    @JvmStatic
    fun clear() {
        abilities.clear()
    }

    fun hasSYEPAbility(): Boolean {
        return abilities[AbilityNames.SYEP] == true
    }

    fun hasFracShareAbility(): Boolean {
        return false
    }

    @JvmStatic
    fun hasComboAbility(): Boolean {
        return false
    }

    fun has4LegsAbility(): Boolean {
        return abilities[AbilityNames.COMBO_ORDER_4_LEGS] == true
    }

    /**
     * @param json 账户能力列表的 json
     */
    fun inflate(json: String) {
        // Cleared first so flags from a previously inflated account never survive, and if parsing
        // yields null the map stays empty.
        abilities.clear()
        val allAbilities: List<AccountAbility>? =
            GsonHelper.fromJson(json, object : TypeToken<List<AccountAbility>>() {}.type)
        // If two entries share a type, the later entry's flag wins.
        allAbilities?.forEach { ability ->
            abilities[ability.type] = ability.ability
        }
    }
}
