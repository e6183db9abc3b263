/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norvafen.roro;

public class DataBindingTriggerClass {
}
