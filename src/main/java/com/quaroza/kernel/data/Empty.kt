package com.quaroza.kernel.data

/** The payload of a call that returns no data (only success or an error). */
class Empty
