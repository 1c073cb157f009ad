/*
 * Enters activation codes through the lobby's Activate... form and checks the alert each code
 * leaves, then checks the form's Cancel. enter drives the whole path: it picks the lobby command,
 * checks that the form shows, types the code into the text field, picks Ok and returns whatever
 * Alert is then current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlalio.j2me.games.solitaire.Main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class ActivationTest {

    private static Alert enter(String code) {
        final Main main = Phone.start();
        Phone.pick(main.get_MainGameScreen(), "Activate...");
        Form form = main.get_ActivationScreen();
        assertSame(form, Phone.current());
        main.get_textFieldActivationKey().setString(code);
        Phone.pick(form, "Ok");
        return (Alert) Phone.current();
    }

    @Test
    public void codesOfTheWrongLengthAreInvalid() {
        // Four digits and an empty string both get the "Code Invalid" alert, which asks for a five
        // digit number.
        Alert alert = enter("1234");
        assertEquals("Code Invalid", alert.getTitle());
        assertTrue(alert.getString().endsWith("five digit number."));
        assertEquals("Code Invalid", enter("").getTitle());
    }

    @Test
    public void aWrongCodeIsNotAccepted() {
        // Five digits pass the length check but are not accepted, so KeyVerifier still reports no
        // activation and the lobby still offers Activate....
        Alert alert = enter("12345");
        assertTrue(alert.getString().startsWith("The code you entered is not accepted."));
        assertFalse(KeyVerifier.isActivated());
        assertNotNull(Phone.find(Phone.start().get_MainGameScreen(), "Activate..."));
    }

    @Test
    public void cancelReturnsToTheLobby() {
        Main main = Phone.start();
        Phone.pick(main.get_MainGameScreen(), "Activate...");
        Phone.pick(main.get_ActivationScreen(), "Cancel");
        assertSame(main.get_MainGameScreen(), Phone.current());
    }
}
