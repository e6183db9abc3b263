package com.quaroza.kernel.services;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import base.stock.consts.Event;

import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountProcess;
import com.quaroza.kernel.data.account.ProcessStatus;

import java.io.File;

import java8.util.concurrent.CompletableFuture;

/**
 * Account opening (processes per customer, upgrade, OCR and signature uploads) for the other
 * modules (KernelService.getOpenAccountService()).
 */
public interface IOpenAccountService {
    void updateApi();

    void logOut();

    void refreshProcessAndExtraInfo();

    void refreshProcessAndExtraInfo(boolean force);

    AccountProcess getProcessByCustomerId(String customerId);

    ProcessStatus getProcessStatusByCustomerId(String customerId);

    void updateAccountProcess(String customerId, AccountProcess accountProcess);

    /**
     * The address of the account-opening page.
     */
    CompletableFuture<String> getOpenAccountProcess(Lifecycle lifecycle);

    String getOpenStatus();

    void startOpenVirtualPage(Context context);

    void openSecondAccount(Context context, String customerId, Account account);

    void handleGuideMainBtnShow(View button, AccountProcess accountProcess);

    void handleGuideMainBtnClick(Account account, String customerId, AccountProcess accountProcess,
                                 Activity activity, String from, int requestCode);

    void upgrade(Event event);

    void getUserRealName(String customerId, Event event);

    void uploadBankOcrCheck(Uri uri, Event event);

    void uploadSignatureFile(File file);

    void requestCamera(Activity activity, String type, int requestCode);

    void startGetIdCardLicense(Activity activity, int requestCode);
}
