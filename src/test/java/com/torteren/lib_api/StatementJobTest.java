package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvafen.roro.viewmodel.BillDataViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.result.BillDateResult;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;

/** Statements through ReportDetailActivity's and PdfViewActivity's view model. */
public class StatementJobTest extends HostApiTestBase {

    /** An approved deposit gives this month a fund statement, a PDF that lists it with the closing balance. */
    @Test
    public void fundStatementListsTheMonthsMovements() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        deposit("500");

        BillDataViewModel model = new BillDataViewModel();
        model.getFundDate("USD");
        BillDateResult.DataDTO year = value(model.getFundDateLiveData()).data.get(0);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), (int) year.year);
        int month = now.get(Calendar.MONTH) + 1;
        assertEquals(month, (int) year.months.get(0));

        // The month row of ReportDetailActivity: the first of the month to the first of the next.
        model.getFundPdfUrl(year.year + "-" + month + "-01", year.year + "-" + (month + 1) + "-01", "USD");
        String pdf;
        try (InputStream in = new URL(API.URL_HOST_USER + value(model.getFundPdfUrlLiveData()).data).openStream()) {
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Opening balance: 0"));
        assertTrue(pdf.contains("Closing balance: 500.00"));
    }
}
