/*
 * Pairs an optional list of watch items with optional header strings.
 */
package com.quaroza.kernel.data.quote

data class WatchTopList(val data: List<WatchTopItem>?, val headers: List<String>?)
