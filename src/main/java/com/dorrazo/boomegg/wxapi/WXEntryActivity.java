package com.dorrazo.boomegg.wxapi;

import com.fensatec.libweixinpay.WXBaseEntryActivity;

/**
 * @desc 用于微信登录和微信分享时返回应用程序的回调
 * */
public class WXEntryActivity extends WXBaseEntryActivity{
}
