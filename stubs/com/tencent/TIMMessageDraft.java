// Stand-in for the Tencent IM SDK (written from the app's calls; local, in-memory, no network).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
	private final List<TIMElem> elems = new ArrayList<>();

	public void addElem(TIMElem elem) {
		elems.add(elem);
	}
}
