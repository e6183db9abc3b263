package com.quaroza.stock.ui;

/**
 * Base of the trade screens that share an image or a link of the account (asset reset, P&L
 * analysis): the share plumbing of BaseShareActivity (pending share jobs, share results) on a
 * trade screen.
 */
public abstract class AbsTradeShareActivity extends BaseShareActivity {
}
