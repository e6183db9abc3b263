/*
 * Declares a class with no members, state or behavior.
 */
package com.norvafen.roro.view.dialog

class DatePickerDialog {
}
