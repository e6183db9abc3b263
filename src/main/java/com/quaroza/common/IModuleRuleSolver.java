package com.quaroza.common;

import com.quaroza.kernel.data.config.ModuleRuleListItem;

/**
 * Takes the module rules of one scene from the config centre and applies them
 * (ModuleConfigSolvers, DefaultConfigTask).
 */
public interface IModuleRuleSolver {
    String getScene();

    void handleData(ModuleRuleListItem moduleRules);
}
