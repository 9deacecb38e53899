package com.talnora.googlepay.purchase;

import android.app.Activity;

/**
 * 支付模块页面的基类
 */
public class BaseActivity extends Activity {
}
