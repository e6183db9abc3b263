/*
 * Carries code, name and market strings plus the caller's groups array itself, not a copy, which
 * Gson writes as a JSON array.
 */
package com.torteren.lib_api.entity.json_body;

public class MoveToGroupBody {
   public String code;
   public String name;
   public String market;
   public int[] groups;

    public MoveToGroupBody(String code, String name, String market, int[] groups) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.groups = groups;
    }
}
