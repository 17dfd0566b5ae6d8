/*
 * Masks a secret field (the card's CVV) with a dot per character as soon as it is typed, without
 * showing the last character for a moment first.
 */
package ctrip.android.pay.foundation.view.component;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class EditablePasswordTransformationMethod extends PasswordTransformationMethod {

    private static final char DOT = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Masked(source);
    }

    private static class Masked implements CharSequence {
        private final CharSequence mSource;

        Masked(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            return DOT;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new Masked(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                sb.append(DOT);
            }
            return sb.toString();
        }
    }
}
