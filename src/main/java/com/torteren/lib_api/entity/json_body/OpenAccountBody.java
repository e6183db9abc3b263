/*
 * Declares a type with no fields, which Gson serializes as an empty JSON object.
 */
package com.torteren.lib_api.entity.json_body;

public class OpenAccountBody {

}
