// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMTextElem extends TIMElem {
	private String text = "";

	public TIMTextElem() {
		super(TIMElemType.Text);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
