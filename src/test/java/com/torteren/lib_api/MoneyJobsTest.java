/*
 * Tests money movements for one fresh member per test. order submits deposits and withdrawals,
 * latest reads the newest order of a type and withdrawable reads the withdrawable USD. Back-office
 * steps with no screen (opening the trading account, approving a deposit or an exchange) are
 * posted with operator. The tests depend on their order: account first, then deposit, then review.
 * The exchange test goes through FundExchangeRepository, whose Observables are read with await.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvafen.roro.fundexchange.FundExchangeCashAsset;
import com.norvafen.roro.fundexchange.FundExchangeOrder;
import com.norvafen.roro.fundexchange.FundExchangeRepository;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;

/** Deposits and withdrawals, and currency exchange. */
public class MoneyJobsTest extends HostApiTestBase {

    /** A deposit counts once approved; a pending withdrawal holds its amount, allows no second one, and is freed by cancelling. */
    @Test
    public void depositIsCreditedAndAWithdrawalHoldsItsAmount() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // Before the trading account is opened, a deposit is refused with 700001.
        assertEquals(700001, order(1, "1000", "payment_swift"));
        // Opening the account enables payment_swift (state 1) for the member.
        operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        assertTrue(api.getPayments().blockingFirst().getData().stream()
                .anyMatch(p -> "payment_swift".equals(p.getCode()) && p.getState() == 1));

        assertEquals(0, order(1, "1000", "payment_swift"));
        // The new deposit is pending (state 1) and does not add to the withdrawable amount yet.
        FundOrderBean.DataBean.ListBean deposit = latest(1);
        assertEquals(1, deposit.getState());
        assertEquals(0.0, withdrawable(), 0);
        // Approval moves the deposit to state 2 and credits 1000 USD.
        operator("standin/fundorder/review?approve=true&id=" + deposit.getId());
        assertEquals(2, latest(1).getState());
        assertEquals(1000.0, withdrawable(), 0);

        // A 300 withdrawal is accepted and holds its amount. A second one is refused with 700008
        // while it is pending, and 1000 - 300 = 700 stays withdrawable.
        assertEquals(0, order(2, "300", "payment_swift"));
        assertEquals(700008, order(2, "100", "payment_swift"));
        assertEquals(700.0, withdrawable(), 0);
        // Cancelling sets state 3 and frees the 300, bringing the amount back to 1000.
        assertEquals(0, api.getFundOrderCancel(body("id", latest(2).getId())).blockingFirst().getCode());
        assertEquals(3, latest(2).getState());
        assertEquals(1000.0, withdrawable(), 0);
    }

    /** An exchange through the app's repository holds the source amount and moves the cash once carried out. */
    @Test
    public void currencyExchangeMovesCashAtTheQuotedRate() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        // This test funds through payment_bank and reviews without approve=true; the later 900
        // available shows the deposit was still credited.
        assertEquals(0, order(1, "1000", "payment_bank"));
        operator("standin/fundorder/review?id=" + latest(1).getId());

        FundExchangeRepository repository = new FundExchangeRepository();
        // BigDecimal compareTo ignores scale, so 7.8 and 7.80 are equal, which equals would not
        // accept.
        assertEquals(0, new BigDecimal("7.8").compareTo(await(repository.fetchLatestRate("USD", "HKD")).rate));
        // 100 USD at 7.8 gives a toAmount of 780, and the order stays in state 1.
        FundExchangeOrder exchange = await(repository.addOrder(1, "USD", "HKD", new BigDecimal("100")));
        assertEquals(1, exchange.state);
        assertEquals(0, new BigDecimal("780").compareTo(exchange.toAmount));
        assertEquals(exchange.id, await(repository.fetchCheckingOrder()).id);
        // The 100 USD is held: 1000 - 100 = 900 available.
        assertEquals(0, new BigDecimal("900").compareTo(await(repository.fetchAvailable("USD"))));

        operator("standin/fundexchange/review?id=" + exchange.id);
        BigDecimal usd = null;
        BigDecimal hkd = null;
        // A currency missing from the list leaves its variable null, and the compareTo below then
        // throws NullPointerException.
        for (FundExchangeCashAsset asset : await(repository.fetchCashAssets())) {
            if (asset.currency.equals("USD")) usd = asset.cashBalance;
            if (asset.currency.equals("HKD")) hkd = asset.cashBalance;
        }
        assertEquals(0, new BigDecimal("900").compareTo(usd));
        assertEquals(0, new BigDecimal("780").compareTo(hkd));
    }

    /** Submits a deposit (1) or withdrawal (2) in USD as DepositActivity and MoneyOutActivity do; returns the answer's code. */
    private int order(int type, String money, String paymentWay) {
        // Every field goes as a text/plain part with no files; the code is returned rather than
        // asserted, so callers can expect refusals.
        MediaType text = MediaType.parse("text/plain");
        List<MultipartBody.Part> files = new ArrayList<>();
        return api.fundOrderAdd(RequestBody.create(text, String.valueOf(type)), RequestBody.create(text, money),
                RequestBody.create(text, "USD"), RequestBody.create(text, "USD"), RequestBody.create(text, paymentWay), files)
                .blockingFirst().getCode();
    }

    /**
     * Takes the first entry of page 1 (up to 20, empty filters) as the newest; get(0) throws if
     * there are none.
     */
    private FundOrderBean.DataBean.ListBean latest(int type) {
        return api.getFundOrder(1, 20, type, "", "", "").blockingFirst().getData().getList().get(0);
    }

    /**
     * Tests compare this double with a delta of 0.
     */
    private double withdrawable() {
        return api.getFunds("USD").blockingFirst().data.withdrawable;
    }
}
