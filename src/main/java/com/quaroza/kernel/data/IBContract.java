/*
 * Extends the base Contract with display, VWAP and JSON helpers, plus factories and shared preset
 * contracts. Most constructors delegate straight to Contract. Callers build instances through
 * those constructors, through the new...Contract factories (which pair a security type with a
 * matching region), or through Gson via fromString and listFromString. The first-line and
 * second-line display methods both consult isFirstLineName, so they always put name and code in
 * opposite slots.
 */
package com.quaroza.kernel.data;

import base.stock.data.IContract;
import base.stock.data.Region;
import base.stock.data.contract.AStockContract;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.HKStockContract;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelPrefs;

import java.util.ArrayList;
import java.util.List;

public class IBContract extends Contract implements IContract {

  public IBContract() {
    super();
  }

  public IBContract(String symbol, String name) {
    super(symbol, name);
  }

  public IBContract(String symbol, String name, Region region, double latestVal, double closeVal) {
    super(symbol, name, region, latestVal, closeVal);
  }

  public IBContract(String symbol, String name, Region region) {
    super(symbol, name, region);
  }

  public IBContract(String symbol, String name, String region) {
    super(symbol, name, region);
  }

  public IBContract(String symbol, String name, String region, String secType) {
    super(symbol, name, region, secType);
  }

  /**
   * Sets the halted flag after the Contract constructor has filled in the other fields.
   */
  public IBContract(String symbol, String name, String region, String secType, int isHalted) {
    super(symbol, name, region, secType);
    setHalted(isHalted);
  }

  public IBContract(String symbol, String name, Region region, SecType secType, String lastTradingDate, String strike, OptRight right) {
    super(symbol, name, region, secType, lastTradingDate, strike, right);
  }

  public IBContract(String identifier, String symbol, String name, Region region, SecType secType, String lastTradingDate, String strike, OptRight right) {
    super(identifier, symbol, name, region, secType, lastTradingDate, strike, right);
  }

  /**
   * for option mlegSymbol
   *
   * @param symbol
   * @param secType
   * @param mlegKey
   * @param mlegName
   * @param legs
   */
  public IBContract(String symbol, SecType secType, String mlegKey, String mlegName, List<ContractLeg> legs) {
    // Calls the no-argument Contract constructor implicitly, then assigns the multi-leg fields
    // directly. Name, region and the other fields keep whatever that constructor leaves. The legs
    // list is stored as passed in.
    this.symbol = symbol;
    this.secType = secType;
    this.mlegKey = mlegKey;
    this.mlegName = mlegName;
    this.mlegLegs = legs;
  }

  public IBContract(Contract contract) {
    super(contract);
  }
  public IBContract(AStockContract contract) {
    super(contract);
  }
  public IBContract(HKStockContract contract) {
    super(contract);
  }

  /**
   * Wraps the base stock contract with the Contract copy constructor so callers get an IBContract
   * back.
   */
  public IBContract getStockContract() {
    return new IBContract(super.getStockContract());
  }


  /**
   * Evaluates as !isFuture() || (future contract present && it has VWAP). Every non-future returns
   * true, and a future returns true only when getFutureContract is non-null and reports VWAP.
   */
  public boolean hasVwap() {
    return !isFuture() || getFutureContract() != null && getFutureContract().isHasVWAP();
  }

  @Override
  public int getPriceAccuracy(double price) {
    return super.getPriceAccuracy(price);
  }

  /**
   * Option, MLEG, fund, bond and bond-yield contracts always show the name first. Any other
   * contract shows the name first only while the portfolio name/code switch preference is off. For
   * example, a plain stock with the switch on shows the code on the first line and the name on the
   * second.
   */
  public boolean isFirstLineName() {
    return isOption() || isMLEG() || isFund() || isBond() || isBondYield() || !KernelPrefs.isPortfolioSwitchNameCodeEnable();
  }

  public String getFirstLineInfo() {
    return isFirstLineName() ? getNameString() : getCodeString();
  }

