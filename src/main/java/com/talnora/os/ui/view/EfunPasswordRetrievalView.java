package com.talnora.os.ui.view;

import android.content.Context;

/**
 * efun找回密码的view: the account page of the forgot-password flow (EnterEfunAccountView, sign 4).
 */
public class EfunPasswordRetrievalView extends EnterEfunAccountView {

	public EfunPasswordRetrievalView(Context context) {
		super(context, 4);
	}
}
