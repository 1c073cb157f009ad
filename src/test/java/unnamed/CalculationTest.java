/*
 * Checks the Calculation deal and its rule that each foundation builds by its own step. The second
 * test clears the board with setupLayout, lays ace to four on the foundations and two chosen cards
 * on the tableau, then moves with the arrow keys and FIRE as a player would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class CalculationTest {

    @Test
    public void startsTheFoundationsWithAceTwoThreeFour() {
        SolitaireCanvas game = (SolitaireCanvas) Phone.open("Calculation");
        FoundationPile[] foundations = (FoundationPile[]) Phone.field(game, "foundations");
        for (int i = 0; i < 4; i++) {
            // Foundation i starts with rank i + 1, so the ace through four leave 48 cards in the
            // stock.
            assertEquals(i + 1, foundations[i].peekTop().rank);
        }
        assertEquals(48, Phone.cards((CardPile) Phone.field(game, "stock")));
    }

    @Test
    public void theSecondFoundationBuildsByTwos() {
        final SolitaireCanvas game = (SolitaireCanvas) Phone.open("Calculation");
        final FoundationPile[] foundations = (FoundationPile[]) Phone.field(game, "foundations");
        final TableauPile[] tableau = (TableauPile[]) Phone.field(game, "tableau");
        final Card2 three = Phone.card(game, 1, 3);
        final Card2 four = Phone.card(game, 2, 4);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                for (int i = 0; i < 4; i++) {
                    Phone.lay(foundations[i], new Card2[] { Phone.card(game, 0, i + 1) });
                }
                Phone.lay(tableau[0], new Card2[] { three });
                Phone.lay(tableau[1], new Card2[] { four });
                three.focus();
            }
        });
        // FIRE selects the three, and UP then RIGHT reach foundation 1, whose top is a two; the
        // move is refused because that foundation needs 2 + 2 = 4 next.
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.UP);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(tableau[0], three.pile);
        // DOWN from foundation 1 leads to the four in tableau 1; FIRE, UP and FIRE then take it
        // onto the two.
        Phone.action(game, Canvas.DOWN);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.UP);
        Phone.action(game, Canvas.FIRE);
        assertSame(four, foundations[1].peekTop());
    }
}
