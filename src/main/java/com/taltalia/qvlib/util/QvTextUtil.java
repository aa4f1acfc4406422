package com.taltalia.qvlib.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shows a text in which some parts are coloured and, when they have a listener, clickable.
 */
public class QvTextUtil {

    /**
     * A part of the text: its content, whether it is underlined, its colour and an optional click
     * listener.
     */
    public static class ClickBlock {
        private final String text;
        private final boolean underline;
        private final int colorRes;
        private final View.OnClickListener listener;

        public ClickBlock(String text, boolean underline, int colorRes, View.OnClickListener listener) {
            this.text = text;
            this.underline = underline;
            this.colorRes = colorRes;
            this.listener = listener;
        }
    }

    public static void setClickText(TextView textView, String text, ClickBlock block) {
        setClickText(textView, text, new ClickBlock[]{block});
    }

    /**
     * Sets text on the view and styles the first occurrence of each block's text in it.
     */
    public static void setClickText(TextView textView, String text, ClickBlock[] blocks) {
        if (textView == null) {
            return;
        }
        String content = text == null ? "" : text;
        SpannableString spannable = new SpannableString(content);
        boolean clickable = false;
        if (blocks != null) {
            for (ClickBlock block : blocks) {
                if (block == null || block.text == null || block.text.isEmpty()) {
                    continue;
                }
                int start = content.indexOf(block.text);
                if (start < 0) {
                    continue;
                }
                spannable.setSpan(new BlockSpan(textView, block), start, start + block.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickable |= block.listener != null;
            }
        }
        textView.setText(spannable);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public static void setClickText2(TextView textView, String format, ClickBlock block) {
        setClickText2(textView, format, new ClickBlock[]{block});
    }

    /**
     * Like setClickText, but text is a format pattern that is first filled with the blocks' texts
     * in order ("No user %s found" + block "bob" gives "No user bob found" with "bob" styled).
     */
    public static void setClickText2(TextView textView, String format, ClickBlock[] blocks) {
        Object[] args = new Object[blocks == null ? 0 : blocks.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = blocks[i] == null ? "" : blocks[i].text;
        }
        String text;
        try {
            text = String.format(format == null ? "" : format, args);
        } catch (java.util.IllegalFormatException e) {
            text = format;
        }
        setClickText(textView, text, blocks);
    }

    private static class BlockSpan extends ClickableSpan {
        private final TextView textView;
        private final ClickBlock block;

        BlockSpan(TextView textView, ClickBlock block) {
            this.textView = textView;
            this.block = block;
        }

        @Override
        public void onClick(View widget) {
            if (block.listener != null) {
                block.listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(textView.getContext(), block.colorRes));
            ds.setUnderlineText(block.underline);
        }
    }
}
