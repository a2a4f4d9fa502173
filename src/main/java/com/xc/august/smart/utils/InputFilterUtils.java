package com.xc.august.smart.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for the edit boxes. Each is both a field and a getter, as the pages use both.
 */
public class InputFilterUtils {

    /** Names and free text: drops emoji and other symbols outside the text planes. */
    public static final InputFilter textFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL && type != Character.PRIVATE_USE) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** Passwords: printable ASCII without spaces. */
    public static final InputFilter pwdFilter = (source, start, end, dest, dstart, dend) ->
            keep(source, start, end, c -> c > ' ' && c < 127);

    /** Letters and digits only. */
    public static final InputFilter letterNumFilter = (source, start, end, dest, dstart, dend) ->
            keep(source, start, end, c -> (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'));

    /** Drops whitespace. */
    public static final InputFilter spaceFilter = (source, start, end, dest, dstart, dend) ->
            keep(source, start, end, c -> !Character.isWhitespace(c));

    /** An hour, 0 to 23. */
    public static final InputFilter hourFilter = (source, start, end, dest, dstart, dend) ->
            numberUpTo(23, source, start, end, dest, dstart, dend);

    /** A minute, 0 to 59. */
    public static final InputFilter minuteFilter = (source, start, end, dest, dstart, dend) ->
            numberUpTo(59, source, start, end, dest, dstart, dend);

    public static InputFilter getTextFilter() {
        return textFilter;
    }

    public static InputFilter getSpaceFilter() {
        return spaceFilter;
    }

    public static InputFilter getLetterNumFilter() {
        return letterNumFilter;
    }

    private interface CharRule {
        boolean ok(char c);
    }

    private static CharSequence keep(CharSequence source, int start, int end, CharRule rule) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (rule.ok(source.charAt(i))) kept.append(source.charAt(i));
        }
        return kept.length() == end - start ? null : kept.toString();
    }

    /** Rejects the edit unless the whole text stays a number of at most two digits up to max. */
    private static CharSequence numberUpTo(int max, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        if (result.length() > 2 || !result.matches("\\d+") || Integer.parseInt(result) > max) return "";
        return null;
    }
}
