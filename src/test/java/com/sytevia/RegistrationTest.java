/*
 * Covers Registration: the referral-code dialog, the district spinner, field checks, a successful
 * sign-up that signs the shop in, a duplicate-phone refusal and an unexpected server answer.
 * openWithCode starts the screen and submits a code in the dialog it opens; fill waits until the
 * referral details and the five districts have loaded before typing fields and choosing spinner
 * positions. The unexpected-answer test swaps in another server and restores it in finally.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegistrationTest extends AppTest {

    private Registration openWithCode(String code) {
        Registration registration = start(Registration.class);
        // The referral dialog is found by its add_sm button and has to be answered before the form
        // is used.
        Dialog referal = dialogWith(R.id.add_sm);
        ((TextInputLayout) referal.findViewById(R.id.numbers)).getEditText().setText(code);
        referal.findViewById(R.id.add_sm).performClick();
        return registration;
    }

    @Test
    public void referenceCodeFindsTheAgentOrSaysNone() {
        // An unknown code keeps the dialog open and reveals no_items, while a known one closes it
        // and fills the agent's name and code.
        openWithCode("NOBODY");
        Dialog referal = showing(R.id.add_sm);
        waitFor(() -> referal.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);

        Registration registration = openWithCode("RAHIM10");
        Dialog second = showing(R.id.add_sm);
        waitFor(() -> !second.isShowing());
        assertEquals("Name: Rahim Uddin", text(registration, R.id.name_wsl));
        assertEquals("Reference Code: RAHIM10", text(registration, R.id.refarance));
    }

    @Test
    public void fullFormRegistersOnceAndSignsIn() {
        Registration registration = openWithCode("RAHIM10");
        waitFor(() -> ((Spinner) registration.findViewById(R.id.zila)).getAdapter() != null
                && ((Spinner) registration.findViewById(R.id.zila)).getAdapter().getCount() == 5);
        Spinner zila = registration.findViewById(R.id.zila);
        // Position 2 of the five districts is Chattogram, the position fill selects.
        assertEquals("Chattogram", zila.getAdapter().getItem(2));

        registration.findViewById(R.id.registration).performClick();
        // Checks run field by field: an empty form flags the name first, and a form filled with an
        // empty phone flags mobile_one.
        assertEquals("Please enter your name", ((EditText) registration.findViewById(R.id.name)).getError());

        fill(registration, "");
        registration.findViewById(R.id.registration).performClick();
        assertEquals("Please enter  valid mobile number", ((EditText) registration.findViewById(R.id.mobile_one)).getError());

        // A fresh phone lets the success path pass on every run; the wait accepts only the close
        // dialog with no error or referral dialog still open.
        String phone = newPhone();
        ((EditText) registration.findViewById(R.id.mobile_one)).setText(phone);
        registration.findViewById(R.id.registration).performClick();
        waitFor(() -> showing(R.id.close) != null && showing(R.id.errors) == null && showing(R.id.add_sm) == null);
        showing(R.id.close).findViewById(R.id.close).performClick();
        Intent next = next(registration);
        assertEquals(Order_condition.class.getName(), next.getComponent().getClassName());
        assertEquals("1", new login_SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("login_type"));

        // Submitting the same phone again must be refused; the message is polled because the
        // dialog can show before its text is set.
        Registration again = openWithCode("RAHIM10");
        fill(again, phone);
        again.findViewById(R.id.registration).performClick();
        Dialog unique = dialogWith(R.id.errors);
        waitFor(() -> text(unique.findViewById(R.id.errors), R.id.errors).length() > 0);
        assertEquals("Please type unique mobile", text(unique.findViewById(R.id.errors), R.id.errors));
    }

    @Test
    public void anyOtherAnswerEndsTheWaitWithAMessage() throws Exception {
        Registration registration = openWithCode("RAHIM10");
        fill(registration, newPhone());
        // A CountDownLatch of zero never blocks, so the replacement answer comes at once; a
        // success value the screen does not recognise must end the loading dialog with a generic
        // message.
        HttpServer other = answerAll("{\"success\":\"0\"}", new CountDownLatch(0));
        try {
            registration.findViewById(R.id.registration).performClick();
            Dialog message = dialogWith(R.id.errors);
            assertEquals("Something wrong!", text(message.findViewById(R.id.errors), R.id.errors));
            assertNull(showing(R.id.load_text));
        } finally {
            restoreServer(other);
        }
    }

    private static void fill(Registration registration, String phone) {
        waitFor(() -> registration.findViewById(R.id.refarance).getVisibility() == View.VISIBLE);
        waitFor(() -> ((Spinner) registration.findViewById(R.id.zila)).getAdapter() != null
                && ((Spinner) registration.findViewById(R.id.zila)).getAdapter().getCount() == 5);
        ((EditText) registration.findViewById(R.id.name)).setText("Karim");
        ((EditText) registration.findViewById(R.id.business_name)).setText("Karim Telecom");
        ((EditText) registration.findViewById(R.id.address)).setText("Station Road");
        ((EditText) registration.findViewById(R.id.mobile_one)).setText(phone);
        ((TextInputLayout) registration.findViewById(R.id.pass)).getEditText().setText("shop12345");
        select(registration.findViewById(R.id.zila), 2);
        select(registration.findViewById(R.id.type), 1);
    }

    private static void select(Spinner spinner, int position) {
        // The helper waits until the spinner reports the position, so later reads and the
        // submission see the chosen item.
        spinner.setSelection(position);
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }
}
