/*
 * Holds the review prompt's title, message, two button labels and the URL that the positive button
 * opens, as filled from the switch response; every field starts null and toString lists all five
 * for logging.
 */
package com.talnora.krappcomment.bean;

import java.io.Serializable;

public class CommentBean implements Serializable{

	private String alertTitle;
	private String alertMessage;
	/**
	 * Stays null unless a package entry matched; the dialog is skipped while this is empty.
	 */
	private String btnUrl;
	private String btn1Name;
	private String btn2Name;
	public String getAlertTitle() {
		return alertTitle;
	}
	public String getAlertMessage() {
		return alertMessage;
	}
	public String getBtnUrl() {
		return btnUrl;
	}
	public String getBtn1Name() {
		return btn1Name;
	}
	public String getBtn2Name() {
		return btn2Name;
	}
	public void setAlertTitle(String alertTitle) {
		this.alertTitle = alertTitle;
	}
	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}
	public void setBtnUrl(String btnUrl) {
		this.btnUrl = btnUrl;
	}
	public void setBtn1Name(String btn1Name) {
		this.btn1Name = btn1Name;
	}
	public void setBtn2Name(String btn2Name) {
		this.btn2Name = btn2Name;
	}
	@Override
	public String toString() {
		return "CommentBean{" +
				"alertTitle='" + alertTitle + '\'' +
				", alertMessage='" + alertMessage + '\'' +
				", btnUrl='" + btnUrl + '\'' +
				", btn1Name='" + btn1Name + '\'' +
				", btn2Name='" + btn2Name + '\'' +
				'}';
	}
}
