// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
	private final List<TIMElem> elems = new ArrayList<>();

	public void addElem(TIMElem elem) {
		elems.add(elem);
	}
}
