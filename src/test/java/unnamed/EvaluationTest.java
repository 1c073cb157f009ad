/*
 * Spends all the evaluation plays on Aces Up and checks that, after expiry, the game no longer
 * takes key input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class EvaluationTest {

    @Test
    public void everyGameSpendsAPlayUntilTheEvaluationExpires() {
        AcesUpScreen game = (AcesUpScreen) Phone.play("Aces Up");
        // Ten alerts count down from 9 to 0: play opens the first one and each New Game opens the
        // next.
        for (int left = 9; left >= 0; left--) {
            Alert alert = (Alert) Phone.current();
            assertEquals("Evaluation", alert.getTitle());
            assertEquals("You have " + left + " game plays left!", alert.getString());
            Phone.pick(alert, "OK");
            Phone.pick(game, "New Game");
        }
        Alert alert = (Alert) Phone.current();
        assertEquals("The application evaluation has expired! Please purchase a key from Handango!", alert.getString());
        Phone.pick(alert, "OK");
        // After the expiry alert, neither the star key nor FIRE changes the board: the deck stays
        // at 48 and pile 0 keeps its top card.
        TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        Card top = piles[0].peekTop();
        Phone.key(game, Canvas.KEY_STAR);
        Phone.action(game, Canvas.FIRE);
        assertEquals(48, game.deck.size());
        assertSame(top, piles[0].peekTop());
    }
}
