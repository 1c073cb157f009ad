/*
 * Checks the Golf deal and one move with its undo. The second test empties the stock by key
 * presses before laying chosen cards, so that the undo can be seen to leave the stock alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GolfTest {

    @Test
    public void dealsSevenStacksOfFiveAndOneCardToTheFoundation() {
        GolfGame game = (GolfGame) Phone.open("Golf");
        TableauPile[] stacks = (TableauPile[]) Phone.field(game, "stacks");
        // Seven stacks of 5, a 16-card stock and 1 foundation card make 35 + 16 + 1 = 52.
        for (int i = 0; i < 7; i++) {
            assertEquals(5, Phone.cards(stacks[i]));
        }
        assertEquals(16, Phone.cards((CardPile) Phone.field(game, "stock")));
        assertEquals(1, Phone.cards((CardPile) Phone.field(game, "foundation")));
    }

    @Test
    public void takesACardOneRankOffTheDiscardAndUndoesItAfterTheStockRunsOut() {
        final GolfGame game = (GolfGame) Phone.open("Golf");
        final TableauPile[] stacks = (TableauPile[]) Phone.field(game, "stacks");
        CardPile stock = (CardPile) Phone.field(game, "stock");
        final FoundationPile foundation = (FoundationPile) Phone.field(game, "foundation");
        // DOWN moves the focus to the stock, and sixteen FIREs turn every stock card onto the
        // foundation.
        Phone.action(game, Canvas.DOWN);
        for (int i = 0; i < 16; i++) {
            Phone.action(game, Canvas.FIRE);
        }
        assertEquals(0, stock.getSize());
        final Card2 five = Phone.card(game, 0, 5);
        final Card2 six = Phone.card(game, 1, 6);
        final Card2 nine = Phone.card(game, 3, 9);
        Phone.run(new Runnable() {
            public void run() {
                // The suit-0 five becomes the foundation top; the suit-1 six tops stack 0 and the
                // suit-3 nine tops stack 1.
                foundation.addCard(five);
                Phone.lay(stacks[0], new Card2[] { six });
                Phone.lay(stacks[1], new Card2[] { nine });
                nine.focus();
            }
        });
        // FIRE on the nine does nothing, because 9 is not one rank from 5.
        Phone.action(game, Canvas.FIRE);
        assertSame(nine, stacks[1].peekTop());
        Phone.action(game, Canvas.LEFT);
        int before = Phone.cards(stacks[0]);
        // LEFT reaches the six, one rank above the five, and FIRE plays it onto the foundation.
        Phone.action(game, Canvas.FIRE);
        assertSame(foundation, six.pile);
        // Undo puts the six back on stack 0 with the same card count and leaves the five on top of
        // the foundation; the stock stays empty.
        Phone.pick(game, "Undo Last Move");
        assertSame(six, stacks[0].peekTop());
        assertSame(five, foundation.peekTop());
        assertEquals(before, Phone.cards(stacks[0]));
        assertEquals(0, stock.getSize());
    }
}
