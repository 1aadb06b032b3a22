// Plain stand-in for FlexibleRichTextView's Tokenizer (com.daquexian.flexiblerichtextview): keeps the image
// tag patterns; the plain-text stand-in renders no images.
package com.daquexian.flexiblerichtextview;

public class Tokenizer {
    static String[] imageLabels = new String[0];

    public static void setImageLabels(String... labels) {
        imageLabels = labels;
    }
}
