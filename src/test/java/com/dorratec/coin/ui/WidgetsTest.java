/*
 * Checks two custom widgets under Robolectric. VideoDialog's confirm button must call the
 * listener's onConfirm and close the dialog. LayoutTextView, when it justifies a line, must draw
 * the leading indent as one piece and then the first character on its own.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorratec.coin.R;
import com.dorratec.coin.ui.widget.LayoutTextView;
import com.dorratec.coin.ui.widget.VideoDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void theVideoDialogAnswersItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        VideoDialog dialog = new VideoDialog(activity);
        dialog.setListener(new VideoDialog.VideoDialogListener() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onConfirm() {
                answers.add("confirm");
            }
        });
        dialog.show();
        // pay_network_sure_btn is the confirm button; answers keeps calls in order, so the first
        // one recorded must be confirm.
        dialog.findViewById(R.id.pay_network_sure_btn).performClick();
        assertEquals("confirm", answers.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are broken as on a device
    public void aJustifiedLineKeepsTheFirstCharacterAfterItsIndent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutTextView text = new LayoutTextView(activity);
        // The two leading spaces are the indent, and the text is far wider than 200 pixels, so it
        // wraps and the first line is justified.
        text.setText("  寻宝开始了一起来寻宝吧寻宝开始了一起来寻宝吧寻宝开始了一起来寻宝吧");
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 200, text.getMeasuredHeight());
        final List<String> drawn = new ArrayList<>();
        // This Canvas records each string passed to drawText(String, float, float, Paint) instead
        // of drawing; text drawn through other overloads is not recorded.
        text.draw(new Canvas(Bitmap.createBitmap(200, text.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String piece, float x, float y, Paint paint) {
                drawn.add(piece);
            }
        });
        // Piece 0 must be the whole indent and piece 1 the first character alone.
        assertEquals("  ", drawn.get(0));
        assertEquals("寻", drawn.get(1));
    }
}
