package com.cyvalin.zimkit.components.group.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The model of the create-or-join-group page. Its layout binds no value of it, and no screen of
 * this app opens that page, so it holds nothing.
 */
public class ZIMKitCreateAndJoinGroupVM extends ViewModel {
}
