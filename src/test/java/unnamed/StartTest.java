/*
 * Starts the program and checks the lobby form: its title, a picture as its first item, a Play
 * command for each of the sixteen game labels, plus Activate... and Exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.fenlalio.j2me.games.solitaire.Main;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

public class StartTest {

    @Test
    public void lobbyShowsPictureAndEveryCommand() {
        Main main = Phone.start();
        Form lobby = main.get_MainGameScreen();
        assertSame(lobby, Phone.current());
        assertEquals("Example Solitaire Pack - Lobby", lobby.getTitle());
        assertNotNull(((ImageItem) lobby.get(0)).getImage());
        String[] games = { "Aces Up", "Free Cell", "Sea Towers", "Spiderette", "Spider", "Black Widow", "Beetle",
                "Will O The Wisp", "Yukon", "Alaska", "Russian Solitaire", "Ukrainian Solitaire", "Klondike",
                "Minerva", "Golf", "Calculation" };
        for (int i = 0; i < games.length; i++) {
            // The label is passed as the assertion message, so a missing command names its game.
            assertNotNull(games[i], Phone.find(lobby, "Play " + games[i]));
        }
        assertNotNull(Phone.find(lobby, "Activate..."));
        assertNotNull(Phone.find(lobby, "Exit"));
    }
}
