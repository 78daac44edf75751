/*
 * Robolectric test of TextDialog: it sets the title, content and both button labels on a dialog
 * over a set-up Activity. It then checks that the dialog is showing, that the views carry the
 * texts and that each button runs its own listener.
 */
package com.melrevia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.melrevia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {

    @Test
    public void showsTitleContentAndRunsButtonCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        TextDialog dialog = new TextDialog(activity);
        dialog.setTitleText("Delete line");
        dialog.setContentText("Delete this line of the story?");
        dialog.setLeftButtonText("Cancel", v -> clicks.add("left"));
        dialog.setRightButtonText("Delete", v -> clicks.add("right"));

        // The test calls no show(); it expects the dialog to be showing once the setters have run.
        assertTrue(dialog.isShowing());
        assertEquals("Delete line", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        assertEquals("Delete this line of the story?", ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        Button left = dialog.findViewById(R.id.dialog_tv_layout_btn_left);
        Button right = dialog.findViewById(R.id.dialog_tv_layout_btn_right);
        assertEquals("Cancel", left.getText().toString());
        assertEquals("Delete", right.getText().toString());
        // Clicking right before left and checking the list order proves that each click reached
        // its own listener, not only that both listeners ran.
        right.performClick();
        left.performClick();
        assertEquals(List.of("right", "left"), clicks);
    }
}
