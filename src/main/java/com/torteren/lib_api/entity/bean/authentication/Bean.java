/*
 * Declares an empty public class Bean with no fields or methods.
 */
package com.torteren.lib_api.entity.bean.authentication;

public class Bean {
}
