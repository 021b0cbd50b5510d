/*
 * Adds a settable Bitmap logo to the bank-card phone UI bean; the constructor passes the card bean
 * and selection flag straight to the superclass.
 */
package com.alrebex.eif.userInterface.models.personal;

import android.graphics.Bitmap;

import com.alrebex.eif.models.base.HDBankCardBean;
import com.alrebex.eif.userInterface.models.financial.HDBankCardPhoneUIBean;

public class HDBankCardPhLogoUIBean extends HDBankCardPhoneUIBean {

	private Bitmap logo;

	public HDBankCardPhLogoUIBean(HDBankCardBean bean, boolean isSelect) {
		super(bean,isSelect);
	}

	public Bitmap getLogo() {
		return logo;
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
	}
}