  public String getSecondLineInfo() {
    return isFirstLineName() ? getCodeString() : getNameString();
  }

  public static String toString(IBContract contract) {
    return GsonHelper.toJson(contract);
  }

  public static String toString(List<IBContract> contracts) {
    return GsonHelper.toJson(contracts);
  }

  public static IBContract fromString(String str) {
    return GsonHelper.fromJson(str, IBContract.class);
  }

  /**
   * The anonymous TypeToken carries the ArrayList<IBContract> element type past erasure, so Gson
   * builds IBContract items.
   */
  public static List<IBContract> listFromString(String str) {
    return GsonHelper.fromJson(str, new TypeToken<ArrayList<IBContract>>() {
    }.getType());
  }

  /**
   * Sets the name to an empty string and pairs FUT security type with FUT region, as the
   * two-argument newFutureContract also does.
   */
  public static IBContract newFutureContract(String code) {
    IBContract contract = new IBContract(code, "");
    contract.setSecType(SecType.FUT);
    contract.setRegion(Region.FUT);
    return contract;
  }

  public static IBContract newFundContract(String code) {
    IBContract contract = new IBContract(code, "");
    contract.setSecType(SecType.FUND);
    contract.setRegion(Region.MF);
    return contract;
  }

  public static IBContract newDigiContract(String code) {
    IBContract contract = new IBContract(code, "");
    contract.setSecType(SecType.CC);
    contract.setRegion(Region.CC);
    return contract;
  }

  public static IBContract newFutureContract(String symbol, String name) {
    IBContract contract = new IBContract(symbol, name);
    contract.setSecType(SecType.FUT);
    contract.setRegion(Region.FUT);
    return contract;
  }

  /**
   * Presets are created once at class load and shared. Calling a setter on one changes it for
   * every holder of that constant.
   */
  public static final IBContract DEFAULT_CONTRACT = new IBContract();
  public static final IBContract DEFAULT_US_AAPL = new IBContract("AAPL", "苹果");
  /**
   * This preset and BTC_USD pass a region. The others use whatever the two-argument constructor
   * sets.
   */
  public static final IBContract DEFAULT_HK_00001 = new IBContract("00001", "长和", Region.HK);

  public static final IBContract INX_CONTRACT = new IBContract(".INX", "标普500");
  public static final IBContract IXIC_CONTRACT = new IBContract(".IXIC", "纳斯达克");
  public static final IBContract NDX_CONTRACT = new IBContract("NDX", "纳斯达克100指数");

  public static final IBContract DJI_CONTRACT = new IBContract(".DJI", "道琼斯指数");
  public static final IBContract SPX_CONTRACT = new IBContract(".SPX", "标普500指数");

  public static final IBContract SSE_CONTRACT = new IBContract("000001.SH", "上证指数");
  public static final IBContract SZSE_CONTRACT = new IBContract("399001", "深证成指");

  public static final IBContract HSI_CONTRACT = new IBContract("HSI", "恒生指数");
  public static final IBContract HSTECH_CONTRACT = new IBContract("HSTECH", "恒生科技指数");
  public static final IBContract SH300_CONTRACT = new IBContract("000300.SH", "沪深300指数");
  public static final IBContract HSCEI_CONTRACT = new IBContract("HSCEI", "国企指数");
  public static final IBContract HSCCI_CONTRACT = new IBContract("HSCCI", "红筹指数");

  public static final IBContract STI_CONTRACT = new IBContract("STI.SI", "富时新加坡海峡指数");
  public static final IBContract A200_CONTRACT = new IBContract("A200.AU", "BetaShares Australia 200");
  public static final IBContract NZX50_CONTRACT = new IBContract("NZ50G.NZ", "S&P/NZX 50");
  /**
   * Passes the region and security type as enum names through the four-string constructor.
   */
  public static final IBContract BTC_USD = new IBContract("BTCUSD.DBSCC", "BTCUSD.DBSCC", Region.CC.name(), SecType.CC.name());

}
