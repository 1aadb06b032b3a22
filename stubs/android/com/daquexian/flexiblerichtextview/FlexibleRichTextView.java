// Plain stand-in for FlexibleRichTextView (com.daquexian.flexiblerichtextview), a rich-text / LaTeX renderer:
// a TextView that shows the text as it is given.
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FlexibleRichTextView extends TextView {

    public FlexibleRichTextView(Context context) {
        super(context);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
