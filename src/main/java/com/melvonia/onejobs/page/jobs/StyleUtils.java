/*
 * Styles label-value text in two looks by splitting it at its first colon. One shared instance
 * keeps, in a static field, the Context from the first getInstance call, and both setters build
 * TextAppearanceSpans from it. The text up to and including the colon gets a prefix style, the
 * rest gets a suffix style, and the result is set on the given TextView.
 */
package com.melvonia.onejobs.page.jobs;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.melvonia.onejobs.R;

public class StyleUtils {
	
	private static StyleUtils mDescStyle;
	
	private static Context mContext;

	private static Object obj = new Object();

	private StyleUtils(Context context) {
		mContext = context;
	}

	/**
	 * Only the first call creates the instance. Later calls return that same instance, and the
	 * context they pass is not used.
	 */
	public static StyleUtils getInstance(Context context) {
		Object obj = new Object();
		synchronized (obj) {
			if (mDescStyle == null) {
				synchronized (StyleUtils.obj) {
					mDescStyle = new StyleUtils(context);
				}
			}
		}
		return mDescStyle;
	}
	
	
	public void setLightGrayToDarkGrayStyle(String descContent,TextView descTv){
		// 灰色变深灰色
		SpannableString descSpan = new SpannableString(descContent);
		// For "Salary:5000", indexOf gives 6, so the prefix span covers 0 to 7 ("Salary:") and the
		// suffix span covers 7 to 11 ("5000").
		descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.jobs_details_common_style_prefix), 0, descContent.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.jobs_details_common_style_suffix), descContent.indexOf(":")+1, descContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		descTv.setText(descSpan);
	}
	
	public void setLightGrayToOrangeStyle(String descContent,TextView descTv){
		// 灰色变橘黄色
		SpannableString descSpan = new SpannableString(descContent);
		// Same split at the first colon as above, using the answer-rate prefix and suffix styles.
		descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.jobs_details_answer_rate_style_prefix), 0, descContent.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.jobs_details_answer_rate_style_suffix), descContent.indexOf(":")+1, descContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		descTv.setText(descSpan);
	}
	
}
