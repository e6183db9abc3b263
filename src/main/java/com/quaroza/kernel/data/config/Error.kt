package com.quaroza.kernel.data.config

/**
 * The error the BFF config server puts in a ConfigAll answer that it could not serve; the callers
 * only test whether it is there.
 */
class Error
