package com.quaroza.kernel.services;

import com.quaroza.common.IOpenAccountFlutterView;

/**
 * Creates the account-opening Flutter view (KernelService.getFlutterService()).
 */
public interface IFlutterService {
    IOpenAccountFlutterView createOpenAccountFlutterView();
}
