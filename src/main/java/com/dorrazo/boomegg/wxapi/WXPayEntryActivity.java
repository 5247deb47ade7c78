package com.dorrazo.boomegg.wxapi;

import com.fensatec.libweixinpay.WXPayBaseEntryActivity;

/**
 * @desc 用于微信支付时返回应用程序的回调
 * */
public class WXPayEntryActivity extends WXPayBaseEntryActivity{
}
