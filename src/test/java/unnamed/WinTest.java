/*
 * Plays the last move of an Aces Up game and follows the won alert. Yes deals again and counts the
 * win, Clear Score brings the wins to 0, and No returns to the lobby form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class WinTest {

    /** Leaves the four aces and a two of hearts over the ace of clubs, the stock empty. */
    private static void lastMove(final AcesUpScreen game) {
        final TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                // Emptying the deck leaves nothing to deal, so the board below is the whole game.
                game.deck.removeAllElements();
                for (int s = 0; s < 4; s++) {
                    Phone.lay(piles[s], new Card2[] { Phone.card(game, s, 1) });
                }
                Phone.lay(piles[0], new Card2[] { Phone.card(game, 1, 2) });
                piles[0].peekTop().focus();
            }
        });
        // The two of hearts is discarded while the ace of hearts shows on pile 1, which leaves
        // only the four aces: a win, shown as 0 left and 100% wins.
        Phone.action(game, Canvas.FIRE);
    }

    @Test
    public void aWonGameAsksForAnotherAndCounts() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        lastMove(game);
        assertSame(game.wonAlert, Phone.current());
        assertEquals("Game Won!", game.wonAlert.getTitle());
        assertEquals("Aces Up | Left: 0 | Wins: 100%", game.getTitle());

        Phone.pick(game.wonAlert, "Yes");
        assertSame(game, Phone.current());
        // The new deal leaves 52 - 4 = 48 cards in the deck, and one win in two games gives 50%.
        assertEquals(48, game.deck.size());
        assertEquals("Aces Up | Left: 48 | Wins: 50%", game.getTitle());

        Phone.pick(game, "Clear Score");
        assertEquals(0, game.stats.wins);
        assertEquals("Aces Up | Left: 48 | Wins: 0%", game.getTitle());

        lastMove(game);
        Phone.pick(game.wonAlert, "No");
        // Phone.start hands back the running Main, whose lobby form is now shown.
        assertSame(Phone.start().get_MainGameScreen(), Phone.current());
    }
}
