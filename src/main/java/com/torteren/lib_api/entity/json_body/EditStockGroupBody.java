/*
 * Pairs a stock group's int id with a name, both set by the constructor.
 */
package com.torteren.lib_api.entity.json_body;

public class EditStockGroupBody {
    public int id;
    public String name;

    public EditStockGroupBody(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
