/*
 * Input filter that keeps a field's text within 12 bytes when measured in the GB18030 charset.
 */
package com.selravan.kids.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

public class ByteLengthFilter implements InputFilter {
    // Rejects input once the text would exceed 12 bytes in GB18030
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        try { 
            // Compares the byte count of the whole current text plus the whole incoming text
            // against the limit. Common Chinese characters take two bytes here and ASCII
            // characters take one. For example, 10 bytes of text plus one Chinese character makes
            // exactly 12 and is accepted; a second character would make 14 and is rejected.
            if (dest.toString().getBytes("GB18030").length
                    + source.toString().getBytes("GB18030").length > 12) {
                // Returning an empty replacement drops the incoming text.
                source = "";
            } else if (source.length() < 1 && dend - dstart >= 1) { 
                CharSequence sourceText = dest.subSequence(dstart, dstart);
                return sourceText;
            }
        } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported, the input passes through unchecked.
            e.printStackTrace();
        }
        return source;
    }
}
