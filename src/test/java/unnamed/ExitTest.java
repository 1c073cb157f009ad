/*
 * Exit in the lobby destroys the MIDlet, which shows as MicroEmulator's bridge no longer holding a
 * context for it.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenlalio.j2me.games.solitaire.Main;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitInTheLobbyEndsTheMidlet() {
        Main main = Phone.start();
        assertNotNull(MIDletBridge.getMIDletContext(main));
        Phone.pick(main.get_MainGameScreen(), "Exit");
        assertNull(MIDletBridge.getMIDletContext(main));
    }
}
