/*
 * Runs the menu that every game shares on Aces Up, plus UndoHistory on its own. The tests cover
 * undo, save and restore, restart, new game, help, the resign alert that guards Restart, Exit and
 * Back to main screen, and the full-screen commands, which swap with each other. Counts of 48, 44
 * and 40 tell how many four-card rows have been dealt since the opening deal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** The menu every game shares, run on Aces Up. */
public class MenuTest {

    @Test
    public void undoRestartSaveAndRestoreReturnToTheirPositions() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        Card dealt = piles[0].peekTop();
        // Deal lowers the deck to 44, and Undo brings back 48 with the same card on top of pile 0.
        Phone.pick(game, "Deal");
        Phone.pick(game, "Undo Last Move");
        assertEquals(48, game.deck.size());
        assertSame(dealt, piles[0].peekTop());

        // Save stores the opening position; Deal and star then lower the deck to 40, and Restore
        // returns to 48 with one card per pile.
        Phone.pick(game, "Save");
        Phone.pick(game, "Deal");
        Phone.key(game, Canvas.KEY_STAR);
        Phone.pick(game, "Restore");
        assertEquals(48, game.deck.size());
        assertEquals(1, Phone.cards(piles[0]));

        Phone.pick(game, "Deal");
        Phone.pick(game, "Restart");
        assertSame(game.resignAlert, Phone.current());
        // No on the resign alert keeps the dealt row, so the deck stays at 44.
        Phone.pick(game.resignAlert, "No");
        assertEquals(44, game.deck.size());
        Phone.pick(game, "Restart");
        // Yes restarts the same deal: the first top card comes back and the deck returns to 48.
        Phone.pick(game.resignAlert, "Yes");
        assertSame(game, Phone.current());
        assertEquals(48, game.deck.size());
        assertSame(dealt, piles[0].peekTop());

        Phone.pick(game, "New Game");
        // New Game spends an evaluation play, so its alert opens with "You have".
        assertTrue(((Alert) Phone.current()).getString().startsWith("You have"));
        assertEquals(48, game.deck.size());
    }

    @Test
    public void undoTakesTheLatestOfTwoEqualPositions() {
        UndoHistory history = new UndoHistory();
        Vector first = new Vector();
        first.addElement(new Integer(1));
        Vector second = new Vector();
        // The third push is a clone equal in content to the first. The first pop takes it, and the
        // next two pops still return second and then first, so neither equal position was dropped
        // or merged.
        history.push(first);
        history.push(second);
        history.push((Vector) first.clone());
        history.pop();
        assertSame(second, history.pop());
        assertSame(first, history.pop());
    }

    @Test
    public void helpBackAndExitAsk() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        // Help shows a TextBox titled with the game name, holding the game's description.
        Phone.pick(game, "Help");
        TextBox help = (TextBox) Phone.current();
        assertEquals("Aces Up Help", help.getTitle());
        assertEquals(game.getDescription(), help.getString());
        Phone.pick(help, "Back to main screen");
        assertSame(game, Phone.current());

        // Exit and Back to main screen both ask through resignAlert. No returns to the game, and
        // Yes goes to the lobby.
        Phone.pick(game, "Exit");
        assertSame(game.resignAlert, Phone.current());
        Phone.pick(game.resignAlert, "No");
        assertSame(game, Phone.current());

        Phone.pick(game, "Back to main screen");
        assertSame(game.resignAlert, Phone.current());
        Phone.pick(game.resignAlert, "Yes");
        assertSame(Phone.start().get_MainGameScreen(), Phone.current());
    }

    @Test
    public void fullScreenOnAndOffSwapTheirCommands() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        // Setting full screen sets the shared GameSettings flag, shows a "Full Screen" alert and
        // replaces the command with Exit Full Screen Mode; exiting undoes all of it.
        Phone.pick(game, "Set Full Screen Mode");
        assertTrue(GameSettings.getInstance().fullScreen);
        assertNull(Phone.find(game, "Set Full Screen Mode"));
        assertEquals("Full Screen", ((Alert) Phone.current()).getTitle());
        Phone.pick(game, "Exit Full Screen Mode");
        assertTrue(!GameSettings.getInstance().fullScreen);
        assertNotNull(Phone.find(game, "Set Full Screen Mode"));
        assertNull(Phone.find(game, "Exit Full Screen Mode"));
    }
}
