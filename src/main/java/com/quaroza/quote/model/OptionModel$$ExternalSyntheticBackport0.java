/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package com.quaroza.quote.model;

public final class OptionModel$$ExternalSyntheticBackport0 {
}
