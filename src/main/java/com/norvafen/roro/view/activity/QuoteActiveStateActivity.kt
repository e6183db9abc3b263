/*
 * Declares an empty QuoteActiveStateActivity class with no body or supertype.
 */
package com.norvafen.roro.view.activity

class QuoteActiveStateActivity
