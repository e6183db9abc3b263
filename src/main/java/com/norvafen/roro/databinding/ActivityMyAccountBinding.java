/*
 * Binds the views of the activity_my_account layout to typed final fields, so callers reach each
 * widget without looking it up by id. Both inflate overloads build the layout from
 * R.layout.activity_my_account and pass its top view to bind. bind looks up all 53 required child
 * views by id, in the same order as the fields, and hands them to the private constructor. The
 * first id with no matching view stops the lookups, and bind throws NullPointerException naming
 * that id. A binding is therefore either complete or never created, and getRoot gives back the top
 * ConstraintLayout it was built from.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Holds one reference per required view plus the layout's top view. Instances come only from bind
 * because the constructor is private, and no field is reassigned after construction.
 */
public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * The layout's top view, typed ConstraintLayout because bind casts the view it receives to that
   * type before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btn fields are typed TextView. bind assigns each lookup result to a TextView variable, so
   * the view with that id must be a TextView or a subclass such as Button. Any other type throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnAud;

  @NonNull
  public final TextView btnCashDeposit;

  @NonNull
  public final TextView btnGoDeposit;

  @NonNull
  public final TextView btnHkd;

  @NonNull
  public final TextView btnSgd;

  /**
   * Only clAction1, clAction2, clAsset, clInfo2, clInfo3 and clTitle are ConstraintLayouts. The
   * other cl fields are LinearLayouts, so the prefix does not tell the type.
   */
  @NonNull
  public final ConstraintLayout clAction1;

  @NonNull
  public final ConstraintLayout clAction2;

  @NonNull
  public final ConstraintLayout clAsset;

  /**
   * Typed LinearLayout despite the cl prefix. If the layout puts a ConstraintLayout at this id,
   * bind fails with ClassCastException until this field's type and the matching local in bind
   * change too.
   */
  @NonNull
  public final LinearLayout clBill;

  @NonNull
  public final LinearLayout clCompany;

  @NonNull
  public final LinearLayout clExchangeRate;

  @NonNull
  public final LinearLayout clInMoney;

  @NonNull
  public final ConstraintLayout clInfo2;

  @NonNull
  public final ConstraintLayout clInfo3;

  @NonNull
  public final LinearLayout clMarket;

  @NonNull
  public final LinearLayout clOutMoney;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LinearLayout clTrade;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tv4;

  /**
   * Like every tv field, this view is required. The binding has no nullable view, so each layout
   * variant inflated through this class must contain a TextView with this id.
   */
  @NonNull
  public final TextView tvAUD;

  @NonNull
  public final TextView tvAUDTitle;

  @NonNull
  public final TextView tvAvailable;

  /**
   * A view that is hidden, even with visibility GONE, still counts as present for bind; only its
   * absence from the layout triggers the missing-view error.
   */
  @NonNull
  public final TextView tvAvailableInsufficientWarning;

  @NonNull
  public final TextView tvAvailableTitle;

  @NonNull
  public final TextView tvBail;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvFreezeMoney;

  @NonNull
  public final TextView tvFreezeMoneyTitle;

  @NonNull
  public final TextView tvHKD;

  @NonNull
  public final TextView tvHKDTitle;

  @NonNull
  public final TextView tvHKStockProfitLoss;

  @NonNull
  public final TextView tvHKStockTotalAssetTitle;

  @NonNull
  public final TextView tvInMoney;

  @NonNull
  public final TextView tvMarketSubscribe;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMyStockRepMarketValue;

  @NonNull
  public final TextView tvMyStockRepMarketValueTitle;

  @NonNull
  public final TextView tvOutMoney;

  @NonNull
  public final TextView tvPurchasingPower;

  @NonNull
  public final TextView tvSGD;

  @NonNull
  public final TextView tvSGDTitle;

  @NonNull
  public final TextView tvTotalAsset;

  @NonNull
  public final TextView tvTotalAssetTitle;

  @NonNull
  public final TextView tvTradePermissions;

  @NonNull
  public final TextView tvUSD;

  @NonNull
  public final TextView tvUSDTitle;

  @NonNull
  public final TextView tvUSStockProfitLoss;

  /**
   * This is the last view bind checks, so its id is reported as missing only when all 52 views
   * before it were found.
   */
  @NonNull
  public final TextView tvUSStockProfitLossTitle;

  /**
   * The arguments are positional and follow field order. Adding, removing or reordering a field
   * must be matched here and in the call at the end of bind, or views land in the wrong fields
   * wherever their types agree.
   */
  private ActivityMyAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAud,
      @NonNull TextView btnCashDeposit, @NonNull TextView btnGoDeposit, @NonNull TextView btnHkd,
      @NonNull TextView btnSgd, @NonNull ConstraintLayout clAction1,
      @NonNull ConstraintLayout clAction2, @NonNull ConstraintLayout clAsset,
      @NonNull LinearLayout clBill, @NonNull LinearLayout clCompany,
      @NonNull LinearLayout clExchangeRate, @NonNull LinearLayout clInMoney,
      @NonNull ConstraintLayout clInfo2, @NonNull ConstraintLayout clInfo3,
      @NonNull LinearLayout clMarket, @NonNull LinearLayout clOutMoney,
      @NonNull ConstraintLayout clTitle, @NonNull LinearLayout clTrade, @NonNull ImageView imgBack,
      @NonNull TextView tv4, @NonNull TextView tvAUD, @NonNull TextView tvAUDTitle,
      @NonNull TextView tvAvailable, @NonNull TextView tvAvailableInsufficientWarning,
      @NonNull TextView tvAvailableTitle, @NonNull TextView tvBail, @NonNull TextView tvBill,
      @NonNull TextView tvCash, @NonNull TextView tvCompany, @NonNull TextView tvExchangeRate,
      @NonNull TextView tvFreezeMoney, @NonNull TextView tvFreezeMoneyTitle,
      @NonNull TextView tvHKD, @NonNull TextView tvHKDTitle,
      @NonNull TextView tvHKStockProfitLoss,
      @NonNull TextView tvHKStockTotalAssetTitle, @NonNull TextView tvInMoney,
      @NonNull TextView tvMarketSubscribe, @NonNull TextView tvMax, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMyStockRepMarketValue, @NonNull TextView tvMyStockRepMarketValueTitle,
      @NonNull TextView tvOutMoney, @NonNull TextView tvPurchasingPower, @NonNull TextView tvSGD,
      @NonNull TextView tvSGDTitle, @NonNull TextView tvTotalAsset,
      @NonNull TextView tvTotalAssetTitle, @NonNull TextView tvTradePermissions,
      @NonNull TextView tvUSD, @NonNull TextView tvUSDTitle,
      @NonNull TextView tvUSStockProfitLoss, @NonNull TextView tvUSStockProfitLossTitle) {
    // There are no null checks here because bind reaches the constructor only after every lookup
    // returned a view. That is what makes the @NonNull annotations hold.
    this.rootView = rootView;
    this.btnAud = btnAud;
    this.btnCashDeposit = btnCashDeposit;
    this.btnGoDeposit = btnGoDeposit;
    this.btnHkd = btnHkd;
    this.btnSgd = btnSgd;
    this.clAction1 = clAction1;
    this.clAction2 = clAction2;
    this.clAsset = clAsset;
    this.clBill = clBill;
    this.clCompany = clCompany;
    this.clExchangeRate = clExchangeRate;
    this.clInMoney = clInMoney;
    this.clInfo2 = clInfo2;
    this.clInfo3 = clInfo3;
    this.clMarket = clMarket;
    this.clOutMoney = clOutMoney;
    this.clTitle = clTitle;
    this.clTrade = clTrade;
    this.imgBack = imgBack;
    this.tv4 = tv4;
    this.tvAUD = tvAUD;
    this.tvAUDTitle = tvAUDTitle;
    this.tvAvailable = tvAvailable;
    this.tvAvailableInsufficientWarning = tvAvailableInsufficientWarning;
    this.tvAvailableTitle = tvAvailableTitle;
    this.tvBail = tvBail;
    this.tvBill = tvBill;
    this.tvCash = tvCash;
    this.tvCompany = tvCompany;
    this.tvExchangeRate = tvExchangeRate;
    this.tvFreezeMoney = tvFreezeMoney;
    this.tvFreezeMoneyTitle = tvFreezeMoneyTitle;
    this.tvHKD = tvHKD;
    this.tvHKDTitle = tvHKDTitle;
    this.tvHKStockProfitLoss = tvHKStockProfitLoss;
    this.tvHKStockTotalAssetTitle = tvHKStockTotalAssetTitle;
    this.tvInMoney = tvInMoney;
    this.tvMarketSubscribe = tvMarketSubscribe;
    this.tvMax = tvMax;
    this.tvMaxValue = tvMaxValue;
    this.tvMyStockRepMarketValue = tvMyStockRepMarketValue;
    this.tvMyStockRepMarketValueTitle = tvMyStockRepMarketValueTitle;
    this.tvOutMoney = tvOutMoney;
    this.tvPurchasingPower = tvPurchasingPower;
    this.tvSGD = tvSGD;
    this.tvSGDTitle = tvSGDTitle;
    this.tvTotalAsset = tvTotalAsset;
    this.tvTotalAssetTitle = tvTotalAssetTitle;
    this.tvTradePermissions = tvTradePermissions;
    this.tvUSD = tvUSD;
    this.tvUSDTitle = tvUSDTitle;
    this.tvUSStockProfitLoss = tvUSStockProfitLoss;
    this.tvUSStockProfitLossTitle = tvUSStockProfitLossTitle;
  }

  /**
   * The return type is narrowed from the View declared by ViewBinding.getRoot to ConstraintLayout.
   * It is the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build layout params from, so the layout_
   * attributes on the layout's root are not applied. Use the three-argument form when the parent
   * is known.
   */
  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the view is added with
   * parent.addView. If it is false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout's own top view. With attach
    // set to true it would return the parent, which bind cannot use as the root.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    // Adding the view here after inflating against parent gives the same attached result as
    // inflating with attach true, while keeping the layout's root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind casts this root, so the top element of activity_my_account must be a ConstraintLayout.
    return bind(root);
  }

  /**
   * Expects the top view of an activity_my_account layout, not its parent or one of its children.
   * It never returns null: either all 53 views are found and a binding is built, or an exception
   * is thrown.
   */
  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // break missingId jumps to the statement after this block. A successful run never gets there
    // because the block ends in a return.
    missingId: {
      // The order of these lookups decides which id is reported. If both tvBail and tvMax are
      // missing, tvBail is checked first, so its id is the one in the message.
      id = R.id.btnAud;
      // findChildViewById returns null when no view under rootView has the id. Because the result
      // is assigned to a declared type, a view of another type throws ClassCastException instead
      // of breaking out of the block.
      TextView btnAud = ViewBindings.findChildViewById(rootView, id);
      if (btnAud == null) {
        break missingId;
      }

      id = R.id.btnCashDeposit;
      TextView btnCashDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnCashDeposit == null) {
        break missingId;
      }

      id = R.id.btnGoDeposit;
      TextView btnGoDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDeposit == null) {
        break missingId;
      }

      id = R.id.btnHkd;
      TextView btnHkd = ViewBindings.findChildViewById(rootView, id);
      if (btnHkd == null) {
        break missingId;
      }

      id = R.id.btnSgd;
      TextView btnSgd = ViewBindings.findChildViewById(rootView, id);
      if (btnSgd == null) {
        break missingId;
      }

      // From here the cl lookups switch between ConstraintLayout and LinearLayout. Each local's
      // type must match its field's type, because the local is passed to the constructor as it is.
      id = R.id.clAction1;
      ConstraintLayout clAction1 = ViewBindings.findChildViewById(rootView, id);
      if (clAction1 == null) {
        break missingId;
      }

      id = R.id.clAction2;
      ConstraintLayout clAction2 = ViewBindings.findChildViewById(rootView, id);
      if (clAction2 == null) {
        break missingId;
      }

      id = R.id.clAsset;
      ConstraintLayout clAsset = ViewBindings.findChildViewById(rootView, id);
      if (clAsset == null) {
        break missingId;
      }

      id = R.id.clBill;
      LinearLayout clBill = ViewBindings.findChildViewById(rootView, id);
      if (clBill == null) {
        break missingId;
      }

      id = R.id.clCompany;
      LinearLayout clCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCompany == null) {
        break missingId;
      }

      id = R.id.clExchangeRate;
      LinearLayout clExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeRate == null) {
        break missingId;
      }

      id = R.id.clInMoney;
      LinearLayout clInMoney = ViewBindings.findChildViewById(rootView, id);
      if (clInMoney == null) {
        break missingId;
      }

      id = R.id.clInfo2;
      ConstraintLayout clInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (clInfo2 == null) {
        break missingId;
      }

      id = R.id.clInfo3;
      ConstraintLayout clInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (clInfo3 == null) {
        break missingId;
      }

      id = R.id.clMarket;
      LinearLayout clMarket = ViewBindings.findChildViewById(rootView, id);
      if (clMarket == null) {
        break missingId;
      }

      id = R.id.clOutMoney;
      LinearLayout clOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (clOutMoney == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clTrade;
      LinearLayout clTrade = ViewBindings.findChildViewById(rootView, id);
      if (clTrade == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tvAUD;
      TextView tvAUD = ViewBindings.findChildViewById(rootView, id);
      if (tvAUD == null) {
        break missingId;
      }

      id = R.id.tvAUDTitle;
      TextView tvAUDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAUDTitle == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvAvailableInsufficientWarning;
      TextView tvAvailableInsufficientWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableInsufficientWarning == null) {
        break missingId;
      }

      id = R.id.tvAvailableTitle;
      TextView tvAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tvBail;
      TextView tvBail = ViewBindings.findChildViewById(rootView, id);
      if (tvBail == null) {
        break missingId;
      }

      id = R.id.tvBill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvExchangeRate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tvFreezeMoney;
      TextView tvFreezeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeMoney == null) {
        break missingId;
      }

      id = R.id.tvFreezeMoneyTitle;
      TextView tvFreezeMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tvHKD;
      TextView tvHKD = ViewBindings.findChildViewById(rootView, id);
      if (tvHKD == null) {
        break missingId;
      }

      id = R.id.tvHKDTitle;
      TextView tvHKDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHKDTitle == null) {
        break missingId;
      }

      id = R.id.tvHKStockProfitLoss;
      TextView tvHKStockProfitLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvHKStockProfitLoss == null) {
        break missingId;
      }

      id = R.id.tvHKStockTotalAssetTitle;
      TextView tvHKStockTotalAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHKStockTotalAssetTitle == null) {
        break missingId;
      }

      id = R.id.tvInMoney;
      TextView tvInMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvInMoney == null) {
        break missingId;
      }

      id = R.id.tvMarketSubscribe;
      TextView tvMarketSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketSubscribe == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMyStockRepMarketValue;
      TextView tvMyStockRepMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStockRepMarketValue == null) {
        break missingId;
      }

      id = R.id.tvMyStockRepMarketValueTitle;
      TextView tvMyStockRepMarketValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStockRepMarketValueTitle == null) {
        break missingId;
      }

      id = R.id.tvOutMoney;
      TextView tvOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOutMoney == null) {
        break missingId;
      }

      id = R.id.tvPurchasingPower;
      TextView tvPurchasingPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasingPower == null) {
        break missingId;
      }

      id = R.id.tvSGD;
      TextView tvSGD = ViewBindings.findChildViewById(rootView, id);
      if (tvSGD == null) {
        break missingId;
      }

      id = R.id.tvSGDTitle;
      TextView tvSGDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSGDTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAsset;
      TextView tvTotalAsset = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAsset == null) {
        break missingId;
      }

      id = R.id.tvTotalAssetTitle;
      TextView tvTotalAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAssetTitle == null) {
        break missingId;
      }

      id = R.id.tvTradePermissions;
      TextView tvTradePermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePermissions == null) {
        break missingId;
      }

      id = R.id.tvUSD;
      TextView tvUSD = ViewBindings.findChildViewById(rootView, id);
      if (tvUSD == null) {
        break missingId;
      }

      id = R.id.tvUSDTitle;
      TextView tvUSDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUSDTitle == null) {
        break missingId;
      }

      id = R.id.tvUSStockProfitLoss;
      TextView tvUSStockProfitLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvUSStockProfitLoss == null) {
        break missingId;
      }

      id = R.id.tvUSStockProfitLossTitle;
      TextView tvUSStockProfitLossTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUSStockProfitLossTitle == null) {
        break missingId;
      }

      // Reached only when all 53 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout, and because it runs after the lookups, a missing child is
      // reported before a wrong root type.
      return new ActivityMyAccountBinding((ConstraintLayout) rootView, btnAud, btnCashDeposit,
          btnGoDeposit, btnHkd, btnSgd, clAction1, clAction2, clAsset, clBill, clCompany,
          clExchangeRate, clInMoney, clInfo2, clInfo3, clMarket, clOutMoney, clTitle, clTrade,
          imgBack, tv4, tvAUD, tvAUDTitle, tvAvailable, tvAvailableInsufficientWarning,
          tvAvailableTitle, tvBail, tvBill, tvCash, tvCompany, tvExchangeRate, tvFreezeMoney,
          tvFreezeMoneyTitle, tvHKD, tvHKDTitle, tvHKStockProfitLoss, tvHKStockTotalAssetTitle,
          tvInMoney, tvMarketSubscribe, tvMax, tvMaxValue, tvMyStockRepMarketValue,
          tvMyStockRepMarketValueTitle, tvOutMoney, tvPurchasingPower, tvSGD, tvSGDTitle,
          tvTotalAsset, tvTotalAssetTitle, tvTradePermissions, tvUSD, tvUSDTitle,
          tvUSStockProfitLoss, tvUSStockProfitLossTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as
    // "com.norvafen.roro:id/tvMax", so the message names the view. It throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals failure with this NullPointerException rather than returning null. Its message
    // ends with the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
