/*
 * Wraps plain-text chat messages. The constructors either create a new message holding one text
 * element, from an Editable or a String, or wrap an existing message. getString renders a list of
 * elements into styled text for display: text is appended as is, and each face element becomes its
 * index digits covered by an enlarged emoticon image loaded from assets. getSummary builds a plain
 * preview from the same two element kinds, but it reads face data bytes instead of loading images.
 */
package com.cyvaza.wt.data.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public class TextMessage extends ChatMessage {

	public TextMessage(TIMMessage message) {
		super(message);
	}

	public TextMessage(Editable editable) {
		super(new TIMMessage());
		TIMTextElem elem = new TIMTextElem();
		elem.setText(editable.toString());
		message.addElement(elem);
	}

	public TextMessage(String text) {
		super(new TIMMessage());
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		message.addElement(elem);
	}

	/**
	 * Counts the characters of the decimal form, including a minus sign: 7 gives 1, 15 gives 2, -5
	 * gives 2. The result sets the span length over the appended index text.
	 */
	private static int getNumLength(int value) {
		return String.valueOf(value).length();
	}

	/**
	 * Elements that are neither Text nor Face add nothing. The context is needed only to open
	 * emoticon assets and to build the image spans.
	 */
	public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		for (int i = 0; i < elems.size(); ++i) {
			switch (elems.get(i).getType()) {
				case Text:
					stringBuilder.append(((TIMTextElem) elems.get(i)).getText());
					break;
				case Face:
					TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
					// The start offset is captured before appending, so the span covers exactly
					// the digits appended for this face.
					int start = stringBuilder.length();
					try {
						// The asset name comes from the face index: index 7 opens
						// "emoticon/7.gif". A missing asset throws IOException, which is caught
						// below, so that face adds no text at all.
						InputStream inputStream = context.getAssets().open(String.format("emoticon/%d.gif", faceElem.getIndex()));
						if (inputStream != null) {
							Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
							Matrix matrix = new Matrix();
							int oldWidth = bitmap.getWidth();
							int oldHeight = bitmap.getHeight();
							// Doubles both dimensions, so a 24x24 decoded emoticon is drawn at
							// 48x48.
							matrix.postScale(2, 2);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
							ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
							// The index digits act as placeholder text under the image. For index
							// 15 at offset 10, "15" is appended and the span covers offsets 10 to
							// 12, exclusive at both ends.
							stringBuilder.append(String.valueOf(faceElem.getIndex()));
							stringBuilder.setSpan(imageSpan, start, start + getNumLength(faceElem.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							inputStream.close();
						}
					}
					catch (IOException e) {
					}
					break;
				default:
					break;
			}
		}
		return stringBuilder;
	}

	@Override
	public String getSummary() {
		// Text elements add their text. Face elements add their data bytes decoded as UTF-8, or
		// nothing when the data is null. Every other element type is skipped.
		StringBuilder summary = new StringBuilder();
		for (int i = 0; i < message.getElementCount(); ++i) {
			switch (message.getElement(i).getType()) {
				case Text:
					summary.append(((TIMTextElem) message.getElement(i)).getText());
					break;
				case Face:
					TIMFaceElem faceElem = (TIMFaceElem) message.getElement(i);
					byte[] data = faceElem.getData();
					if (data != null) {
						summary.append(new String(data, Charset.forName("UTF-8")));
					}
					break;
				default:
					break;
			}
		}
		return summary.toString();
	}
}
