/*
 * A TextView that draws its own text so that every line except the last is stretched to the full
 * view width. onDraw takes the line breaks from the TextView's Layout and moves a baseline down
 * one line spacing per line. Lines that need stretching go to drawJustifiedLine, which draws a
 * leading indent unchanged and spreads the remaining characters one by one. lineY and viewWidth
 * are set in onDraw and read by drawJustifiedLine.
 */
package com.dorratec.coin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LayoutTextView extends TextView {
    private float lineY, viewWidth;

    public LayoutTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public LayoutTextView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();

        String text = getText().toString();

        lineY = 0;
        // The first baseline is placed one text size below the top of the view.
        lineY += getTextSize();

        Layout layout = getLayout();
        float drawPosX;
        if (layout != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();

            // 行间距
            float lineSpacing = (fm.descent - fm.ascent) * layout.getSpacingMultiplier();
            // The line step is the font height (descent minus ascent) times the layout's spacing
            // multiplier, plus its extra spacing. With height 40, multiplier 1.2 and extra 2, each
            // line moves down 50 pixels.
            lineSpacing += layout.getSpacingAdd();

            for (int i = 0; i < layout.getLineCount(); ++i) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);

                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);

                // An empty line ends drawing for all the lines after it.
                if (line.equals("")) {
                    break;
                }

                boolean justify = false;

                // The last line, and any line ending in a newline, is drawn unstretched from the
                // left edge.
                if (i < layout.getLineCount() - 1) {
                    if (!needsJustify(line)) {
                        justify = false;
                    } else {
                        justify = true;
                    }
                } else {
                    justify = false;
                }

                drawPosX = 0;

                if (justify) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, drawPosX, lineY, paint);
                }
                lineY += lineSpacing;
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart,
                                   String line, float width) {
        float xPos = 0;

        if (hasIndent(lineStart, line)) {
            String indent = "  ";
            canvas.drawText(indent, xPos, lineY, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            xPos += indentWidth;

            line = line.substring(indent.length());
        }

        int endPos = 0;
        // A leading pair of ideographic spaces is drawn as one piece and skipped by the
        // per-character loop.
        if ((line.length() > 2)
                && (line.charAt(0) == '\u3000')
                && (line.charAt(1) == '\u3000')) {
            String s = line.substring(0, 2);
            float w = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, xPos, lineY, getPaint());
            endPos = 2;
            xPos += w;
        }

        int interval = line.length() - 1;
        float d = (viewWidth - width) / interval;
        for (int i = endPos; i < line.length(); ++i) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, xPos, lineY, getPaint());
            xPos += (cw + d);
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        return (line.length() > 3)
                && (line.charAt(0) == ' ')
                && (line.charAt(1) == ' ');
    }

    private boolean needsJustify(String line) {
        if (line.length() == 0) {
            return false;
        }
        return line.charAt(line.length() - 1) != '\n';
    }

}
