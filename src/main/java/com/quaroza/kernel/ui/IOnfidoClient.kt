package com.quaroza.kernel.ui

/**
 * The identity-check (Onfido) client that the third-party service may create for a screen
 * (IThirdPartyService.createOnfidoClient). No screen drives it yet.
 */
interface IOnfidoClient
