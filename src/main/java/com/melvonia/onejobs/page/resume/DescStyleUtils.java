/*
 * Styles a label-and-value string by splitting it after its first colon, giving the part up to and
 * including the colon one text appearance and the rest another, then setting the result on a
 * TextView. The three setters differ only in which pair of styles they apply. All calls share one
 * instance and the Context stored when that instance was built.
 */
package com.melvonia.onejobs.page.resume;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.melvonia.onejobs.R;

public class DescStyleUtils {
    private static DescStyleUtils mDescStyle = null;
    /**
     * Static and set only by the constructor, so the Context from the first getInstance call is
     * kept and later contexts are ignored.
     */
    private static Context mContext = null;
    private static Object obj = new Object();

    private DescStyleUtils(Context context) {
        this.mContext = context;
    }

    public static DescStyleUtils getInstance(Context context) {
        synchronized (new Object()) {
            if (mDescStyle == null) {
                synchronized (obj) {
                    mDescStyle = new DescStyleUtils(context);
                }
            }
        }
        return mDescStyle;
    }

    public void setDescStyle(String descContent, TextView descTv) {
        // For "Role:Dev" the colon is at index 4, so the prefix span covers 0 to 5 ("Role:") and
        // the suffix covers 5 to 8 ("Dev").
        SpannableString descSpan = new SpannableString(descContent);
        // With no colon, indexOf gives -1, so the prefix range is 0 to 0 and the suffix styles the
        // whole text.
        descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.resume_common_desc_style_prefix),
                0, descContent.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.resume_common_desc_style_suffix),
                descContent.indexOf(":") + 1, descContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTv.setText(descSpan);

    }

    public void setWorkLinkStyle(String link, TextView linkTv) {
        SpannableString text = new SpannableString(link);
        text.setSpan(new TextAppearanceSpan(mContext, R.style.resume_works_link_style_prefix), 0, link.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(mContext, R.style.resume_works_link_style_suffix), link.indexOf(":") + 1, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkTv.setText(text);
    }

    public void setWorksDescLinkStyle(String desc, TextView descTv) {
        SpannableString descSpan = new SpannableString(desc);
        descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.resume_works_desc_style_prefix),
                0, desc.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpan.setSpan(new TextAppearanceSpan(mContext, R.style.resume_works_desc_style_suffix),
                desc.indexOf(":") + 1, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTv.setText(descSpan);
    }
}
